// Stand-in: a plain stand-in for a server internal that the older EventPlayerRespawnEvent names; not the real server.
package net.minecraft.server.v1_15_R1;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		/** A component of the given JSON text. */
		public static IChatBaseComponent a(String json) {
			return () -> json;
		}
	}
}
