// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	WRITTEN_BOOK
}
