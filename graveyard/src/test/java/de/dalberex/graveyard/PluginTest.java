/*
 * Drives the plug-in end to end: each test feeds console lines through run() from ServerTest and
 * checks the printed text. Most tests use contains, so unrelated log lines don't matter; exact
 * equality is used where the whole sequence of messages is what is tested. Many tests start from
 * twoGraveyards(), which leaves Alice, an op, at the spawn with graveyard 1 at the spawn and
 * graveyard 2 at 40 64 3. restart() stops the server, which disables the plug-in, and starts a
 * fresh one in the same folder, so what the next start loads is only what was written to disk.
 */
package de.dalberex.graveyard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;

import de.dalberex.graveyard.graveyard.Graveyard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bstats.charts.CustomChart;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

/** One test for each use of the plug-in, each run through the stand-in server's console. */
class PluginTest extends ServerTest {

    @Test
    void enable() {
        // "cr" must complete to create. After create, the next chat line "Church" is taken as the
        // title, and the assertFalse below checks that it is never shown as chat.
        String out = run("join Alice op", "tab Alice /graveyard cr", "chat Alice /graveyard create", "chat Alice Church");
        assertTrue(out.contains("[Alice] tab: create\n"), out);
        assertTrue(out.contains("Title has been set to: Church"), out);
        assertFalse(out.contains("<Alice>"), out);
        // bStats writes this config when metrics start during enable.
        assertTrue(new File(folder, "plugins/bStats/config.yml").isFile());
    }

    @Test
    void help() {
        String out = run("join Alice op", "chat Alice /graveyard help");
        // Each usage line is matched with its prefix, three spaces and a newline, so a change in
        // spacing fails the test.
        for (String command : Arrays.asList("help", "list", "create", "delete <ID>", "set <ID> <title/subtitle/location>", "teleport <ID>"))
            assertTrue(out.contains("[Graveyards]   /graveyard " + command + "\n"), out);
    }

    @Test
    void create() {
        // Graveyard 1 is made at 10 64 5. The list typed in the middle of its creation is refused,
        // yet the next two chat lines still become its title and subtitle.
        String out = run("join Alice op", "move Alice 10 64 5", "chat Alice /graveyard create", "chat Alice /graveyard list",
                "chat Alice Church", "chat Alice Quiet", "move Alice 40 64 3", "chat Alice /graveyard create", "chat Alice Hill",
                "chat Alice Windy", "chat Alice /graveyard list");
        assertTrue(out.contains("Finish the graveyard first"), out);
        assertFalse(out.contains("<Alice>"), out);
        assertTrue(out.contains("GRAVEYARD ID:1 | Title: | Church | Subtitle: | Quiet | Location: | WORLD: world | X: 10 | Y: 64 | Z: 5"), out);
        assertTrue(out.contains("GRAVEYARD ID:2 | Title: | Hill | Subtitle: | Windy | Location: | WORLD: world | X: 40 | Y: 64 | Z: 3"), out);
    }

    @Test
    void listNearestFirst() {
        twoGraveyards();
        // Adds graveyard 3 in world_nether at 9 64 0, the only one not in Alice's world.
        run("move Alice 9 64 0 world_nether", "chat Alice /graveyard create", "chat Alice Hell", "chat Alice Hot");
        String out = run("move Alice 30 64 3 world", "chat Alice /graveyard list");
        // From 30 64 3, Hill at 40 64 3 is 10 away and Church at 0.5 64 0.5 is about 29.6 away,
        // shown as 30, so the distance must be rounded rather than cut off. The world_nether
        // graveyard is listed after both graveyards in Alice's world.
        assertTrue(out.matches("(?s).*menu \"Graveyards\"\n  0 GRAVEYARD ID:2 [^\n]*Distance: 10 Blocks away\n"
                + "  1 GRAVEYARD ID:1 [^\n]*Distance: 30 Blocks away\n  2 GRAVEYARD ID:3 [^\n]*WORLD: world_nether [^\n]*\n"), out);
    }

    @Test
    void menuClick() {
        twoGraveyards();
        // From the spawn, Church (distance 0) is in slot 0 and Hill in slot 1.
        run("chat Alice /graveyard list");
        // The shift-click on slot 0 must print nothing at all. The plain click on slot 1 teleports
        // to Hill and shows its title. No "takes" line appears, so the click was cancelled and the
        // item stays in the menu.
        assertEquals("[Alice] at world 40.0 64.0 3.0\n[Alice] title: Hill / Windy\n[Alice] [Graveyards] Teleported to graveyard \"Hill\"\n",
                run("click Alice 0 shift", "click Alice 1"));
    }

