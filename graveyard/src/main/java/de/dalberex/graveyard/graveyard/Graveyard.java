package de.dalberex.graveyard.graveyard;

import de.dalberex.graveyard.Main;
import de.dalberex.graveyard.utils.Title;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A graveyard location with title and subtitle, kept in a static list and stored as one YAML file
 * per graveyard.
 */
public class Graveyard {
    public enum State {
        NULL, READY, SETTITLE, SETSUBTITLE
    }

    private int id;
    private String title;
    private String subtitle;

    private Location loc;
    private World world;
    private File file;

    private State state;

    private static ArrayList<Graveyard> GRAVEYARDS = new ArrayList<>();
    /**
     * Players currently typing a title or subtitle in chat, keyed by player. Chat arrives off the
     * main thread, so the map is a concurrent one.
     */
    public static Map<Player, Graveyard> GRAVEYARD_EDIT = new ConcurrentHashMap<>();
    private static HashMap<Player, Location> DEATH_LOCATION = new HashMap<>();

    public Graveyard(Location loc) {
        setLoc(loc);
        setWorld(loc.getWorld());

        try {
            // A new id is one more than the last graveyard in the list, e.g. last id 4 gives 5; an
            // empty list gives 1.
            setId(getGraveyards().get(getGraveyards().size() - 1).getId() + 1);
        } catch (IndexOutOfBoundsException ex) {
            setId(1);
        }
        addGraveyard(this);
    }

    /**
     * Rounded distance from the safe standing spot, not from the stored location. A location in
     * another world counts as the farthest away.
     */
    public int getDistance(Location loc) {
        if (loc.getWorld() != getLoc().getWorld()) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.round(getSafeLocation().distance(loc));
    }

    public static void saveGraveyards() {
        for (Graveyard graveyard : getGraveyards()) {
            // A graveyard whose creation was never finished has no file and is not stored.
            if (graveyard.getFile() == null) {
                continue;
            }
            FileConfiguration graveyardConfig = YamlConfiguration.loadConfiguration(graveyard.getFile());

            graveyardConfig.set("graveyard.id", graveyard.getId());
            graveyardConfig.set("graveyard.title", graveyard.getTitle());
            graveyardConfig.set("graveyard.subtitle", graveyard.getSubtitle());

            graveyardConfig.set("graveyard.location.x", graveyard.getLoc().getX());
            graveyardConfig.set("graveyard.location.y", graveyard.getLoc().getY());
            graveyardConfig.set("graveyard.location.z", graveyard.getLoc().getZ());
            graveyardConfig.set("graveyard.location.pitch", (double) graveyard.getLoc().getPitch());
            graveyardConfig.set("graveyard.location.yaw", (double) graveyard.getLoc().getYaw());
            graveyardConfig.set("graveyard.location.world", graveyard.getWorld().getName());

            try {
                graveyardConfig.save(graveyard.getFile());
            } catch (Exception e) {
                Bukkit.getServer().getLogger().log(Level.WARNING, String.format("ERROR! Couldn't save graveyard \"%s\"!", graveyard.getFile().getAbsolutePath()));
            }
        }
    }

    /**
     * Each file is read, turned into a graveyard, and deleted; saveGraveyards then writes every
     * graveyard again under the name graveyard_<id>.yml.
     */
    public static void loadGraveyards() {
        if (new File(Main.PLUGIN.getDataFolder() + "/graveyards").exists()) {
            for (File file : new File(Main.PLUGIN.getDataFolder() + "/graveyards").listFiles()) {
                try {
                    FileConfiguration graveyardConfig = YamlConfiguration.loadConfiguration(file);
                    double loc_x = graveyardConfig.getDouble("graveyard.location.x");
                    double loc_y = graveyardConfig.getDouble("graveyard.location.y");
                    double loc_z = graveyardConfig.getDouble("graveyard.location.z");
                    String loc_world = graveyardConfig.getString("graveyard.location.world");
                    double loc_pitch = graveyardConfig.getDouble("graveyard.location.pitch");
                    double loc_yaw = graveyardConfig.getDouble("graveyard.location.yaw");

                    Location loc = new Location(Bukkit.getServer().getWorld(loc_world), loc_x, loc_y, loc_z);
                    loc.setPitch((float) loc_pitch);
                    loc.setYaw((float) loc_yaw);
                    // A graveyard whose world is not loaded stays in its file and is not loaded.
                    if (loc.getWorld() == null) {
                        throw new IllegalStateException("World \"" + loc_world + "\" is not loaded");
                    }

                    // The constructor assigns a running id and adds the graveyard to the list;
                    // both the id and the file name are then taken from the file.
                    Graveyard graveyard = new Graveyard(loc);

                    graveyard.setId(graveyardConfig.getInt("graveyard.id"));
                    graveyard.setTitle(graveyardConfig.getString("graveyard.title"));
                    graveyard.setSubtitle(graveyardConfig.getString("graveyard.subtitle"));
                    graveyard.setWorld(loc.getWorld());
                    graveyard.setFile();
                    graveyard.setState(State.READY);
                    file.delete();
                } catch (Exception e) {
                    Bukkit.getServer().getLogger().log(Level.WARNING, String.format("ERROR! Couldn't load graveyard \"%s\"!", file.getAbsolutePath()));
                }
            }
            // The folder lists the files in no set order: the list is left in id order, so that a
            // new graveyard gets one more than the highest id.
            getGraveyards().sort(Comparator.comparingInt(Graveyard::getId));
        }
        saveGraveyards();
    }

