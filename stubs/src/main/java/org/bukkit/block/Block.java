// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final int y;

	public Block(int y) {
		this.y = y;
	}

	/** The worlds are flat: solid ground up to y 63, air above. */
	public Material getType() {
		// Here the type follows from y alone, where Bukkit reads the block stored in the world.
		return y <= 63 ? Material.GRASS_BLOCK : Material.AIR;
	}
}
