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

import java.util.concurrent.Callable;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public static Main PLUGIN;
    public static final String PREFIX =
        ChatColor.DARK_PURPLE + "[Graveyards] " + ChatColor.RESET;

    // Plugin ID on bStats.org
    static final int BSTATS_ID = 6657;

    @Override
    public void onEnable() {
        // Register commands and listeners
        registerCommands();
        registerEvents();
        // PLUGIN is assigned only after the listeners and command handlers are created, so their
        // constructors must not read Main.PLUGIN; it is still null (or the previous instance) at
        // that point.
        PLUGIN = this;

        // Load saved graveyards
        Graveyard.loadGraveyards();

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
        // Save graveyards
        Graveyard.saveGraveyards();
    }

    public void registerCommands() {
        getCommand("graveyard").setExecutor(new GraveyardCommand());
        // Both calls assume "graveyard" is declared in plugin.yml, otherwise getCommand returns
        // null and enabling fails.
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
}
