/*
 * Version 1.14 R1 implementation: it sends the open-book packet for the player's main hand, and it
 * appends interactive pages to a book by writing into the pages list held inside CraftMetaBook.
 */
package NMS;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_14_R1.EnumHand;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.PacketPlayOutOpenBook;

import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftMetaBook;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;

public class NMS_V1_14_R1 implements NMS{

	@Override
	public void sendPacket(Player player, ByteBuf buf) {
		PacketPlayOutOpenBook packet = new PacketPlayOutOpenBook(EnumHand.MAIN_HAND);
        CraftPlayer craftPlayer = (CraftPlayer) player;
        craftPlayer.getHandle().playerConnection.sendPacket(packet);
	}

	@Override
	public void buildPage(Player player, BookMeta bookMeta, List<String> pages, HashMap<String, String> interactivePlaceholders) {
		List<IChatBaseComponent> chatPage = new ArrayList<>();

		List<IChatBaseComponent> bookPages = null;
		try {
			// Reflection reads the pages list inside the CraftMetaBook so that server components
			// can be added to it directly; on failure the stack trace is printed.
			bookPages = (List) CraftMetaBook.class.getDeclaredField("pages").get(bookMeta);
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e1) {
			e1.printStackTrace();
		}
		for (String page : pages) {
			TextComponent tc = NMSUtil.convertStringToTextComponent(player ,page, interactivePlaceholders);
			// Each page goes from a Bungee component to JSON and then to a server chat component
			// through the 1.14 ChatSerializer.
			chatPage.add(IChatBaseComponent.ChatSerializer.a(ComponentSerializer.toString(tc)));
		}
        // New pages are appended after any pages the meta already holds.
        bookPages.addAll(chatPage);
	}

}
