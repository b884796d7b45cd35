// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent {

	private final Player player;
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		this.player = player;
		this.respawnLocation = respawnLocation;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location respawnLocation) {
		this.respawnLocation = respawnLocation;
	}
}
