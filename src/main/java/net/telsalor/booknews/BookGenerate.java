/*
 * Builds a written book from the Book.Title, Book.Author and Book.Pages config keys and makes a
 * player open it. Pages are filled through NMSUtil's version adapter, then the book sits in the
 * player's hand only while Main.sendPacket asks for it to open.
 */
package net.telsalor.booknews;

import NMS.NMSUtil;

import io.netty.buffer.Unpooled;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class BookGenerate {
	protected final Main plugin;
	
	public BookGenerate(Main plugin) {
		this.plugin = plugin;
	}
	
	public void onOpen(Player player) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle(plugin.getConfig().getString("Book.Title"));
		meta.setAuthor(plugin.getConfig().getString("Book.Author"));
		NMSUtil.getNMS().buildPage(player, meta, plugin.getConfig().getStringList("Book.Pages"), plugin.getInteractivesPlaceholders());
		// Bukkit's getItemMeta hands out a copy, so the filled meta must be set back before the
		// book is shown.
		book.setItemMeta(meta);
		// The book is held in the main hand (0) only while it opens.
		ItemStack old = player.getItemInHand();
		player.setItemInHand(book);
		Main.sendPacket(player, Unpooled.buffer(1).writeByte(0));
		player.setItemInHand(old);
	}
}
