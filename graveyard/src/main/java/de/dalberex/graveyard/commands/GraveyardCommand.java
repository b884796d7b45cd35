/*
 * Handles the player-only /graveyard command by routing each subcommand, picked by argument count
 * and first word, to its own handler, which checks a permission node and then reads or changes
 * graveyards through the Graveyard class. Create and the title and subtitle edits do not finish at
 * once: they put the player in Graveyard.GRAVEYARD_EDIT with the graveyard set to the matching
 * State. While that entry exists, every /graveyard call from the player is refused. The list
 * subcommand shows graveyards as map items in a 54-slot chest sorted by distance.
 */
package de.dalberex.graveyard.commands;

import de.dalberex.graveyard.Main;
import de.dalberex.graveyard.graveyard.Graveyard;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GraveyardCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
		
		// Console senders get only a log warning; returning true keeps Bukkit from also printing
		// the usage text.
		if (!(sender instanceof Player)) {
			Bukkit.getServer().getLogger().log(Level.WARNING, Main.PREFIX + "This command cannot be executed by console!");
			return true;
		}

		final Player player = (Player) sender;

		// This check runs before any argument parsing, so even help and list are blocked until the
		// player's edit entry is removed.
		if (Graveyard.GRAVEYARD_EDIT.containsKey(player)) {
			player.sendMessage(Main.PREFIX + "Finish the graveyard first... jeez!");
			return true;
		}

		// Subcommands are chosen by exact argument count first, so "/graveyard list x" falls
		// through to false and Bukkit shows the command's usage message.
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("list")) {
                return listGraveyards(args, player);
			}

			if (args[0].equalsIgnoreCase("create")) {
                return createGraveyard(args, player);
			}

			if (args[0].equalsIgnoreCase("help")) {
                return showHelp(player);
			}

			return false;
		}

		if (args.length == 2) {
			if (args[0].equalsIgnoreCase("delete")) {
                return deleteGraveyard(args, player);
			}

			if (args[0].equalsIgnoreCase("teleport")) {
                return teleportGraveyard(args, player);
			}

			return false;
		}

		// Only "set" takes three arguments: set, the id and the field to change.
		if (args.length == 3) {
			if (args[0].equalsIgnoreCase("set")) {
                return editGraveyard(args, player);
			}

			return false;
		}

		return false;
	}


	public void graveyardInventoryList(int page, Player player) {
		Inventory temp_inv = Bukkit.createInventory(null, 54, "Graveyards");
		List<Graveyard> sorted_graveyards = Graveyard.sortByDistance(player.getLocation());
		
		// For page 0 the loop walks indices 0 to 53, one per inventory slot.
		for (int i = (page == 0 ? 0 : (page * 54) - 1); i < 54; i++) {
			// With fewer graveyards than slots, get(i) throws for each missing index and the catch
			// skips it; with 3 graveyards, indices 3 to 53 are skipped and 51 slots stay empty.
			try {
				Graveyard graveyard = sorted_graveyards.get(i);
				ItemStack item = new ItemStack(Material.MAP, 1);
				ItemMeta im = item.getItemMeta();
				// The display name carries the graveyard id, the same number the delete, teleport
				// and set subcommands expect.
				im.setDisplayName("GRAVEYARD ID:" + graveyard.getId());
				List<String> lore = new ArrayList<String>();
				
				lore.add(0, "Title:");
				lore.add(1, ChatColor.WHITE + graveyard.getTitle());
				lore.add(2, "");
				lore.add(3, "Subtitle:");
				lore.add(4, ChatColor.WHITE + graveyard.getSubtitle());
				lore.add(5, "");
				lore.add(6, "Location:");
				lore.add(7, "    WORLD: " + ChatColor.WHITE + graveyard.getWorld().getName());
				// Coordinates are cast to int, which cuts off the fraction, so -12.7 shows as -12.
				lore.add(8, "    X: " + ChatColor.WHITE + (int) graveyard.getLoc().getX());
				lore.add(9, "    Y: " + ChatColor.WHITE + (int) graveyard.getLoc().getY());
				lore.add(10, "    Z: " + ChatColor.WHITE + (int) graveyard.getLoc().getZ());
				lore.add(11, "");
				// Distance is measured from the player's location at the moment the list opens and
				// does not update while the chest stays open.
				lore.add(12, "Distance: " + ChatColor.WHITE + graveyard.getDistance(player.getLocation()) + " Blocks away");
				
				im.setLore(lore);
				item.setItemMeta(im);
				temp_inv.addItem(item);
			} catch (IndexOutOfBoundsException e) {
				continue;
			}
		}
		
		player.openInventory(temp_inv);
	}
	
	public boolean listGraveyards(String[] args, Player player) {
		if (player.hasPermission("graveyard.list")) {
			player.sendMessage(Main.PREFIX + "Here is a list of all Graveyards:");
			graveyardInventoryList(0, player);
			return true;
		}
		player.sendMessage(Main.PREFIX + ChatColor.RED + "You don't have permission to list all graveyards!");
		return true;
	}
	
	/**
	 * The graveyard is built at the player's current location, and its title is collected later,
	 * through the State the player is left in.
	 */
	public boolean createGraveyard(String[] args, Player player) {
		if (player.hasPermission("graveyard.create")) {
			player.sendMessage(Main.PREFIX + ChatColor.GREEN + "Graveyard has been created!");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Please enter a " +
					ChatColor.DARK_PURPLE + "title" + ChatColor.WHITE + " for the graveyard:");
			// The new graveyard is held only in the edit map here; this method never passes it to
			// a save or list call.
			Graveyard graveyard = new Graveyard(player.getLocation());
			graveyard.setState(Graveyard.State.SETTITLE);
			Graveyard.GRAVEYARD_EDIT.put(player, graveyard);
			return true;
		}
		noPermissionMessage(player);
		return true;
	}
	
	public boolean deleteGraveyard(String[] args, Player player) {
		if (player.hasPermission("graveyard.delete")) {
			try {
                // A non-numeric id makes parseInt throw, and the catch turns that into the
                // invalid-id message.
                int id = Integer.parseInt(args[1]);
                Graveyard graveyard = Graveyard.getGraveyardById(id);
                if (graveyard != null) {
                    // The graveyard's file is removed and the graveyard taken out of the loaded list.
                    graveyard.getFile().delete();
                    Graveyard.removeGraveyard(graveyard);
                    player.sendMessage(String.format(Main.PREFIX + ChatColor.GREEN + "Graveyard \"%s\" has been deleted", graveyard.getTitle()));
                } else {
                    player.sendMessage(Main.PREFIX + ChatColor.RED + "There is no graveyard with id: " + id);
                }
                return true;
            } catch (Exception ex) {
                player.sendMessage(Main.PREFIX + ChatColor.RED + "Please enter a valid graveyard id");
                return true;
            }
		}
		noPermissionMessage(player);
		return true;
	}
	
	public boolean teleportGraveyard(String[] args, Player player) {
		if (player.hasPermission("graveyard.teleport")) {
			try {
                int id = Integer.parseInt(args[1]);
                Graveyard graveyard = Graveyard.getGraveyardById(id);
                if (graveyard != null) {
                    // The teleport goes to the exact stored Location, including its world and view
                    // direction.
                    player.teleport(graveyard.getLoc());
                    player.sendMessage(String.format(Main.PREFIX + ChatColor.GREEN + "Teleported to graveyard \"%s\"", graveyard.getTitle()));
                } else {
                    player.sendMessage(Main.PREFIX + ChatColor.RED + "There is no graveyard with id: " + id);
                }
                return true;
            } catch (Exception ex) {
                player.sendMessage(Main.PREFIX + ChatColor.RED + "Please enter a valid graveyard id");
                return true;
            }
		}
		return false;
	}

	public boolean editGraveyard(String[] args, Player player) {
		if (player.hasPermission("graveyard.edit")) {
			try {
                int id = Integer.parseInt(args[1]);
                String edit = args[2];
                Graveyard graveyard = Graveyard.getGraveyardById(id);
                
                if (graveyard != null) {
                	// Unlike the first argument, the field name is matched case-sensitively, so
                	// "Title" reaches the default branch.
                	switch (edit) {
					case "title":
						Graveyard.GRAVEYARD_EDIT.put(player, graveyard);
						graveyard.setState(Graveyard.State.SETTITLE);
						player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Please enter a new " + ChatColor.DARK_PURPLE + "title:");
						return true;
					case "subtitle":
						Graveyard.GRAVEYARD_EDIT.put(player, graveyard);
						graveyard.setState(Graveyard.State.SETSUBTITLE);
						player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Please enter a new " + ChatColor.DARK_PURPLE + "subtitle:");
						return true;
					// Location changes take effect at once and need no chat step, so the player is
					// not put in the edit map.
					case "location":
						graveyard.setLoc(player.getLocation());
						graveyard.setWorld(player.getWorld());
						player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Graveyard location has been set to your location!");
						return true;
					default:
						player.sendMessage(Main.PREFIX + ChatColor.RED + "Type \"/graveyard set <id> <subtitle/title/location>\"");
						return true;
					}
                }
                // Reached only when the id parsed but matched no graveyard.
                player.sendMessage(Main.PREFIX + ChatColor.RED + "There is no graveyard with id: " + id);
                return true;
            } catch (Exception ex) {
            	ex.printStackTrace();
                player.sendMessage(Main.PREFIX + ChatColor.RED + "Please enter a valid graveyard id");
                return true;
            }
		}
		noPermissionMessage(player);
		return true;
	}
	
	public boolean showHelp(Player player) {
		if (player.hasPermission("graveyard.help")) {
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "Here is a list of all commands:");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard help");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard list");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard create");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard delete <ID>");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard set <ID> <title/subtitle/location>");
			player.sendMessage(Main.PREFIX + ChatColor.WHITE + "  /graveyard teleport <ID>");
			return true;
		}
		noPermissionMessage(player);
		return true;
	}
	
	/**
	 * The message has no plugin prefix, unlike the other replies.
	 */
	public void noPermissionMessage(Player player) {
		player.sendMessage(ChatColor.RED + "You not have have permission to use this command.");
	}
}
