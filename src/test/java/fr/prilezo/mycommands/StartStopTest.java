/*
 * Checks start-up and shutdown: the enable line in the log, the default files in the data folder,
 * a bound executor for each declared command, and that a home set before /stop is still found
 * after a restart.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;

class StartStopTest extends PluginTestBase {

    @Test
    void enablesWithFilesCommandsAndListeners() {
        String log = String.join("\n", server.output());
        assertTrue(log.contains("MyCommands v2.8.0 enabled!"), log);
        File data = new File(serverDir, "plugins/MyCommands");
        for (String file : new String[] {"config.yml", "guis.yml", "languages/messages_en.yml"}) {
            assertTrue(new File(data, file).isFile(), file);
        }
        // Each command declared in the plug-in description must have an executor attached.
        for (String name : plugin().getDescription().getCommands().keySet()) {
            PluginCommand command = plugin().getCommand(name);
            assertNotNull(command.getExecutor(), name);
        }
        assertTrue(run("join Alice", "Alice /help").contains("[Alice] /spawn"));
    }

    @Test
    void stopSavesAndShutsDown() {
        run("join Bob", "op Bob", "Bob /sethome base");
        String out = run("stop");
        assertTrue(out.contains("MyCommands disabled."), out);
        restart();
        // Bob is offline after the restart, so his UUID comes from the offline-player lookup.
        assertNotNull(plugin().getDataManager().getHome(Bukkit.getOfflinePlayer("Bob").getUniqueId(), "base"));
    }
}
