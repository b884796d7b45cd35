/*
 * Records where each player died, for the respawn listener to find the nearest graveyard; a later
 * death overwrites the earlier record.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.graveyard.Graveyard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EventPlayerDeath implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent e) {
        Graveyard.setDeathLocation(e.getEntity(), e.getEntity().getLocation());
    }
}
