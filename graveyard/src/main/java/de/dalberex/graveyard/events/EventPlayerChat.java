/*
 * Collects a new graveyard's title and subtitle from chat. While a player is a key in
 * Graveyard.GRAVEYARD_EDIT, each chat message they send is taken as input for that graveyard's
 * current state, SETTITLE first and then SETSUBTITLE. After the last step the state becomes READY
 * and the player leaves the map, so later chat is sent normally.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.Main;
import de.dalberex.graveyard.graveyard.Graveyard;
import de.dalberex.graveyard.graveyard.Graveyard.State;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventPlayerChat implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (Graveyard.GRAVEYARD_EDIT.containsKey(e.getPlayer())) {
            Graveyard graveyard = Graveyard.GRAVEYARD_EDIT.get(player);

            // A player whose graveyard is in READY or NULL state gets only the error message and
            // stays in the map.
            switch (graveyard.getState()) {
            case SETTITLE:
                setGraveyardTitle(e.getMessage(), player, graveyard);
                break;

            case SETSUBTITLE:
                setGraveyardSubtitle(e.getMessage(), player, graveyard);
                break;

            default:
                player.sendMessage(Main.PREFIX + ChatColor.RED + "Something went wrong :(");
                break;
            }

            // Cancelled in every branch, including the error one, so the typed input is not
            // broadcast.
            e.setCancelled(true);
        }
    }

    public void setGraveyardTitle(String title, Player player, Graveyard graveyard) {
        graveyard.setTitle(title);
        player.sendMessage(Main.PREFIX + "Title has been set to: " + ChatColor.DARK_PURPLE + title);

        // A graveyard that already has a subtitle is finished here without a second prompt.
        if (graveyard.getSubtitle() != null) {
            graveyard.setState(State.READY);
            Graveyard.GRAVEYARD_EDIT.remove(player);
        } else {
            player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Please enter a " + ChatColor.DARK_PURPLE + "subtitle"
                    + ChatColor.WHITE + " for the graveyard:");
            graveyard.setState(State.SETSUBTITLE);
        }
    }

    public void setGraveyardSubtitle(String subtitle, Player player, Graveyard graveyard) {
        graveyard.setSubtitle(subtitle);
        player.sendMessage(Main.PREFIX + "Subtitle has been set to: " + ChatColor.DARK_PURPLE + subtitle);
        graveyard.setState(State.READY);
        // Sets the file path from the id, e.g. id 4 gives graveyards/graveyard_4.yml in the data
        // folder, and saveGraveyards skips any graveyard without a file.
        graveyard.setFile();
        Graveyard.GRAVEYARD_EDIT.remove(player);
    }
}
