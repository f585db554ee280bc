/*
 * Checks the vanish, freeze and kick commands through console-driven scenarios on one server
 * shared by the class. Vanish is verified both through Player.canSee and through /list output.
 * Freeze is verified through refused movement, chat and commands, and through its survival across
 * a restart. Kick is verified by the player no longer being found online afterwards.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModerationTest extends PluginTestBase {

    @Test
    void vanishHidesFromPlayersWithoutSeePermissionAndInList() {
        // Vera and Carl are operators, so Carl may see vanished players and Bob may not.
        run("join Vera", "op Vera", "join Bob", "join Carl", "op Carl");
        assertTrue(run("Vera /vanish").contains("[Vera] You are now vanished."));
        assertFalse(player("Bob").canSee(player("Vera")));
        assertTrue(player("Carl").canSee(player("Vera")));
        assertFalse(run("Bob /list").contains("Vera"));
        // Players who may see vanished ones still get them in /list, marked with a [V] tag.
        assertTrue(run("Carl /list").contains("[V] Vera"));
        assertTrue(run("Vera /vanish").contains("[Vera] You are now visible."));
        assertTrue(player("Bob").canSee(player("Vera")));
        assertTrue(run("Bob /list").contains("Vera"));
    }

    @Test
    void frozenPlayerCannotMoveChatOrRunCommandsUntilFreedAgain() {
        run("join Fred", "op Fred", "join Zed");
        String out = run("Fred /freeze Zed");
        assertTrue(out.contains("[Fred] Froze Zed.") && out.contains("[Zed] You have been frozen."), out);
        out = run("move Zed 9 64 9", "Zed hello there", "Zed /rules");
        // The move to x 9 is undone, so Zed keeps his earlier x of 0.5.
        assertEquals(0.5, player("Zed").getLocation().getX());
        assertTrue(out.contains("[Zed] You are frozen and can't move."), out);
        assertTrue(out.contains("[Zed] You are frozen and can't chat.") && !out.contains("hello there"), out);
        assertTrue(out.contains("[Zed] You are frozen and can't use commands.") && !out.contains("Be respectful"), out);
        // The freeze flag is stored, so after the restart Zed's movement is still refused.
        restart();
        assertTrue(run("join Zed", "move Zed 9 64 9").contains("[Zed] You are frozen and can't move."), "kept across restart");
        // Fred has to rejoin and be made operator again after the restart; /freeze on a player who
        // is already frozen frees him, after which the move to 9 and /rules both work.
        out = run("join Fred", "op Fred", "Fred /freeze Zed", "move Zed 9 64 9", "Zed /rules");
        assertTrue(out.contains("[Zed] You are no longer frozen."), out);
        assertEquals(9, player("Zed").getLocation().getX());
        assertTrue(out.contains("[Zed] 1. Be respectful."), out);
    }

    @Test
    void kickDisconnectsWithReasonOrDefault() {
        run("join Kate", "op Kate", "join Lee");
        String out = run("Kate /kick Lee Spamming the chat");
        assertTrue(out.contains("[Lee] (kicked) You were kicked by Kate: Spamming the chat"), out);
        assertTrue(out.contains("[Kate] Kicked Lee: Spamming the chat"), out);
        assertNull(player("Lee"));
        // Kicked from the console with no reason, so the kicker is named CONSOLE and the default
        // reason text is used.
        out = run("join Lee", "/kick Lee");
        assertTrue(out.contains("[Lee] (kicked) You were kicked by CONSOLE: Kicked by an operator."), out);
        assertNull(player("Lee"));
    }
}
