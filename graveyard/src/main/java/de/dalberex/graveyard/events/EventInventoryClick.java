/*
 * Handles clicks in the inventory view titled "Graveyards". Every click there is cancelled, so
 * items can't be moved. A plain click by a player with graveyard.teleport on an item named with
 * "GRAVEYARD ID:" and whose first lore line holds "Title:" teleports that player to the graveyard
 * and confirms it in chat.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.Main;
import de.dalberex.graveyard.graveyard.Graveyard;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class EventInventoryClick implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        try {
            if (e.getView().getTitle().equals("Graveyards")) {
                // Cancelled before any other check, so clicks that match nothing below still leave
                // the inventory unchanged.
                e.setCancelled(true);
                Player player = (Player) e.getWhoClicked();
                ItemMeta im = e.getCurrentItem().getItemMeta();

                // Shift clicks stay cancelled but never teleport.
                if (!im.equals(null) && !e.getClick().equals(ClickType.SHIFT_LEFT) && !e.getClick().equals(ClickType.SHIFT_RIGHT)) {
                    if (player.hasPermission("graveyard.teleport") && e.getClick() != null && im != null) {
                        if (e.getView().getTitle().equals("Graveyards")) {
                            e.setCancelled(true);

                            if (im.getDisplayName().contains("GRAVEYARD ID:")
                                    && im.getLore().get(0).contains("Title:")) {
                                // The text after the colon is the id, e.g. "GRAVEYARD ID:3" splits
                                // into "GRAVEYARD ID" and "3", giving 3.
                                int id = Integer.valueOf(im.getDisplayName().split(":")[1]);
                                Graveyard graveyard = Graveyard.getGraveyardById(id);

                                // Moves the player to the graveyard's safe standing spot and shows
                                // its title and subtitle.
                                graveyard.teleportPlayer(player);
                                player.sendMessage(String.format(Main.PREFIX + ChatColor.GREEN + "Teleported to graveyard \"%s\"", graveyard.getTitle()));
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException ex) {
            // ignored
        }
    }
}
