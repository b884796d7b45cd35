// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.entity;

public interface HumanEntity {
}