    /**
     * Nearest first; equal rounded distances keep list order.
     */
    public static List<Graveyard> sortByDistance(Location loc) {
        return getGraveyards().stream().sorted((gy1, gy2) -> Integer.compare(gy1.getDistance(loc), gy2.getDistance(loc))).collect(Collectors.toList());
    }

    public static Graveyard getClosest(Location loc) {
        // A graveyard still waiting for its title or subtitle is left out.
        return getGraveyards().stream().filter(gy -> gy.getState() == State.READY).min(Comparator.comparing(gy -> gy.getDistance(loc))).orElse(null);
    }

    public static void setCompass(Player player) {
        if (!player.hasPermission("graveyard.ignorecompass")) {
            // Compares object identity, not location equality.
            if (player.getCompassTarget() != player.getWorld().getSpawnLocation()) {
                // Throws if no graveyard exists.
                player.setCompassTarget(Graveyard.getClosest(player.getLocation()).getLoc());
            }
        }
    }

    public static Graveyard getGraveyardById(int id) {
        return getGraveyards().stream().filter(gy -> gy.getId() == id).findFirst().get();
    }

    public void teleportPlayer(Player player) {
        player.teleport(getSafeLocation());
        Title.send(player, "§d" + ChatColor.translateAlternateColorCodes('&', getTitle()),
                "§f" + ChatColor.translateAlternateColorCodes('&', getSubtitle()), 5, 20, 5);
    }

    public static void setDeathLocation(Player player, Location loc) {
        DEATH_LOCATION.put(player, loc);
    }

    public static Location getDeathLocation(Player player) {
        return DEATH_LOCATION.get(player);
    }

    public static void removeDeathLocation(Player player) {
        DEATH_LOCATION.remove(player);
    }

    public static ArrayList<Graveyard> getGraveyards() {
        return GRAVEYARDS;
    }

    public static void addGraveyard(Graveyard graveyard) {
        GRAVEYARDS.add(graveyard);
    }

    public static void removeGraveyard(Graveyard graveyard) {
        GRAVEYARDS.remove(graveyard);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public File getFile() {
        return file;
    }

    public void setFile() {
        this.file = new File(Main.PLUGIN.getDataFolder() + "/graveyards/graveyard_" + id + ".yml");
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Location getLoc() {
        return loc;
    }

    public void setLoc(Location loc) {
        this.loc = loc;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Searches up to 127 blocks above and below the stored location for a solid block with two air
     * blocks over it. Each step checks upward first, so at equal distance the spot above wins. It
     * returns the first air block over the solid one, where a player stands on it, e.g. ground at
     * y=63 gives y=64. If nothing matches, it returns the stored location unchanged.
     */
    public Location getSafeLocation() {
        Location tmp_loc = getLoc().clone();
        for (int i = 0; i < 128; i++) {
            tmp_loc = getLoc().clone();
            tmp_loc.add(0, i, 0);

            if (!tmp_loc.getBlock().getType().equals(Material.AIR)) {
                tmp_loc.add(0, 1, 0);

                if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
                    tmp_loc.add(0, 1, 0);

                    if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
                        // Goes back down one block, to the air block on the solid one.
                        tmp_loc.add(0, -1, 0);
                        return tmp_loc;
                    }
                }
            }

            tmp_loc = getLoc().clone();
            tmp_loc.subtract(0, i, 0);

            if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
                tmp_loc.subtract(0, 1, 0);

                if (tmp_loc.getBlock().getType().equals(Material.AIR)) {
                    tmp_loc.subtract(0, 1, 0);

                    // Two air blocks over a solid one; the air block just above it is returned.
                    if (!tmp_loc.getBlock().getType().equals(Material.AIR)) {
                        return tmp_loc.add(0, 1, 0);
                    }
                }
            }
        }
        return this.loc;
    }

    @Override
    public String toString() {
        return String.format("[ID:%d - STATE." + getState() + "] TITLE:\"%s\" - SUBTITLE:\"%s\"", getId(), getTitle(), getSubtitle());
    }
}
