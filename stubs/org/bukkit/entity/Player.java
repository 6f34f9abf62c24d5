// Stand-in for Bukkit's Player: it has the permissions it joined with, and prints what it gets.
package org.bukkit.entity;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private ItemStack itemInHand;

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public void sendMessage(BaseComponent component) {
		sendMessage(ComponentSerializer.toString(component));
	}

	/**
	 * Returns the player itself, not Bukkit's Player.Spigot.
	 */
	public Player spigot() {
		return this;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public Location getLocation() {
		return new Location();
	}

	/**
	 * Only prints the sound name; location, volume and pitch are ignored.
	 */
	public void playSound(Location location, String sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}
}
