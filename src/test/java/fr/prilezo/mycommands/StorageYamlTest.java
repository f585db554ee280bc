/*
 * Sets homes, a warp, the spawn, a nickname, vanish, god mode, social spy, an ignore, a message
 * and a home teleport, then restarts and checks that each one is still there. StorageMySQLTest
 * runs the same test with its own config(), so nothing here may depend on the storage type.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StorageYamlTest extends PluginTestBase {

    @Test
    void dataFlagsIgnoresAndStatisticsKeptAcrossRestart() {
        // The home gone is created and then deleted, so two homes are counted as created but only
        // base remains.
        run("join Ann", "op Ann", "join Bob", "perm Bob mycommands.god", "move Ann 10 64 10", "Ann /sethome base", "Ann /sethome gone",
                "Ann /delhome gone", "Ann /confirm", "Ann /setwarp hub", "Ann /setspawn", "Ann /nick Annie",
                "Ann /vanish", "Ann /god", "Ann /socialspy", "Ann /ignore Bob", "Ann /msg Bob hi", "move Ann 0 64 0", "Ann /home base",
                "Bob /god", "Bob /god");
        restart();
        // The expected type comes from config(): yaml by default, or the subclass's storage.type.
        assertEquals(config().getOrDefault("storage.type", "yaml"), plugin().getStorageType());
        // Ann was in god mode before the restart, so /god turns it off; Bob toggled twice and had
        // it off, so his /god turns it on.
        String out = run("join Bob", "join Ann", "op Ann", "perm Bob mycommands.god", "Ann /homes", "Ann /stats", "Bob /msg Ann hey", "Ann /god", "Bob /god");
        assertTrue(out.contains("[Ann] - base") && !out.contains("gone"), out);
        assertNotNull(plugin().getDataManager().getWarp("hub"));
        assertEquals(10, plugin().getDataManager().getSpawn().getBlockX());
        assertEquals("Annie", player("Ann").getDisplayName());
        assertFalse(player("Bob").canSee(player("Ann")));
        assertTrue(plugin().getDataManager().hasSocialSpy(player("Ann").getUniqueId()));
        assertTrue(out.contains("[Bob] That player is ignoring you.") && !out.contains("[Ann] [Bob -> me]"), out);
        assertTrue(out.contains("[Ann] God mode disabled.") && out.contains("[Bob] God mode enabled."), out);
        // The single /home base before the restart is the one teleport counted, both in total and
        // under homes.
        assertTrue(out.contains("[Ann] Téléportations totales: 1\n[Ann]   ├─ Homes: 1"), out);
        assertTrue(out.contains("[Ann] Homes créés: 2\n[Ann] Messages envoyés: 1"), out);
    }
}
