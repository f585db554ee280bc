/*
 * Exercises private messages, replies, social spy, ignore lists, /me and /broadcast end to end by
 * driving console lines through run and matching the lines it returns. A line starting with a
 * player name runs that text as the player, and each output line is prefixed with the bracketed
 * name of whoever received it, so the assertions check who saw what. All three tests share one
 * server for the class, and each test uses its own player names. The reply target set by one
 * message carries into the next command.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MessagingTest extends PluginTestBase {

    /**
     * Reads the messages-sent counter that the statistics manager keeps under the UUID of the
     * online player with that exact name.
     */
    private int sent(String name) {
        return plugin().getStatisticsManager().getMessagesSent(player(name).getUniqueId());
    }

    @Test
    void msgAndReplyShowBothNamesSpiesSeeCopiesAndCount() {
        // Jo is made an operator so he can turn on social spy later; Kay stays a plain player and
        // shows that non-spies get no copy.
        run("join Hal", "join Ivy", "join Jo", "op Jo", "join Kay");
        String out = run("Hal /msg Ivy hello there");
        assertTrue(out.contains("[Hal] [me -> Ivy] hello there"), out);
        assertTrue(out.contains("[Ivy] [Hal -> me] hello there"), out);
        // Jo has not enabled social spy yet, so no line may be addressed to him.
        assertFalse(out.contains("[Jo]"), out);
        // Ivy's /reply goes to Hal because Hal's /msg made him her last correspondent.
        out = run("Jo /socialspy", "Ivy /reply hi back");
        assertTrue(out.contains("[Jo] Social spy enabled."), out);
        assertTrue(out.contains("[Ivy] [me -> Hal] hi back"), out);
        assertTrue(out.contains("[Hal] [Ivy -> me] hi back"), out);
        assertTrue(out.contains("[Jo] [Spy] Ivy -> Hal: hi back"), out);
        assertFalse(out.contains("[Kay]"), out);
        out = run("Hal /msg Ivy again");
        assertTrue(out.contains("[Jo] [Spy] Hal -> Ivy: again"), out);
        // Hal sent two messages with /msg and Ivy one with /reply, so replies are counted as sent
        // messages too.
        assertEquals(2, sent("Hal"));
        assertEquals(1, sent("Ivy"));
        // Jo never received a message, so he has no reply target; the other two lines check the
        // refusal to message oneself and the refusal for an unknown name.
        out = run("Jo /reply nobody", "Hal /msg Hal me", "Hal /msg Ghost x");
        assertTrue(out.contains("[Jo] You have nobody to reply to."), out);
        assertTrue(out.contains("[Hal] You can't message yourself."), out);
        assertTrue(out.contains("[Hal] Player not found."), out);
    }

    @Test
    void ignoreBlocksMessagesAndRepliesUntilToggledOff() {
        run("join Kim", "join Lee");
        // A bare /ignore lists the ignored players, one "- name" line under the header.
        String out = run("Kim /ignore Lee", "Lee /msg Kim yo", "Kim /ignore", "Kim /ignore Kim");
        assertTrue(out.contains("[Kim] You are now ignoring Lee."), out);
        assertTrue(out.contains("[Lee] That player is ignoring you."), out);
        assertFalse(out.contains("[Kim] [Lee -> me]"), out);
        assertTrue(out.contains("[Kim] Ignored players:\n[Kim] - Lee"), out);
        assertTrue(out.contains("[Kim] You can't ignore yourself."), out);
        // Ignoring works one way: Kim can still message Lee, but Lee's reply is refused and its
        // text never appears anywhere.
        out = run("Kim /msg Lee hey", "Lee /reply back off");
        assertTrue(out.contains("[Lee] [Kim -> me] hey"), out);
        assertTrue(out.contains("[Lee] Kim is ignoring you."), out);
        assertFalse(out.contains("back off"), out);
        // A second /ignore Lee toggles the entry off, after which Lee's message gets through and
        // the list is empty.
        out = run("Kim /ignore Lee", "Lee /msg Kim yo", "Kim /ignore");
        assertTrue(out.contains("[Kim] You no longer ignore Lee."), out);
        assertTrue(out.contains("[Kim] [Lee -> me] yo"), out);
        assertTrue(out.contains("[Kim] You are not ignoring anyone."), out);
    }

    @Test
    void meAndBroadcastReachEveryoneFormatted() {
        run("join Mia", "join Nat");
        // The /broadcast without a player prefix runs as the console and is delivered to both
        // players; Mia is not an operator, so her broadcast is refused and nothing is sent.
        String out = run("Mia /me waves at all", "/broadcast Server restart soon", "Mia /broadcast hi");
        assertTrue(out.contains("[Mia] * Mia waves at all"), out);
        assertTrue(out.contains("[Nat] * Mia waves at all"), out);
        assertTrue(out.contains("[Mia] [Broadcast] Server restart soon"), out);
        assertTrue(out.contains("[Nat] [Broadcast] Server restart soon"), out);
        assertTrue(out.contains("[Mia] You don't have permission to do that."), out);
        assertFalse(out.contains("[Broadcast] hi"), out);
    }
}