    @Test
    void teleport() {
        twoGraveyards();
        // Id 3 was never made, so it gets the same refusal as any unknown id.
        assertEquals("[Alice] at world 40.0 64.0 3.0\n[Alice] [Graveyards] Teleported to graveyard \"Hill\"\n"
                + "[Alice] [Graveyards] Please enter a valid graveyard id\n",
                run("chat Alice /graveyard teleport 2", "chat Alice /graveyard teleport 3"));
    }

    @Test
    void edit() {
        twoGraveyards();
        // The location is taken from where Alice stands, here world_nether 10 64 10. "name" is not
        // a settable field and gets the set usage hint.
        String out = run("chat Alice /graveyard set 1 title", "chat Alice Chapel", "chat Alice /graveyard set 2 subtitle", "chat Alice Stormy",
                "move Alice 10 64 10 world_nether", "chat Alice /graveyard set 1 location", "chat Alice /graveyard set 1 name", "chat Alice /graveyard list");
        assertFalse(out.contains("<Alice>"), out);
        assertTrue(out.contains("Type \"/graveyard set <id> <subtitle/title/location>\""), out);
        assertTrue(out.contains("GRAVEYARD ID:1 | Title: | Chapel | Subtitle: | Quiet | Location: | WORLD: world_nether | X: 10 | Y: 64 | Z: 10"), out);
        assertTrue(out.contains("GRAVEYARD ID:2 | Title: | Hill | Subtitle: | Stormy"), out);
    }

    @Test
    void delete() throws Exception {
        twoGraveyards();
        // The restart below checks that the deletion reaches the saved files too: id 1 is not
        // loaded again, and id 2 becomes the first entry.
        String out = run("chat Alice /graveyard delete 1", "chat Alice /graveyard list");
        assertTrue(out.contains("Graveyard \"Church\" has been deleted"), out);
        assertFalse(out.contains("GRAVEYARD ID:1"), out);
        restart();
        out = run("join Alice op", "chat Alice /graveyard list");
        assertTrue(out.contains("0 GRAVEYARD ID:2 ") && !out.contains("GRAVEYARD ID:1"), out);
    }

    @Test
    void tabCompletion() {
        twoGraveyards();
        // A trailing space gives an empty last argument, which matches every option. "te" keeps
        // only teleport, and the ids come from the loaded graveyards in order.
        assertEquals("[Alice] tab: help, list, create, delete, set, teleport\n[Alice] tab: teleport\n[Alice] tab: 1, 2\n"
                + "[Alice] tab: title, subtitle, location\n",
                run("tab Alice /graveyard ", "tab Alice /graveyard te", "tab Alice /graveyard set ", "tab Alice /graveyard set 1 "));
    }

    @Test
    void respawn() {
        // With no graveyards, the respawn keeps the world spawn.
        assertTrue(run("join Bob", "die Bob", "respawn Bob").endsWith("[Bob] at world 0.5 64.0 0.5\n"));
        twoGraveyards();
        run("move Alice 30 70 0");
        // Dying at 30 70 0, Hill is about 12 blocks away and Church about 30, so the respawn goes
        // to Hill and shows its title first.
        assertEquals("Alice died\n[Alice] title: Hill / Windy\n[Alice] at world 40.0 64.0 3.0\n", run("die Alice", "respawn Alice"));
        // Died in another world, then a respawn with no recorded death.
        run("move Alice 30 70 0 world_nether");
        // World_nether holds no graveyard, yet Church's title is shown and the respawn lands at
        // 0.5 64 0.5, which is also Church's spot. The second respawn has no death recorded before
        // it, so it shows no title.
        assertEquals("Alice died\n[Alice] title: Church / Quiet\n[Alice] at world 0.5 64.0 0.5\n[Alice] at world 0.5 64.0 0.5\n",
                run("die Alice", "respawn Alice", "respawn Alice"));
    }

    @Test
    void compass() {
        twoGraveyards();
        // Alice at 35 64 0 is about 5.8 blocks from Hill and 34.5 from Church. Ten ticks give the
        // repeating compass update time to run; Bob holds graveyard.ignorecompass, so his compass
        // must stay at 0.5 64 0.5.
        run("join Bob", "perm Bob graveyard.ignorecompass true", "move Bob 38 64 0", "move Alice 35 64 0");
        for (int tick = 0; tick < 10; tick++)
            server.tick();
        assertEquals("[Alice] at world 35.0 64.0 0.0, compass world 40.0 64.0 3.0\n[Bob] at world 38.0 64.0 0.0, compass world 0.5 64.0 0.5\n",
                run("where Alice", "where Bob"));
    }

