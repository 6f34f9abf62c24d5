/*
 * Opens a written book for a player on CraftBukkit v1_11_R1. sendPacket sends the caller's buffer
 * unchanged as a MC|BOpen custom payload, so buildPage must fill the held book's meta before it,
 * as BookGenerate does.
 */
package NMS;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_11_R1.IChatBaseComponent;
import net.minecraft.server.v1_11_R1.PacketDataSerializer;
import net.minecraft.server.v1_11_R1.PacketPlayOutCustomPayload;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftMetaBook;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;

public class NMS_V1_11_R1 implements NMS{

	@Override
	public void sendPacket(Player player, ByteBuf buf) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutCustomPayload("MC|BOpen", new PacketDataSerializer(buf)));
	}

	@Override
	public void buildPage(Player player, BookMeta bookMeta, List<String> pages, HashMap<String, String> interactivePlaceholders) {
		// Each page passes through NMSUtil into a text component, then JSON, then this version's
		// chat component, and is appended after any pages already there.
		for (String page : pages) {
			((CraftMetaBook) bookMeta).pages.add(IChatBaseComponent.ChatSerializer.a(ComponentSerializer.toString(NMSUtil.convertStringToTextComponent(player, page, interactivePlaceholders))));
		}
	}

}
