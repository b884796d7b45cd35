// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class built directly, where Bukkit's Player is an interface.
 */
public class Player implements HumanEntity, CommandSender {

	private final String name;
	private final boolean op;
	private final Map<String, Boolean> permissions = new HashMap<>();
	private Location location;
	private Location compassTarget;
	private InventoryView openInventory;

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
		this.compassTarget = location.getWorld().getSpawnLocation();
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/** A node set for this player first, then the default a loaded plugin.yml declares for it, else whether the player is op. */
	public boolean hasPermission(String node) {
		if (permissions.containsKey(node))
			return permissions.get(node);
		for (JavaPlugin plugin : Bukkit.getServer().getPlugins()) {
			Map<String, Object> permission = plugin.getDescription().getPermissions().get(node);
			if (permission != null) {
				String value = String.valueOf(permission.getOrDefault("default", "op"));
				return value.equals("true") || (value.equals("op") ? op : value.equals("not op") && !op);
			}
		}
		return op;
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node, value);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always returns true and fires no event, where Bukkit's teleport can be cancelled and fail.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		sendMessage("at " + location);
		return true;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(inventory);
		sendMessage("menu \"" + inventory.getTitle() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null)
				Bukkit.getServer().print("  " + slot + " " + item.getItemMeta().getDisplayName() + item.getItemMeta().getLore().stream()
						.map(String::trim).filter(line -> !line.isEmpty()).map(line -> " | " + line).collect(Collectors.joining()));
		}
		return openInventory;
	}

	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location location) {
		compassTarget = location;
	}

	/**
	 * Sends the texts as a chat line and ignores the three timings, unlike Bukkit, which shows a
	 * title on screen.
	 */
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		sendMessage("title: " + title + " / " + subtitle);
	}
}
