/*
 * On respawn, reads and clears the player's recorded death location. If a READY graveyard exists,
 * the player respawns at its safe standing spot and sees its title and subtitle on screen.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.graveyard.Graveyard;
import de.dalberex.graveyard.utils.Title;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EventPlayerRespawn implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        Location death_location = Graveyard.getDeathLocation(player);
        // Cleared before use, so each recorded death affects only one respawn.
        Graveyard.removeDeathLocation(player);

        // With no graveyards, or no recorded death, this is null and the default respawn location
        // stays.
        Graveyard closest_graveyard = death_location == null ? null : Graveyard.getClosest(death_location);

        if (closest_graveyard != null) {
            // Uses the searched standing spot above solid ground rather than the raw stored
            // location.
            e.setRespawnLocation(closest_graveyard.getSafeLocation());

            // '&' codes in the stored texts become colour codes, and the prefixes make the title
            // light purple and the subtitle white by default.
            Title.send(player, "§d" + ChatColor.translateAlternateColorCodes('&', closest_graveyard.getTitle()),
                    "§f" + ChatColor.translateAlternateColorCodes('&', closest_graveyard.getSubtitle()), 5, 20, 5);
        }
    }
}
