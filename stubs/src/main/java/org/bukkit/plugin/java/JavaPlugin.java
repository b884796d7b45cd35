// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;

	/** Called by the server once, after it has made the plug-in. */
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		// An unnamed logger with no plugin-name prefix, unlike Bukkit's PluginLogger.
		logger = Logger.getAnonymousLogger();
		logger.setParent(server.getLogger());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}
}
