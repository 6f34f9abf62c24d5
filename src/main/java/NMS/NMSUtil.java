/*
 * Chooses the NMS implementation that matches the running server and keeps it in a static field
 * that getNMS returns. It also turns a page of book text into a chat component. Words that match
 * an interactive placeholder become styled, clickable or hoverable components built from the
 * Interactive-Word config section. Other words go through PlaceholderAPI when the plugin has it
 * enabled. An unreadable or unsupported server version disables the plugin.
 */
package NMS;

import java.util.HashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.telsalor.booknews.Main;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class NMSUtil {
	/**
	 * Shared by all instances and null until setupNMS matches a supported version, so getNMS
	 * returns null before that or after an unsupported version.
	 */
	private static NMS nms;
    protected final Main plugin;

    public NMSUtil(Main plugin) {
        this.plugin = plugin;
    }
    
    public void setupNMS() {
    	String version = null;
    	try {
    		// CraftBukkit server classes live in a package such as
    		// org.bukkit.craftbukkit.v1_14_R1; swapping dots for commas and splitting gives its
    		// fourth segment, v1_14_R1. A package with fewer segments throws and disables the
    		// plugin.
    		version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    	}catch (ArrayIndexOutOfBoundsException e) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Something went wrong!");
    		Bukkit.getScheduler().cancelTasks(plugin);
    		Bukkit.getPluginManager().disablePlugin(plugin);
    		return;
    	}
    	
    	if (version.equals("v1_14_R1")) {
    		nms = new NMS_V1_14_R1();
    	}else if (version.equals("v1_13_R2")) {
    		nms = new NMS_V1_13_R2();
    	}else if (version.equals("v1_13_R1")) {
    		nms = new NMS_V1_13_R1();
    	}else if (version.equals("v1_12_R1")) {
    		nms = new NMS_V1_12_R1();
    	}else if (version.equals("v1_11_R1")) {
    		nms = new NMS_V1_11_R1();
    	}else if (version.equals("v1_10_R1")) {
    		nms = new NMS_V1_10_R1();
    	}else if (version.equals("v1_9_R2")) {
    		nms = new NMS_V1_9_R2();
    	}else if (version.equals("v1_9_R1")) {
    		nms = new NMS_V1_9_R1();
    	}else if (version.equals("v1_8_R3")) {
    		nms = new NMS_V1_8_R3();
    	}else if (version.equals("v1_8_R2")) {
    		nms = new NMS_V1_8_R2();
    	}else if (version.equals("v1_8_R1")) {
    		nms = new NMS_V1_8_R1();
    		// The 1.8 R1 server still gets an implementation and the plugin stays enabled, but the
    		// console is warned that interactive text is unsupported.
    		Bukkit.getConsoleSender().sendMessage(Main.getInstance().prefix+"Your version doesn't support interactive text!");
    	}else {
    		Bukkit.getConsoleSender().sendMessage(plugin.getDescription().getName() + ChatColor.DARK_RED + " Your current version " + version + " is not supported!");
            Bukkit.getScheduler().cancelTasks(plugin);
            Bukkit.getPluginManager().disablePlugin(plugin);
    	}
    }
    public static NMS getNMS() {
    	return nms;
    }
    /**
     * Splits the text on single spaces and appends each word followed by a space, so the result
     * has a trailing space and runs of spaces survive: "a  b" splits into a, an empty word and b,
     * giving "a  b ". Alternate & colour codes are translated first.
     */
    static TextComponent convertStringToTextComponent(Player player, String arg, HashMap<String, String> interactivePlaceholders) {
    	arg = ChatColor.translateAlternateColorCodes('&', arg);
		String[] value = arg.split(" ");
		TextComponent textcomponent = new TextComponent("");
		ConfigurationSection cs = Main.getInstance().getConfig().getConfigurationSection("Interactive-Word");
		for (String word : value) {
			boolean isPlaceholder = false;
			String placeholderKey = null;
			// The first map key, in HashMap iteration order, whose text occurs anywhere in the
			// word decides the match; its mapped value names the child section of Interactive-Word
			// to use.
			for(String key : interactivePlaceholders.keySet()) {
				if (word.contains(key)) {
					isPlaceholder = true;
					placeholderKey = interactivePlaceholders.get(key);
					break;
				}
			}
			if (isPlaceholder) {
				//check if it is placeholder api inside interactive word
				String placeholder = word;
				// For a word containing a newline, the text before "%booknews_" and from a newline
				// after it are emitted as plain text, outside the styled component.
				if (word.contains("\n")) { 
					if (Main.getInstance().PlaceholderAPI) {
						textcomponent.addExtra(PlaceholderAPI.setPlaceholders(player, word.substring(0, word.indexOf("%booknews_"))));  
					}else {
						textcomponent.addExtra(word.substring(0, word.indexOf("%booknews_")));  
					}
					placeholder = word.substring(word.indexOf("%booknews_")); //split off the text before the %booknews_ placeholder
	       	    }
				String after = "";
				if(placeholder.contains("\n")) {
					// Text from the first newline onward is cut off the styled word and kept in
					// after, so line breaks are not styled.
					after = placeholder.substring(placeholder.indexOf("\n"));
					placeholder = placeholder.substring(0, placeholder.indexOf("\n"));
					if (Main.getInstance().PlaceholderAPI) {
						after = PlaceholderAPI.setPlaceholders(player, after);
					}
				}
	       	 
		       	 // The token %booknews_ plus the section's placeholder value plus % is replaced by
		       	 // its word value; e.g. placeholder site and word here turn %booknews_site%. into
		       	 // here.
		       	 TextComponent tempTextComponent = new TextComponent(placeholder.replace("%booknews_" + cs.getString(placeholderKey + ".placeholder") + "%", cs.getString(placeholderKey + ".word")));
		       	 ConfigurationSection textSettings = cs.getConfigurationSection(placeholderKey);
		         // Keys match case-insensitively; boolean style keys can only switch a style on,
		         // and any key not listed is ignored.
		         for (String key : textSettings.getKeys(false)) {
		        	 switch(key.toLowerCase()) {
		        	 case "italic": if (textSettings.getBoolean(key)) {tempTextComponent.setItalic(true);} break;
		        	 case "bold": if (textSettings.getBoolean(key)) {tempTextComponent.setBold(true);}break;
		        	 case "obfuscated": if (textSettings.getBoolean(key)) {tempTextComponent.setObfuscated(true);} break;
		        	 case "underlined": if (textSettings.getBoolean(key)) {tempTextComponent.setUnderlined(true);} break;
		        	 case "color":	
		        	 	try {
		        	 		tempTextComponent.setColor(net.md_5.bungee.api.ChatColor.valueOf(textSettings.getString(key).toUpperCase()));
		        	 	}catch (IllegalArgumentException e) {
		        	 		// An unknown colour name falls back to black instead of failing the
		        	 		// page.
		        	 		tempTextComponent.setColor(net.md_5.bungee.api.ChatColor.BLACK);
		        	 	}
		        	 	break;
		        	 // Only open_url (using link) and run_command (using command, with %player%
		        	 // replaced by the player's name) set a click action; any other action adds
		        	 // none.
		        	 case "clickevent" : if (textSettings.getBoolean(key + ".enable")) {
		        		 
		        		 if(textSettings.getString(key + ".action").equalsIgnoreCase("open_url")) {
		        			 tempTextComponent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, textSettings.getString(key + ".link"))); 
		        			 break;
		        		 }else if (textSettings.getString(key + ".action").equalsIgnoreCase("run_command")) {
		        			tempTextComponent.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, textSettings.getString(key +".command").replace("%player%", player.getName())));
		        			break;
		        		 }
		        	   } break;
		        	 case "hoverevent" : if (textSettings.getBoolean(key + ".enable")) {
		        		 tempTextComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(textSettings.getString(key + ".text")).create()));
		        	   }
		        	 }
		         }
		         
		         textcomponent.addExtra(tempTextComponent);
		         // The split-off text and a space, with a reset code, follow the styled word,
		         // outside its formatting.
		         textcomponent.addExtra(ChatColor.RESET+after+" ");
			}else {
				if (Main.getInstance().PlaceholderAPI) {
					textcomponent.addExtra(PlaceholderAPI.setPlaceholders(player, word) + " ");
				}else {
					textcomponent.addExtra(word+" ");
				}
			}
		}
		return textcomponent;
    }
}
