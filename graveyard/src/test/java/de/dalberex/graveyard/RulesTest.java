package de.dalberex.graveyard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dalberex.graveyard.graveyard.Graveyard;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

/** The rules and error paths that the plug-in's commands and events rest on. */
class RulesTest extends ServerTest {

    @Test
    void safeSpotSearch() {
        World world = server.getWorld("world");
        // In the air or under ground: onto the ground (solid up to y 63); out of reach: where it is.
        assertEquals(64, new Graveyard(new Location(world, 0, 70, 0)).getSafeLocation().getY());
        assertEquals(64, new Graveyard(new Location(world, 0, 20, 0)).getSafeLocation().getY());
        assertEquals(300, new Graveyard(new Location(world, 0, 300, 0)).getSafeLocation().getY());
    }

    @Test
    void invalidIds() {
        twoGraveyards();
        String invalid = "[Alice] [Graveyards] Please enter a valid graveyard id\n";
        // Ids that are not numbers get the same reply for both delete and set.
        assertEquals(invalid + invalid, run("chat Alice /graveyard delete x", "chat Alice /graveyard set x title"));
    }

    @Test
    void unknownWordsGetTheUsage() {
        String usage = "[Alice] " + USAGE + "\n";
        run("join Alice op");
        // An unknown subcommand, an unknown one with an id, and set with one word too many all
        // give the usage.
        assertEquals(usage + usage + usage, run("chat Alice /graveyard foo", "chat Alice /graveyard remove 1", "chat Alice /graveyard set 1 title x"));
    }
}
