// Stand-in for the Minecraft server (Server, plugin manager, scheduler, console) and its host: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	private final ScheduledThreadPoolExecutor thread = new ScheduledThreadPoolExecutor(1);
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private List<String> plugins;
	private JavaPlugin plugin;
	private boolean enabled = true;

	public static void main(String[] args) throws Exception {
		Bukkit.server = (Server) Class.forName("org.bukkit.craftbukkit." + (args.length > 0 ? args[0] : "v1_14_R1") + ".CraftServer").newInstance();
		Bukkit.server.start(Arrays.asList(args).subList(Math.min(args.length, 1), args.length));
	}

	private void start(List<String> plugins) throws Exception {
		this.plugins = plugins;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		run(thread.submit(plugin::onEnable));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			run(thread.submit(() -> handle(words)));
		}
		thread.shutdown();
		thread.awaitTermination(1, TimeUnit.HOURS);
		disablePlugin(plugin);
	}

	private static void run(Future<?> task) throws InterruptedException {
		try {
			task.get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace();
		}
	}

	private Object handle(String[] words) throws Exception {
		if (words[0].equals("join")) {
			Player player = (Player) Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer").getConstructor(String.class, List.class).newInstance(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
				handler.getKey().invoke(handler.getValue(), new PlayerJoinEvent(player));
			}
		} else {
			CommandSender sender = words[0].startsWith("/") ? this : players.get(words[0]);
			int at = sender == this ? 0 : 1;
			String label = words[at].substring(1);
			Command command = enabled ? plugin.getCommand(label) : null;
			if (command == null) {
				sender.sendMessage("Unknown command /" + label);
			} else {
				command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
			}
		}
		return null;
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public Server getConsoleSender() {
		return this;
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * True only for names given after the version in main's arguments, unlike Bukkit, which checks
	 * loaded plugins.
	 */
	public boolean isPluginEnabled(String name) {
		return plugins.contains(name);
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled) {
			enabled = false;
			plugin.onDisable();
		}
	}

	/**
	 * Ignores plugin and skips registration once disabled, where Bukkit throws for a disabled
	 * plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (enabled && method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Ignores plugin and clears every queued task; Bukkit cancels only that plugin's tasks.
	 */
	public void cancelTasks(JavaPlugin plugin) {
		thread.getQueue().clear();
	}

	/**
	 * Returns nothing, where Bukkit returns a task id; each tick of delay becomes 50 ms, as in
	 * Bukkit.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		thread.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
	}
}
