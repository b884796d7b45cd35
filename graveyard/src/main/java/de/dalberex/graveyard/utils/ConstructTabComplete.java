/*
 * Picks the candidates from how many words are typed and what the first word is, then keeps only
 * those that start with the last, unfinished word.
 */
package de.dalberex.graveyard.utils;

import de.dalberex.graveyard.graveyard.Graveyard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Tab completion of /graveyard: the subcommands, then graveyard ids, then the words of set; only
 * the entries that start with what is typed.
 */
public class ConstructTabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // Any other position or first word falls through with this empty list, so nothing is
        // offered.
        List<String> options = new ArrayList<>();

        if (args.length == 1) {
            options = Arrays.asList("help", "list", "create", "delete", "set", "teleport");
        } else if (args.length == 2 && Arrays.asList("delete", "teleport", "set").contains(args[0].toLowerCase())) {
            for (Graveyard graveyard : Graveyard.getGraveyards())
                options.add(String.valueOf(graveyard.getId()));
        } else if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
            options = Arrays.asList("title", "subtitle", "location");
        }
        // The prefix test is case-sensitive, unlike the first-word check, so "Te" offers nothing.
        // An empty last word, as after "set ", keeps every option.
        return options.stream().filter(option -> option.startsWith(args[args.length - 1])).collect(Collectors.toList());
    }
}
