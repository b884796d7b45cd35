/*
 * Plugin entry point. When enabled, it registers the graveyard command executor and both
 * listeners, stores itself in the static plugin field and loads the graveyards. When disabled, it
 * saves them.
 */
package de.dalberex.graveyard.main;

import de.dalberex.graveyard.commands.GraveyardCommand;
import de.dalberex.graveyard.events.EventPlayerChatEvent;
import de.dalberex.graveyard.events.EventPlayerRespawnEvent;
import de.dalberex.graveyard.graveyard.Graveyard;

import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	/**
	 * The listeners put this in front of their player messages, and the trailing reset stops the
	 * purple colour from carrying into the text after it.
	 */
	public static String PREFIX = ChatColor.DARK_PURPLE + "[Graveyards] " + ChatColor.RESET;
	public static HashMap<Player, Graveyard> graveyard_setname = new HashMap<Player, Graveyard>();
	public static HashMap<Player, Graveyard> graveyard_settitle = new HashMap<Player, Graveyard>();
	public static HashMap<Player, Graveyard> graveyard_setsubtitle = new HashMap<Player, Graveyard>();
	
	
	public void onEnable() {
		registerCommands();
		registerEvents();
		plugin = this;
        Bukkit.getServer().getLogger().log(Level.INFO, PREFIX + "Graveyard PLugin loaded!");
		Graveyard.loadGraveyards();
	}
	public void onDisable() {
		Graveyard.saveGraveyards();
	}
	
	public void registerCommands() {
		// Bukkit's getCommand returns null for a command not declared in the plugin description,
		// so graveyard must be declared there or this line throws.
		getCommand("graveyard").setExecutor(new GraveyardCommand());
	}
	
	public void registerEvents() {
		getServer().getPluginManager().registerEvents(new EventPlayerChatEvent(), this);
		getServer().getPluginManager().registerEvents(new EventPlayerRespawnEvent(), this);
	}
}
