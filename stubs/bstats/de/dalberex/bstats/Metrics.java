// Stand-in: a small replacement for the bStats 1.x Metrics class that the plug-in carried inside itself.
// It hands on to bStats 3.0.2 (org.bstats:bstats-bukkit); the plug-in jar relocates bStats under de.dalberex.bstats.
package de.dalberex.bstats;

import java.util.concurrent.Callable;

import org.bstats.charts.CustomChart;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	private final org.bstats.bukkit.Metrics metrics;

	public Metrics(JavaPlugin plugin, int pluginId) {
		metrics = new org.bstats.bukkit.Metrics(plugin, pluginId);
	}

	public void addCustomChart(CustomChart chart) {
		metrics.addCustomChart(chart);
	}

	public static class SingleLineChart extends org.bstats.charts.SingleLineChart {
		public SingleLineChart(String chartId, Callable<Integer> callable) {
			super(chartId, callable);
		}
	}
}
