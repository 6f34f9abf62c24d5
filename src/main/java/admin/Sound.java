/*
 * Plays a player the sound named by config key Sound.No-Permission at their location, volume and
 * pitch 1.
 */
package admin;

import net.telsalor.booknews.Main;

import org.bukkit.entity.Player;

public class Sound {
	protected final Main plugin;
	
	public Sound(Main plugin) {
		this.plugin = plugin;
	}
	
	public void playerSound(Player player) {
		player.playSound(player.getLocation(), plugin.getConfig().getString("Sound.No-Permission"), 1f, 1f);
	}
}
