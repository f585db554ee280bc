/*
 * Checks the outside integrations. Placeholder values must follow live homes, warps, balance and
 * AFK state. The provider registered with MyCore must report homes, states, nickname and the
 * permission-based home limit until the server stops.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import fr.prilezo.mycore.api.player.PlayerProvider;
import standin.builtin.CoreStandin;

class IntegrationsTest extends PluginTestBase {

    /**
     * This script step expands four placeholders for Gus, joined by |, onto a console line.
     */
    private static final String PAPI = "papi Gus %mycommands_homes_count%|%mycommands_warps_list%|"
            + "%mycommands_economy_balance%|%mycommands_afk%";

    @Test
    void placeholdersAnswerFromLiveData() {
        run("join Gus", "op Gus", "Gus /sethome alpha", "Gus /sethome beta", "Gus /setwarp west", "money Gus 12.5");
        assertTrue(run(PAPI).contains("[CONSOLE] 2|west|12.50|no"));
        String out = run("Gus /delhome alpha", "Gus /confirm", "Gus /delwarp west", "Gus /confirm", "money Gus 3",
                "Gus /afk", PAPI);
        // After deleting a home and the only warp, the count is 1 and the warp list reads None;
        // the balance is always shown with two decimals.
        assertTrue(out.contains("[CONSOLE] 1|None|3.00|yes"), out);
    }

    @Test
    void myCoreProviderListsHomesAndStatesUntilStop() {
        String out = run("join Hal", "op Hal", "Hal /sethome hut", "Hal /god", "Hal /vanish", "Hal /nick Hally",
                "Hal /afk", "mycore Hal");
        assertTrue(out.contains("[CONSOLE] provider: MyCommands 2.8.0\n[CONSOLE] enabled: true"), out);
        assertTrue(out.contains("[CONSOLE] homes: hut\n[CONSOLE] home count: 1"), out);
        assertTrue(out.contains("[CONSOLE] afk: true\n[CONSOLE] vanished: true\n[CONSOLE] frozen: false\n"
                + "[CONSOLE] god: true"), out);
        assertTrue(out.contains("[CONSOLE] nickname: Hally"), out);
        // The max homes value comes from the sethome.75 permission.
        assertTrue(run("join Ivy", "perm Ivy mycommands.sethome.75", "mycore Ivy").contains("[CONSOLE] max homes: 75"));
        CoreStandin core = (CoreStandin) Bukkit.getPluginManager().getPlugin("MyCore");
        assertNotNull(core.getProvider(PlayerProvider.class));
        // Stopping the server must unregister the provider; start then brings the server back up.
        server.stop();
        assertNull(core.getProvider(PlayerProvider.class));
        start();
    }
}