    @Test
    void quitMidEdit() {
        twoGraveyards();
        run("chat Alice /graveyard set 2 title", "quit Alice");
        // A player who quits in the middle of a set must leave no pending edit behind.
        assertTrue(Graveyard.GRAVEYARD_EDIT.isEmpty());
    }

    @Test
    void saveAndLoad() throws Exception {
        twoGraveyards();
        // Bob leaves graveyard 3 unfinished; graveyard 4 is in a world that is not loaded at the next start.
        run("join Bob op", "chat Bob /graveyard create", "quit Bob", "move Alice 9 64 0 world_nether", "chat Alice /graveyard create",
                "chat Alice Hell", "chat Alice Hot");
        restart();
        // Each graveyard is saved as graveyard_<id>.yml.
        assertTrue(new File(folder, "plugins/Graveyard/graveyards/graveyard_1.yml").isFile());
        // File 4 survives the restart even though world_nether is only created again when someone
        // moves there.
        assertTrue(new File(folder, "plugins/Graveyard/graveyards/graveyard_4.yml").isFile());
        String out = run("join Alice op", "chat Alice /graveyard list");
        // Church was made at 0.5 64 0.5 but is listed as X: 0 and Z: 0, so coordinates are shown
        // without their fraction.
        assertTrue(out.contains("GRAVEYARD ID:1 | Title: | Church | Subtitle: | Quiet | Location: | WORLD: world | X: 0 | Y: 64 | Z: 0"), out);
        assertTrue(out.contains("GRAVEYARD ID:2 | Title: | Hill | Subtitle: | Windy | Location: | WORLD: world | X: 40 | Y: 64 | Z: 3"), out);
    }

    @Test
    void freshIdAfterRestart() throws Exception {
        twoGraveyards();
        // Ids 3 and 4 are made before the first restart. The one made after it must take an id
        // that no file uses yet, so five files are expected rather than four.
        run("chat Alice /graveyard create", "chat Alice Mill", "chat Alice Old", "chat Alice /graveyard create", "chat Alice Lake", "chat Alice Calm");
        restart();
        run("join Alice op", "chat Alice /graveyard create", "chat Alice Wood", "chat Alice Dark");
        restart();
        assertEquals(5, new File(folder, "plugins/Graveyard/graveyards").list().length);
        assertTrue(run("join Alice op", "chat Alice /graveyard list").contains("Title: | Wood"));
    }

    @Test
    void refusals() {
        // The console gets a warning instead of running the command. Bob, who is not an op, is
        // refused help and list. The teleport and the bare /graveyard print the usage line, which
        // the server sends when the executor returns false.
        assertEquals("[WARNING] [Graveyards] This command cannot be executed by console!\nBob joined the game\n"
                + "[Bob] You not have have permission to use this command.\n[Bob] [Graveyards] You don't have permission to list all graveyards!\n"
                + "[Bob] " + USAGE + "\n[Bob] " + USAGE + "\n",
                run("/graveyard help", "join Bob", "chat Bob /graveyard help", "chat Bob /graveyard list", "chat Bob /graveyard teleport 1",
                        "chat Bob /graveyard"));
    }

    @Test
    void metrics() throws Exception {
        List<Object> arguments = new ArrayList<>();
        twoGraveyards();
        // Every bStats Metrics built inside this block is a mock that records its constructor
        // arguments. That way restart() enables the plug-in without real metrics, and the first
        // one built can be checked.
        try (MockedConstruction<org.bstats.bukkit.Metrics> bStats = mockConstruction(org.bstats.bukkit.Metrics.class,
                (metrics, context) -> arguments.addAll(context.arguments()))) {
            restart();
            ArgumentCaptor<CustomChart> chart = ArgumentCaptor.forClass(CustomChart.class);
            verify(bStats.constructed().get(0)).addCustomChart(chart.capture());
            assertEquals(Arrays.asList(Main.PLUGIN, Main.BSTATS_ID), arguments);
            // The chart must be graveyard_count with the value 2, the number of graveyards loaded
            // after the restart. The JSON is built with a no-op error handler and logging off.
            assertEquals("{\"chartId\":\"graveyard_count\",\"data\":{\"value\":2}}",
                    chart.getValue().getRequestJsonObject((message, error) -> { }, false).toString());
        }
    }
}
