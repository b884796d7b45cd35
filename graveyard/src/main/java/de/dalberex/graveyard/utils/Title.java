package de.dalberex.graveyard.utils;

import org.bukkit.entity.Player;

/**
 * Shows a title and subtitle on a player's screen; the times are in ticks.
 */
public class Title {

    /**
     * The times are passed on unchanged; 20 ticks make one second.
     */
    public static void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
