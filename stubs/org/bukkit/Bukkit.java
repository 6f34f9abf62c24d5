// Stand-in for Bukkit's Bukkit.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Unlike Bukkit, returns the Server itself.
	 */
	public static Server getConsoleSender() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}
}
