// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		// The owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
		return new Inventory(size, title);
	}

	public static String getName() {
		return "StandInServer";
	}

	public static String getVersion() {
		return "stand-in (MC: 1.15.2)";
	}

	public static boolean getOnlineMode() {
		return true;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
