/*
 * Opens a written book for a player on CraftBukkit v1_13_R2. sendPacket sends the caller's buffer
 * unchanged as a custom payload keyed by the MinecraftKey minecraft:book_open, so buildPage must
 * fill the held book's meta before it, as BookGenerate does.
 */
package NMS;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.chat.ComponentSerializer;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.MinecraftKey;
import net.minecraft.server.v1_13_R2.PacketDataSerializer;
import net.minecraft.server.v1_13_R2.PacketPlayOutCustomPayload;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_13_R2.inventory.CraftMetaBook;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;

public class NMS_V1_13_R2 implements NMS{

	@Override
	public void sendPacket(Player player, ByteBuf buf) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutCustomPayload(new MinecraftKey("minecraft:book_open"), new PacketDataSerializer(buf)));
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
