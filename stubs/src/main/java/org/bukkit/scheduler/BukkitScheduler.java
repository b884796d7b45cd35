// Stand-in: part of the plain server that plays the host's part for the plug-in; not the real Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task on the main thread after delay ticks, then every period ticks. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	/** Runs the task on the main thread at the next tick; may be called from any thread. */
	BukkitTask runTask(Plugin plugin, Runnable task);
}
