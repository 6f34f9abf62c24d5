// Stand-in for Bukkit's ConfigurationSection, also the plugin's whole config.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	private Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	/**
	 * Ignores deep and gives only top-level keys, unlike Bukkit.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A missing path gives null here; Bukkit gives an empty list.
	 */
	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public ConfigurationSection options() {
		return this;
	}

	public ConfigurationSection copyDefaults(boolean value) {
		return this;
	}
}
