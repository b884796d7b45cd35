// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	private final YamlConfiguration configuration;

	YamlConfigurationOptions(YamlConfiguration configuration) {
		this.configuration = configuration;
	}

	public YamlConfigurationOptions header(String header) {
		configuration.header = header;
		return this;
	}

	/** With true, each default that has no value yet becomes the value. */
	public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
		// Copies once, at this call, unlike Bukkit, which only sets a flag.
		if (copyDefaults)
			configuration.defaults.forEach((path, value) -> {
				if (!configuration.isSet(path))
					configuration.set(path, value);
			});
		return this;
	}
}
