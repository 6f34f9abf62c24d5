// Stand-in for Bukkit's ItemStack (a written book).
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;

public class ItemStack {
	private BookMeta meta;

	/**
	 * Ignores type; Bukkit would store the material.
	 */
	public ItemStack(Material type) {
	}

	public BookMeta getItemMeta() {
		if (meta == null) {
			try {
				meta = (BookMeta) Class.forName(Bukkit.getServer().getClass().getPackage().getName() + ".inventory.CraftMetaBook").newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return meta;
	}

	public void setItemMeta(BookMeta meta) {
		this.meta = meta;
	}
}
