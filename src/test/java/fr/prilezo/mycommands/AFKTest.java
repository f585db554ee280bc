/*
 * Drives the AFK feature through the run script from PluginTestBase, which takes joins, player
 * commands, placeholder lookups and waits, then searches the returned output text. The config
 * override sets small auto-AFK and kick thresholds of 1 and 2, so the idle test can reach both
 * with sleeps of about a second.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AFKTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // kick-enabled must be true for the kick assertions in the idle test to hold.
        return Map.of("afk.auto-afk-time", 1, "afk.kick-enabled", true, "afk.kick-time", 2);
    }

    @Test
    void manualToggleBroadcastsCountsAndActivityReturns() {
        run("join Ann", "join Ben");
        String out = run("Ann /afk", "Ben /list", "papi Ann %mycommands_afk%");
        assertTrue(out.contains("[Ann] You are now AFK.") && out.contains("[Ben] Ann is now AFK."), out);
        assertTrue(out.contains("[Ben] Online players: 2/") && out.contains("(1 active, 1 AFK)"), out);
        assertTrue(out.contains("[AFK] Ann") && out.contains("yes"), out);
        out = run("Ann /afk", "papi Ann %mycommands_afk%");
        assertTrue(out.contains("[Ann] You are no longer AFK.") && out.contains("[Ben] Ann is no longer AFK."), out);
        assertFalse(out.contains("Ann is now AFK") || out.contains("yes"), out);
        // Chatting while AFK counts as activity, and the short wait gives that return time to
        // appear in the output.
        out = run("Ann /afk", "Ann hello", "wait 0.05");
        assertTrue(out.contains("[Ben] Ann is no longer AFK."), out);
        out = run("Ann /afk", "Ann /list");
        assertTrue(out.contains("[Ann] You are no longer AFK.") && out.contains("(2 active, 0 AFK)"), out);
        // AFK is turned off on the live config and restored right after the command, before the
        // assertions, so a failed assertion cannot leave it disabled for the steps that follow.
        plugin().getConfig().set("afk.enabled", false);
        out = run("Ann /afk");
        plugin().getConfig().set("afk.enabled", true);
        assertTrue(out.contains("[Ann] AFK is disabled."), out);
        assertFalse(plugin().getAFKManager().isAFK(player("Ann").getUniqueId()));
        run("quit Ann", "quit Ben");
    }

    @Test
    void idlePlayersTurnAfkReturnOnMoveAndAreKickedExceptBypass() throws InterruptedException {
        run("join Cal", "join Dan", "perm Dan mycommands.afk.bypass", "join Eve");
        // Sleeping past the idle threshold and then waiting lets the inactivity check mark Cal and
        // Eve, while Dan's bypass permission keeps him active.
        Thread.sleep(1100);
        String out = run("wait 1");
        assertTrue(out.contains("[Cal] You are now AFK (inactive).") && out.contains("[Dan] Eve is now AFK."), out);
        assertFalse(out.contains("Dan is now AFK"), out);
        out = run("move Eve 5 64 5", "papi Eve %mycommands_afk%");
        assertTrue(out.contains("[Eve] You are no longer AFK.") && out.contains("[Cal] Eve is no longer AFK."), out);
        assertTrue(out.endsWith("no"), out);
        // By this point Cal has stayed idle long enough to be kicked, while Dan's bypass and Eve's
        // earlier move keep both of them online.
        Thread.sleep(1000);
        out = run("wait 1");
        assertTrue(out.contains("[Cal] (kicked) You were kicked for being AFK too long."), out);
        assertTrue(out.contains("[Dan] Cal was kicked for being AFK."), out);
        assertNull(player("Cal"));
        assertFalse(out.contains("Dan was kicked") || out.contains("Eve was kicked"), out);
        assertTrue(player("Dan").isOnline() && player("Eve").isOnline(), out);
        run("quit Dan", "quit Eve");
    }
}
