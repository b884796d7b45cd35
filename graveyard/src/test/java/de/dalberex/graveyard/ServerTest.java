package de.dalberex.graveyard;

import de.dalberex.graveyard.graveyard.Graveyard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder with the plug-in loaded from plugin.yml, and drives
 * it with console lines as a user types them.
 */
abstract class ServerTest {

    static final String USAGE = "/graveyard <help|list|create|delete <id>|teleport <id>|set <id> <title|subtitle|location>>";

    /**
     * The same folder is kept across restart, so the saved files are read back.
     */
    @TempDir
    File folder;
    Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // A new run begins as a new process would: no graveyards or edits are held over.
        Graveyard.getGraveyards().clear();
        Graveyard.GRAVEYARD_EDIT.clear();
        server = new Server(folder, new PrintStream(out, true));
        // The plug-in and its plugin.yml come from the test class path.
        server.load(getClass().getClassLoader());
    }

    void restart() throws Exception {
        // Stopping disables the plug-in, so it saves before the new server loads.
        run("stop");
        start();
    }

    /** Runs the console lines and returns what the server printed. */
    String run(String... lines) {
        // Cleared so that each call returns only the lines its own commands printed.
        out.reset();
        for (String line : lines)
            server.line(line);
        return out.toString();
    }

    /** Alice (op) joins and makes "Church" at the spawn (0.5 64 0.5) and "Hill" at 40 64 3, then goes back to the spawn. */
    void twoGraveyards() {
        run("join Alice op", "chat Alice /graveyard create", "chat Alice Church", "chat Alice Quiet", "move Alice 40 64 3",
                "chat Alice /graveyard create", "chat Alice Hill", "chat Alice Windy", "move Alice 0.5 64 0.5");
    }
}
