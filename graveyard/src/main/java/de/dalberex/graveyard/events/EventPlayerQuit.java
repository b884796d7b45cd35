/*
 * Removes a leaving player from the graveyard edit map, so a pending title or subtitle edit ends
 * with the session.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.graveyard.Graveyard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventPlayerQuit implements Listener {
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Graveyard.GRAVEYARD_EDIT.remove(e.getPlayer());
    }
}
