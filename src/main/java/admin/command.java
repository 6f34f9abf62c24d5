/*
 * Handles two commands. news opens the news book for a player who holds booknews.news. booknews
 * offers admin subcommands: reload rereads the config, prefix and interactive placeholders, and
 * news empties PlayerOnJoin.readNews. Each subcommand needs booknews.admin plus its own
 * permission. Denied senders get the configured No-Permission message.
 */
package admin;

import event.PlayerOnJoin;

import net.telsalor.booknews.BookGenerate;
import net.telsalor.booknews.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command implements CommandExecutor
{
	public String news = "news";
	public String admin = "booknews";
	protected final Main plugin;
	
	public command(Main plugin) {
		this.plugin = plugin;
	}
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args)
    {
    	// Only players reach the news branch; a console sender falls through to return false.
    	if(cmd.getName().equalsIgnoreCase(news) && sender instanceof Player)
    	{
    		if(!(sender.hasPermission("booknews.news"))){
    			// A denied player also gets a sound through Sound before the message, which admin
    			// denials do not.
    			new Sound(plugin).playerSound((Player) sender);
    			sender.sendMessage(noPermission());
    			return true;
    		}
    		new BookGenerate(plugin).onOpen((Player) sender);
    		return true;
    	}else if (cmd.getName().equalsIgnoreCase(admin)){
    		if(!(sender.hasPermission("booknews.admin"))){
    			sender.sendMessage(noPermission());
    			return true;
    		}
    		if (args.length > 0) {
    			switch(args[0]) {
    			case "reload" : if (sender.hasPermission("booknews.admin.reload")) {
    	    		plugin.reloadConfig();
    	    		// The prefix and placeholders are read again after reloadConfig so they come
    	    		// from the reloaded file.
    	    		plugin.setPrefix();
    	    		plugin.collectInterativePlaceholder();
    	    		sender.sendMessage(plugin.prefix + ChatColor.RED + "reloaded config!");
        		}else {
        			sender.sendMessage(noPermission());
            		return true;
        		} return true;
    			case "news" : if (sender.hasPermission("booknews.admin.news")) {
    				sender.sendMessage(plugin.prefix + ChatColor.GREEN + "Made it to the lastest news! All player will see the news when join server.");
    				// The shared readNews collection is emptied; the message to the admin
    				// describes this as all players seeing the news on their next join.
    				PlayerOnJoin.readNews.clear();
            	}else {
            		sender.sendMessage(noPermission());
            		return true;
    			} return true;
    			// Subcommands are matched case-sensitively, and unknown ones fall out of the
    			// switch to the Invalid Subcommand reply.
    			default : break;
    			}
    			sender.sendMessage(ChatColor.RED + "Invalid Subcommand!");
    			return true;
    		}
    	}
    	// For /booknews with no arguments or /news from a non-player, Bukkit shows the usage.
    	return false;
    }
    
	private String color (String arg) {
		return ChatColor.translateAlternateColorCodes('&', arg);
	}

	private String noPermission() {
		// The message is read from config on each call, so a reload takes effect at once.
		return color(plugin.getConfig().getString("Message.No-Permission"));
	}
}
