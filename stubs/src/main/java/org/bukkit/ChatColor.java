// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two of Bukkit's colours are here.
	 */
	DARK_PURPLE('5'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Turns the alternate code character before a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orx])", "\u00a7");
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
