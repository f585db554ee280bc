/*
 * Checks the /mycommands admin command both from the console and from a player without permission:
 * the info screen, reloading a config edited on disk, and the argument checks of the migrate
 * subcommand. The assertions match the plugin's literal messages, some of them in French.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class AdminCommandTest extends PluginTestBase {

    @Test
    void infoShowsVersionStorageEconomyAndSubcommands() {
        String out = run("/mycommands", "/mycommands what");
        assertTrue(out.contains("[CONSOLE] MyCommands v2.8.0") && out.contains("[CONSOLE] Stockage: YAML"), out);
        assertTrue(out.contains("[CONSOLE] Économie: ACTIVÉE") && out.contains("[CONSOLE] /mycommands migrate"), out);
        assertTrue(out.contains("[CONSOLE] Sous-commande inconnue: what"), out);
    }

    @Test
    void reloadRereadsConfigAndNeedsPermission() throws IOException {
        // The file is edited on disk, so the new limit and cost take effect only after a reload;
        // this lets the test show that Eve's refused reload left the old values in force.
        File file = new File(serverDir, "plugins/MyCommands/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set("limits.max-homes", 1);
        yaml.set("economy.costs.home-set", 1.0);
        yaml.save(file);
        String out = run("join Eve", "Eve /sethome one", "Eve /mycommands reload", "Eve /mycommands migrate check",
                "Eve /sethome two");
        assertTrue(out.contains("[Eve] You don't have permission to do that.\n[Eve] You don't have permission"), out);
        // No reload has run yet, so the limit of 1 does not apply and Eve's second home is
        // accepted.
        assertFalse(out.contains("home limit"), out);
        out = run("/mycommands reload", "Eve /sethome six");
        assertTrue(out.contains("[CONSOLE] Configuration reloaded.") && out.contains("[CONSOLE] MyCommands reloaded."), out);
        // The reported 2/1 is Eve's two earlier homes counted against the reloaded limit of 1.
        assertTrue(out.contains("[Eve] You have reached your home limit (2/1)."), out);
        run("join Fay", "money Fay 5", "Fay /sethome nest");
        // Fay starts with 5 and pays the reloaded home-set cost of 1.0, which leaves 4.0.
        assertEquals(4.0, plugin().getEconomyManager().getBalance(player("Fay")));
    }

    @Test
    void migrateRefusesTheCurrentTypeAndUnknownKinds() {
        // Storage is YAML here, so mysql2yaml is refused as the current type, while an unknown
        // kind or no argument prints the usage and help.
        String out = run("/mycommands migrate mysql2yaml", "/mycommands migrate sideways", "/mycommands migrate");
        assertTrue(out.contains("[CONSOLE] The data already uses that storage type."), out);
        assertTrue(out.contains("/mycommands migrate <yaml2mysql|mysql2yaml|check|auto>"), out);
        assertTrue(out.contains("[CONSOLE] /mycommands migrate check - Vérifier compatibilité"), out);
    }
}
