// Stand-in: a plain stand-in for a server internal that the older EventPlayerRespawnEvent names; not the real server.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutTitle {

	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final EnumTitleAction action;
	private final IChatBaseComponent text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		this.action = action;
		this.text = text;
	}
}
