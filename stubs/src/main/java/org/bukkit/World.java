// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit;

public class World {

	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Every world spawns here, unlike Bukkit's per-world spawn.
		return new Location(this, 0.5, 64, 0.5);
	}
}
