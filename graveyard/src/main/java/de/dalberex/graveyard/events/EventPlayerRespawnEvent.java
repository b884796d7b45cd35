/*
 * Sends respawning players to the graveyard nearest the place they died and shows them that
 * graveyard's title and subtitle. Deaths are stored through Graveyard.setDeathLocation and read
 * back in onPlayerRespawn, so a respawn is redirected only after a death has been recorded.
 * Players who quit are dropped from the graveyard edit map. safeSpawnLocation searches above and
 * below the graveyard location for a gap of two air blocks.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.graveyard.Graveyard;
import de.dalberex.graveyard.utils.Title;

import net.minecraft.server.v1_15_R1.IChatBaseComponent;
import net.minecraft.server.v1_15_R1.PacketPlayOutTitle;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EventPlayerRespawnEvent implements Listener {
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		Location dloc = Graveyard.getDeathLocation(player);
		// No recorded death or no graveyards: keep the default respawn location
		if (dloc == null || Graveyard.getGraveyards().isEmpty()) {
			return;
		}
		Graveyard closest = Graveyard.getGraveyards().get(0);
		for (Graveyard gr : Graveyard.getGraveyards()) {
			// Because the comparison uses <=, the last graveyard in the list wins among equally
			// distant ones.
			if (gr.getDistance(dloc) <= closest.getDistance(dloc)) {
				closest = gr;
			}
		}
		// The nearest graveyard is used only if it is in the same world as the death; otherwise
		// the default respawn location stays.
		if (dloc.getWorld().getName().equals(closest.getWorld().getName())) {
			e.setRespawnLocation(safeSpawnLocation(closest.getLoc()));
			
			// Title packets are built but never sent; Title.send below shows the title
			new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("\"\u00A7d" + ChatColor.translateAlternateColorCodes('&', closest.getTitle()) + "\""));
			new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("\"\u00A7f" + ChatColor.translateAlternateColorCodes('&', closest.getSubtitle()) + "\""));
			
			// Colour codes written with & in the stored title and subtitle are converted to
			// section-sign codes before they are shown.
			Title.send(player, "§d" + ChatColor.translateAlternateColorCodes('&', closest.getTitle()), "§f" + ChatColor.translateAlternateColorCodes('&', closest.getSubtitle()), 5, 20, 5);
		}
	}
	
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPlayerDeath(PlayerDeathEvent e) {
		Graveyard.setDeathLocation(e.getEntity(), e.getEntity().getLocation());
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		if (Graveyard.GRAVEYARD_EDIT.containsKey(e.getPlayer())) {
			Graveyard.GRAVEYARD_EDIT.remove(e.getPlayer());
		}
	}
	
	/**
	 * For each step i, the upward candidate is checked before the downward one, so the nearer gap
	 * wins and ties go upward. Upward, a non-air block at +i with air at +i+1 and +i+2 returns
	 * +i+1. For example, with a solid block at y 64 and air at 65 and 66, i is 0 and the result is
	 * y 65.
	 */
	public Location safeSpawnLocation(Location loc) {
		Location tmp_loc = loc.clone();
		
		for (int i = 0; i < 128; i++) {
			tmp_loc = loc.clone();
			tmp_loc.add(0, i, 0);
			if (!tmp_loc.getBlock().getType().equals(Material.AIR)) {
				tmp_loc.add(0, 1, 0);
				if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
					tmp_loc.add(0, 1, 0);
					if (tmp_loc.getBlock().getType().equals(Material.AIR))
						return tmp_loc.add(0, -1, 0);
				}
			}
			tmp_loc = loc.clone();
			tmp_loc.subtract(0, i, 0);
			// Downward: air at -i and -i-1 over a solid block at -i-2 gives the air block at -i-1,
			// just above it.
			if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
				tmp_loc.subtract(0, 1, 0);
				if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
					tmp_loc.subtract(0, 1, 0);
					if (!tmp_loc.getBlock().getType().equals(Material.AIR)) {
						return tmp_loc.add(0, 1, 0);
					}
				}
			}
		}
		// If no gap is found within 128 blocks either way, the graveyard location is returned
		// unchanged.
		return loc;
	}
}
