/*
 * Opens the news book once per player name on join; the static readNews set, shared by every
 * instance and kept only in memory, records who has had it.
 */
package event;

import java.util.HashSet;
import java.util.Set;

import net.telsalor.booknews.BookGenerate;
import net.telsalor.booknews.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerOnJoin implements Listener {
	// Names of the players who have seen the news.
	public static Set<String> readNews = new HashSet<>();
	protected final Main plugin;
	
	public PlayerOnJoin(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// add gives false for a known name, so the test and the record happen in one step.
		if (readNews.add(e.getPlayer().getName())) {
			new BookGenerate(plugin).onOpen(e.getPlayer());
		}
	}
}
