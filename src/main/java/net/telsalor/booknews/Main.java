/*
 * Runs the main class of a server plugin. On enable it loads the config, then derives the chat
 * prefix and the placeholder-to-entry map from it, wires commands, the version-specific packet
 * layer and two join listeners, and may check for a newer release. The version check posts a fixed
 * key to a configured address, reads back one line and compares it with the plugin's own declared
 * version. A static instance and public getters let the other classes reach the prefix, the
 * placeholder map and the packet sender.
 */
package net.telsalor.booknews;

import NMS.NMSUtil;

import admin.command;

import event.PlayerOnJoin;

import io.netty.buffer.ByteBuf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	public PluginDescriptionFile pdf = this.getDescription();
	/**
	 * Sent as the raw POST body in checkVersion, in form-encoded key and resource fields.
	 */
	private String key = "key=YOUR_API_KEY&resource=61163";
	
	// Prefix
	public String prefix;
	// PlaceholderAPI
	public boolean PlaceholderAPI;
	// Command
	private command cmd;
	// Book
	private ItemStack book;
	
	// Plugin Instance
	private static Main main;
	
	// Interactives word
	private HashMap<String, String> interactivePlaceholders = new HashMap<>();
	
	@Override
	public void onEnable() {
		
		// Set first so that code reaching getInstance during the rest of startup gets this object
		// rather than null.
		main = this;
		
		cmd = new command(this);
		// Must run before setPrefix and collectInterativePlaceholder, which both read values from
		// the config.
		loadConfig();
		if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			PlaceholderAPI = true;
		}else {
			PlaceholderAPI = false;
		}
		
		// Runs before collectInterativePlaceholder and sendUpdate, since both put the prefix into
		// console messages.
		setPrefix();
		
		registerCommand();
		
		collectInterativePlaceholder();
		
		// Runs before any packet can be sent, because sendPacket goes through NMSUtil.getNMS().
		new NMSUtil(this).setupNMS();
		
		sendUpdate();
		
		getServer().getPluginManager().registerEvents(new PlayerOnJoin(this), this);
		getServer().getPluginManager().registerEvents(this, this);
		
		Bukkit.getConsoleSender().sendMessage("");
		
		
		
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("");
		
		
	}
	
	public static Main getInstance() {
		return main;
	}
	
	public void loadConfig() {
		// Merges default values into the loaded config, and saveDefaultConfig writes the bundled
		// file only when none exists on disk.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}
	
	public void registerCommand() {
		// Both command names come from the command object, which must already exist.
		getCommand(cmd.admin).setExecutor(cmd);
		getCommand(cmd.news).setExecutor(cmd);
		
		
		
	}
	
	public static void sendPacket(Player player, ByteBuf buf) {
		NMSUtil.getNMS().sendPacket(player, buf);
	}
	
	public void setPrefix() {
		this.prefix = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix"));
	}
	
	public HashMap<String, String> getInteractivesPlaceholders(){
		return this.interactivePlaceholders;
	}
	
	public void collectInterativePlaceholder() {
		// Clearing first lets a reload rebuild the map without keeping tokens from removed
		// entries.
		interactivePlaceholders.clear();
		
		ConfigurationSection cs = getConfig().getConfigurationSection("Interactive-Word");
		for(String key : cs.getKeys(false)) {
			// The first entry wins on duplicates: if entries a and b both set placeholder shop,
			// %booknews_shop% maps to a and b's value is reported to the console.
			if(interactivePlaceholders.containsKey("%booknews_" + cs.getString(key + ".placeholder") + "%")) {
				getServer().getConsoleSender().sendMessage(prefix + cs.getString(key + ".placeholder") + " is already existed!");
				continue;
			}
			interactivePlaceholders.put("%booknews_" + cs.getString(key + ".placeholder") + "%", key);
		}
	}
	
	public ItemStack getBook() {
		return this.book;
	}
	
	public String checkVersion() {
		String newVersion = null;
		try {
			

            // Make a URL to the update site that config names, with the recource ID
            HttpURLConnection c = (HttpURLConnection) new URL(getConfig().getString("update-url")).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.getOutputStream().write(key.getBytes("UTF-8"));
            // Only the first line of the reply is kept; on any IOException newVersion stays null
            // and the method returns null.
            newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
            c.disconnect();

        } catch (IOException e) {
           getServer().getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for an update on spigot.");
           e.printStackTrace();
        }
		
		return newVersion;
		
	}
	
	public void sendUpdate() {
		
		// The setting is read as a string and compared with true in any letter case.
		if(!getConfig().getString("check-update").toLowerCase().equals("true")) {
			return;
		}
		
		String newVersion = checkVersion();
		// The check failed and has already been reported
		if(newVersion == null) {
			return;
		}
		
		// Exact string match, so any difference from the plugin.yml version, including a newer
		// local build, counts as out of date.
		if(newVersion.equals(pdf.getVersion())) {
			getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "BookNews is fully updated.");
		}else {
			getServer().getConsoleSender().sendMessage(prefix+ ChatColor.GREEN + "You do not have the most updated version of BookNews!");
			getServer().getConsoleSender().sendMessage(prefix+ ChatColor.GREEN + "Currently Version: " + pdf.getVersion());
			getServer().getConsoleSender().sendMessage(prefix+ ChatColor.YELLOW + "Lastest Version: " + checkVersion());
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Get the lastest version at https://www.spigotmc.org/resources/booknews.61163/");
		}
		
	}
	
	@EventHandler
	public void onAdminJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Here the setting is read as a boolean, unlike the string test in sendUpdate.
		if(p.hasPermission("booknews.admin") && getConfig().getBoolean("check-update")) {
			TextComponent link = new TextComponent("Click me to get the lastest version!");
			link.setColor(ChatColor.YELLOW);
			link.setBold(true);
			link.setUnderlined(true);
			link.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/booknews.61163/"));
			
			// Waits 40 ticks after the join, then sends the notice and link only when a version
			// came back and differs from the local one.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                public void run() {
                	String newVersion = checkVersion();
                	if(newVersion != null && !newVersion.equals(pdf.getVersion())) { 
    					p.sendMessage(prefix + ChatColor.GREEN + "You do not have the most updated version of BookNews (v" + checkVersion() + ")!");
        				p.spigot().sendMessage(link);
    				}
            	} 
			}, 40);
			
		}
	}
	
}
