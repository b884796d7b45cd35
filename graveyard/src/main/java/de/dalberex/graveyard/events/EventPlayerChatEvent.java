/*
 * Handles chat input from players who are editing a graveyard, using each message as the title or
 * the subtitle depending on the graveyard's edit state. Setting a title asks for a subtitle when
 * none exists yet. Setting a subtitle marks the graveyard READY, calls setFile and removes the
 * player from Graveyard.GRAVEYARD_EDIT.
 */
package de.dalberex.graveyard.events;

import de.dalberex.graveyard.graveyard.Graveyard;
import de.dalberex.graveyard.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventPlayerChatEvent implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		// Only players in the edit map are handled; everyone else's chat passes through unchanged.
		if (Graveyard.GRAVEYARD_EDIT.containsKey(e.getPlayer())) {
			Graveyard gr = Graveyard.GRAVEYARD_EDIT.get(player);
			switch (gr.getState()) {
				case SETTITLE:
					setGraveyardTitle(e.getMessage(), player, gr);
					break;
				case SETSUBTITLE:
					setGraveyardSubtitle(e.getMessage(), player, gr);
					break;
				default:
					player.sendMessage(Main.PREFIX + ChatColor.RED + "Something went wrong :(");
					break;
			}
			// The message is cancelled even when the state matched neither case, so edit input
			// never reaches public chat.
			e.setCancelled(true);
		}
	}
	
	public void setGraveyardTitle(String msg, Player player, Graveyard gr) {
		gr.setTitle(msg);
		player.sendMessage(Main.PREFIX + "Title has been set to: " + ChatColor.DARK_PURPLE + msg);
		// When a subtitle already exists, editing ends here without the setFile call that
		// setGraveyardSubtitle makes.
		if (gr.getSubtitle() != null) {
			gr.setState(Graveyard.State.READY);
			Graveyard.GRAVEYARD_EDIT.remove(player);
		} else {
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Please enter a " + ChatColor.DARK_PURPLE + "subtitle" + ChatColor.WHITE + " for the graveyard:");
			gr.setState(Graveyard.State.SETSUBTITLE);
		}
	}
	
	public void setGraveyardSubtitle(String msg, Player player, Graveyard gr) {
		gr.setSubtitle(msg);
		player.sendMessage(Main.PREFIX + "Subtitle has been set to: " + ChatColor.DARK_PURPLE + msg);
		gr.setState(Graveyard.State.READY);
		gr.setFile();
		// Once the player is removed from the map, their next chat message is ordinary chat again.
		Graveyard.GRAVEYARD_EDIT.remove(player);
	}
}
