package de.dalberex.graveyard;

import de.dalberex.bstats.Metrics;
import de.dalberex.graveyard.commands.GraveyardCommand;
import de.dalberex.graveyard.events.EventInventoryClick;
import de.dalberex.graveyard.events.EventPlayerChat;
import de.dalberex.graveyard.events.EventPlayerDeath;
import de.dalberex.graveyard.events.EventPlayerQuit;
import de.dalberex.graveyard.events.EventPlayerRespawn;
import de.dalberex.graveyard.graveyard.Graveyard;
import de.dalberex.graveyard.utils.ConstructTabComplete;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It wires up the command and event listeners and keeps the graveyards loaded
 * while the plugin is enabled.
 */
public class Main extends JavaPlugin implements Listener {

    public static final String PREFIX = ChatColor.DARK_PURPLE + "[Graveyards] " + ChatColor.RESET;
    /**
     * Static handle to the running plugin instance, so other classes can reach it without passing
     * it around.
     */
    public static Main PLUGIN;

    /* Temporary Maps for Naming and Editing Graveyards */
    public static HashMap<Player, Graveyard> graveyard_setname = new HashMap<Player, Graveyard>();
    public static HashMap<Player, Graveyard> graveyard_settitle = new HashMap<Player, Graveyard>();
    public static HashMap<Player, Graveyard> graveyard_setsubtitle = new HashMap<Player, Graveyard>();

    // Plugin ID on bStats.org
    static final int BSTATS_ID = 6657;

    @Override
    public void onEnable() {
        // Register commands and listeners
        registerCommands();
        registerEvents();
        
        // PLUGIN is assigned only after the listeners and command handlers are created, so their
        // constructors must not read Main.PLUGIN; it is still null (or the previous instance) at
        // that point. This is assigned before graveyards are loaded, so anything that reads
        // Main.PLUGIN during loading finds this instance.
        PLUGIN = this;

        // Load saved graveyards
        Graveyard.loadGraveyards();
        compassScheduler();

        // bStats.org Metrics
        Metrics metric = new Metrics(this, BSTATS_ID);
        metric.addCustomChart(
            new Metrics.SingleLineChart(
                "graveyard_count",
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // bStats calls this periodically off the main thread, so the value is just
                        // the current number of loaded graveyards at sampling time.
                        return Graveyard.getGraveyards().size();
                    }
                }
            )
        );
    }

    @Override
    public void onDisable() {

        // Graveyards are written out on shutdown, so changes made while the server runs are
        // persisted here.
        Graveyard.saveGraveyards();
    }

    public void registerCommands() {
        // Both calls look up "graveyard" by name, so the command must be declared in the plugin's
        // plugin.yml.
        getCommand("graveyard").setExecutor(new GraveyardCommand());
        getCommand("graveyard").setTabCompleter(new ConstructTabComplete());
    }

    public void registerEvents() {
        // Register custom event listeners
        getServer().getPluginManager().registerEvents(new EventPlayerChat(), this);
        getServer().getPluginManager().registerEvents(new EventPlayerRespawn(), this);
        getServer().getPluginManager().registerEvents(new EventPlayerDeath(), this);
        getServer().getPluginManager().registerEvents(new EventPlayerQuit(), this);
        getServer().getPluginManager().registerEvents(new EventInventoryClick(), this);
        // Main itself is registered as a listener too, although it declares no handlers here.
        getServer().getPluginManager().registerEvents(this, this);
    }
    public void compassScheduler() {
    	// The task runs on the main server thread, starting after 10 ticks and repeating every 10
    	// ticks, which is every half second at 20 ticks per second.
    	Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
    		@Override
    		public void run() {
    			for (Player p : Bukkit.getServer().getOnlinePlayers()) 
    				Graveyard.setCompass(p);
    	   }
    	}, 10, 10);
    }
 
}
