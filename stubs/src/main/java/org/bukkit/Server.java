// Stand-in: a plain server that plays the host's part for the plug-in; not the real Bukkit server.
// Run in a folder, it loads every plug-in jar in ./plugins and reads console lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager();
	private final Scheduler scheduler = new Scheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = message -> print(message);
	private boolean running = true;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		worlds.put("world", new World("world"));
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// Each new server overwrites the static field, so tests can build one after another;
		// Bukkit's setServer throws once a server is already set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));

		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
				server.logger.log(Level.WARNING, "Console input failed", e);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();

		// 20 ticks a second on this thread; console lines run between ticks.
		long nextTick = System.currentTimeMillis() + 50;
		while (server.running) {
			String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null) {
				server.line(line);
			} else {
				server.tick();
				nextTick += 50;
			}
		}
		System.exit(0);
	}

	/** Loads the plug-in whose plugin.yml the class loader holds, registers its commands and enables it. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		plugins.add(plugin);
		logger.info("Enabling " + description.getName() + " v" + description.getVersion());
		try {
			plugin.setEnabled(true);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + description.getName(), e);
		}
	}

	/** Runs one console line (see README). */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		String text = words.length > 2 ? line.trim().split(" +", 3)[2] : "";
		Player player = words.length > 1 ? players.get(words[1]) : null;
		try {
			if (line.startsWith("/")) {
				dispatch(console, line.substring(1));
				return;
			}
			switch (words[0]) {
			case "join":
				player = new Player(words[1], text.equals("op"), getWorld("world").getSpawnLocation());
				players.put(words[1], player);
				print(words[1] + " joined the game");
				break;
			case "chat":
				if (text.startsWith("/")) {
					dispatch(player, text.substring(1));
					break;
				}
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(chat);
				if (!chat.isCancelled())
					print("<" + player.getName() + "> " + text);
				break;
			case "tab":
				String[] args = line.split(" +", 3)[2].replaceFirst("^/", "").split(" ", -1);
				PluginCommand command = commands.get(args[0]);
				List<String> options = command.getTabCompleter().onTabComplete(player, command, args[0], Arrays.copyOfRange(args, 1, args.length));
				player.sendMessage("tab: " + String.join(", ", options));
				break;
			case "move":
				World world = words.length > 5 ? worlds.computeIfAbsent(words[5], World::new) : player.getWorld();
				player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
				break;
			case "die":
				pluginManager.callEvent(new PlayerDeathEvent(player));
				print(player.getName() + " died");
				break;
			case "respawn":
				PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, getWorld("world").getSpawnLocation());
				pluginManager.callEvent(respawn);
				player.teleport(respawn.getRespawnLocation());
				break;
			case "click":
				InventoryView view = player.getOpenInventory();
				int slot = Integer.parseInt(words[2]);
				InventoryClickEvent click = new InventoryClickEvent(view, player, slot, words.length > 3 ? ClickType.SHIFT_LEFT : ClickType.LEFT);
				pluginManager.callEvent(click);
				ItemStack item = view.getTopInventory().getItem(slot);
				if (!click.isCancelled() && item != null) {
					view.getTopInventory().setItem(slot, null);
					player.sendMessage("takes " + item.getItemMeta().getDisplayName());
				}
				break;
			case "perm":
				player.setPermission(words[2], Boolean.parseBoolean(words[3]));
				break;
			case "where":
				player.sendMessage("at " + player.getLocation() + ", compass " + player.getCompassTarget());
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(words[1]);
				print(words[1] + " left the game");
				break;
			case "stop":
				stop();
				break;
			default:
				print("Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			print("Could not run \"" + line + "\": " + e);
		}
	}

	/** Runs a command line for the sender; a command whose executor returns false shows its usage. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public void tick() {
		scheduler.tick();
	}

	/** Disables the plug-ins, so that they save, and ends the main loop. */
	public void stop() {
		running = false;
		// Plug-ins are disabled in load order, while Bukkit's plugin manager disables them in
		// reverse order; with one plug-in loaded, the two agree.
		for (JavaPlugin plugin : plugins) {
			logger.info("Disabling " + plugin.getDescription().getName());
			plugin.setEnabled(false);
		}
	}

	/** Prints a line to the console with its colour codes taken out. */
	public synchronized void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/** Null for a world that is not loaded (see README). */
	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	private class Scheduler implements BukkitScheduler {
		private final List<Task> tasks = new CopyOnWriteArrayList<>();
		private long currentTick;
		private int lastId;

		@Override
		public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
			return add(plugin, runnable, delay, period).getTaskId();
		}

		@Override
		public BukkitTask runTask(Plugin plugin, Runnable runnable) {
			return add(plugin, runnable, 0, 0);
		}

		private synchronized Task add(Plugin plugin, Runnable runnable, long delay, long period) {
			Task task = new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period);
			tasks.add(task);
			return task;
		}

		private void tick() {
			currentTick++;
			for (Task task : tasks) {
				if (task.nextTick > currentTick)
					continue;
				if (task.period > 0)
					task.nextTick += task.period;
				else
					tasks.remove(task);
				try {
					task.runnable.run();
				} catch (Throwable e) {
					logger.log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getDescription().getName() + " generated an exception", e);
				}
			}
		}
	}

	/**
	 * Tasks here have no cancel and repeating ones run until the process ends, while a Bukkit task
	 * also offers cancel().
	 */
	private static class Task implements BukkitTask {
		private final int id;
		private final Plugin plugin;
		private final Runnable runnable;
		private long nextTick;
		private final long period;

		Task(int id, Plugin plugin, Runnable runnable, long nextTick, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}
	}
}
