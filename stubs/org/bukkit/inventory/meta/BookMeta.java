// Stand-in for Bukkit's BookMeta.
package org.bukkit.inventory.meta;

public interface BookMeta {
	void setTitle(String title);

	void setAuthor(String author);
}
