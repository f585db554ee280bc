/*
 * Checks that a destructive action waits for /confirm, that /cancel drops a pending one, and that
 * a pending request lapses after the configured timeout. Each test sends scripted steps through
 * run and then checks two things: the returned transcript, where each line is tagged with the
 * player it was sent to, and the homes stored by the data manager.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfirmationRulesTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // A one-second timeout lets the expiry test outlast it with a short real-time sleep.
        return Map.of("confirmations.timeout", 1);
    }

    private boolean has(String name, String home) {
        return plugin().getDataManager().homeExists(player(name).getUniqueId(), home);
    }

    @Test
    void confirmRunsTheActionOnceAndCancelDropsIt() {
        String out = run("join Eve", "Eve /confirm", "Eve /sethome keep", "Eve /delhome keep", "Eve /cancel", "Eve /confirm");
        assertTrue(out.contains("[Eve] Action cancelled."), out);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences: one for the /confirm before anything is pending and one for the
        // /confirm after /cancel.
        assertEquals(2, out.split("You have nothing to confirm", -1).length - 1, out);
        assertTrue(has("Eve", "keep"));
        out = run("Eve /delhome keep", "Eve /confirm", "Eve /confirm");
        assertFalse(has("Eve", "keep"));
        assertEquals(1, out.split("Home keep deleted", -1).length - 1, out);
        assertTrue(out.endsWith("[Eve] You have nothing to confirm."), out);
    }

    @Test
    void expiredRequestsAreDropped() throws InterruptedException {
        run("join Fay", "join Gus", "Fay /sethome keep", "Gus /sethome keep", "Fay /delhome keep", "Gus /delhome keep");
        // Sleeps in real time for 1.1s, past the one-second timeout, so both queued requests are
        // stale. Fay's is tried at once and Gus's only after a further wait; both must report
        // expiry and then leave nothing pending.
        Thread.sleep(1100);
        String out = run("Fay /confirm", "Fay /confirm");
        assertTrue(out.contains("[Fay] Your confirmation request has expired.")
                && out.endsWith("[Fay] You have nothing to confirm."), out);
        out = run("wait 10", "Gus /confirm");
        assertTrue(out.contains("[Gus] Your confirmation request has expired.")
                && out.endsWith("[Gus] You have nothing to confirm."), out);
        assertTrue(has("Fay", "keep") && has("Gus", "keep"));
    }
}
