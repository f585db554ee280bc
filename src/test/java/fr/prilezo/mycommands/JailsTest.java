/*
 * Checks jails: jailing moves the player to the jail and blocks movement and most commands. A
 * timed sentence ends by server ticks and returns the player to where they were, while a sentence
 * without a duration is permanent; jails can also be listed and deleted. The second test restarts
 * the plugin to show that a sentence keeps running while the player is offline and that a
 * still-jailed player is sent back on join.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JailsTest extends PluginTestBase {

    private boolean jailed(String name) {
        return plugin().getJailManager().isJailed(player(name).getUniqueId());
    }

    @Test
    void jailBlocksMovesAndCommandsUntilTimedReleaseOrUnjail() {
        run("join Warden", "op Warden", "join Jay", "move Warden 40 64 40", "Warden /setjail cell", "move Jay 5 64 5");
        String out = run("Warden /jail Jay cell 2s griefing");
        assertTrue(out.contains("[Warden] Jailed Jay in cell (2s). Reason: griefing"), out);
        assertTrue(out.contains("[Jay] You have been jailed in cell (2s). Reason: griefing"), out);
        assertEquals(40, player("Jay").getLocation().getX());
        out = run("move Jay 45 64 45", "Jay /motd", "Jay /rules");
        // The move is undone, and /motd is refused in jail while /rules is still allowed.
        assertEquals(40, player("Jay").getLocation().getX());
        assertTrue(out.contains("[Jay] You can't use that command in jail.") && !out.contains("Welcome"), out);
        assertTrue(out.contains("[Jay] 1. Be respectful."), out);
        // Two seconds is 40 ticks at 20 ticks per second. After 30 ticks the sentence still holds;
        // after 41 it has ended and Jay is back at x 5.
        server.tick(30);
        assertTrue(jailed("Jay"));
        server.tick(11);
        assertFalse(jailed("Jay"));
        assertEquals(5, player("Jay").getLocation().getX());

        // Jailing again without a duration replaces the 2s sentence with a permanent one, so Jay
        // is still jailed 1000 ticks later.
        run("Warden /jail Jay cell 2s", "Warden /jail Jay cell");
        assertTrue(run("Warden /jails").contains("[Warden] - cell (world 40, 64, 40)"));
        server.tick(1000);
        assertTrue(jailed("Jay"), "no duration: permanent");
        // The second /unjail and the unknown jail name check the refusal messages.
        out = run("Warden /unjail Jay", "Warden /unjail Jay", "Warden /jail Jay nowhere");
        assertFalse(jailed("Jay"));
        assertEquals(5, player("Jay").getLocation().getX());
        assertTrue(out.contains("[Warden] Released Jay.") && out.contains("[Jay] You have been released from jail."), out);
        assertTrue(out.contains("[Warden] Jay is not jailed.") && out.contains("[Warden] Jail nowhere not found."), out);
        out = run("Warden /deljail cell", "Warden /deljail cell", "Warden /jails");
        assertTrue(out.contains("[Warden] Jail cell deleted.") && out.contains("[Warden] Jail cell not found."), out);
        assertTrue(out.contains("[Warden] There are no jails."), out);
    }

    @Test
    void jailKeptAcrossRestartAndRejoiningPlayerIsSentBack() throws InterruptedException {
        String out = run("join Guard", "op Guard", "move Guard 60 64 60", "Guard /setjail hold", "join Kim",
                "Guard /jail Kim hold 1h", "join Lou", "move Lou 7 64 7", "Guard /jail Lou hold 1s", "quit Lou");
        assertTrue(out.contains("Jailed Kim in hold (1h)"), out);
        // This waits in real time, not ticks: Lou's one-second sentence runs out while Lou is
        // offline, so after the restart Lou rejoins free and back at x 7.
        Thread.sleep(1100);
        restart();
        run("join Lou", "wait 0.1");
        assertFalse(jailed("Lou"), "served while away");
        assertEquals(7, player("Lou").getLocation().getX());
        run("join Kim");
        assertTrue(jailed("Kim"));
        out = run("wait 0.1", "Kim /spawn");
        assertEquals(60, player("Kim").getLocation().getX());
        assertTrue(out.contains("[Kim] You are still jailed.") && out.contains("[Kim] You can't use that command"), out);
        run("/unjail Kim");
        assertFalse(jailed("Kim"));
        // Kim joined at the spawn point, so release puts her back at x 0.5 rather than leaving her
        // at the jail.
        assertEquals(0.5, player("Kim").getLocation().getX());
    }
}
