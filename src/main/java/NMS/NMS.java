/*
 * Per-server-version operations: send a player a book-opening packet, and fill a book's pages with
 * interactive text components.
 */
package NMS;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;

public interface NMS {
	public void sendPacket(Player player, ByteBuf buf);
	public void buildPage(Player player, BookMeta bookMeta, List<String> pages, HashMap<String, String> interactivePlaceholders);
}
