/*
 * Checks the teleport delay and the command cooldown around /home. Moving during the delay cancels
 * it, only a finished teleport starts the cooldown and counts as a use, and an op or the bypass
 * permissions skip either rule.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CooldownRulesTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // Sets a three-second delay and a sixty-second cooldown for home; the waits below are
        // sized against these values.
        return Map.of("teleport-delay.delay.home", 3, "cooldowns.commands.home", 60);
    }

    private int x(String name) {
        return player(name).getLocation().getBlockX();
    }

    @Test
    void delayCancelledByMovingThenCooldownWithTimeLeftAndDelhomeCount() {
        String out = run("join Wes", "Wes /sethome base", "move Wes 10 64 10", "Wes /home base", "move Wes 12 64 12");
        assertTrue(out.contains("[Wes] Teleporting in 3s. Don't move."), out);
        out = run("wait 3.1");
        assertTrue(out.contains("[Wes] Teleport cancelled: you moved."), out);
        assertEquals(12, x("Wes"));
        // The cancelled attempt started no cooldown, so this /home is accepted. The 2.9s wait is
        // just short of the 3s delay, so Wes is still at x 12; 0.2s more completes the teleport at
        // the home's x 0.
        run("Wes /home base", "wait 2.9");
        assertEquals(12, x("Wes"));
        out = run("wait 0.2", "Wes /home base");
        assertEquals(0, x("Wes"));
        assertTrue(out.contains("[Wes] Teleported to home base."), out);
        // Just after the teleport about sixty seconds remain, which may show as 1m, 59s or 58s
        // depending on rounding and elapsed ticks.
        assertTrue(out.matches("(?s).*\\[Wes\\] Please wait (5[89]s|1m) before doing that again.*"), out);
        out = run("Wes /delhome base");
        assertTrue(out.contains("Delete home base? It was used 1 time(s)."), out);
    }

    @Test
    void delayAndCooldownBypassedByPermissionOrOp() {
        // Xav is op with both bypass permissions removed, yet skips both the delay and the
        // cooldown. Yan holds only the delay bypass, so Yan's second /home is held by the cooldown
        // and Yan stays at x 10.
        run("join Xav", "op Xav", "perm Xav -mycommands.cooldown.bypass", "perm Xav -mycommands.teleportdelay.bypass",
                "join Yan", "perm Yan mycommands.teleportdelay.bypass");
        for (String name : new String[] {"Xav", "Yan"}) {
            String out = run(name + " /sethome base", "move " + name + " 10 64 10", name + " /home base");
            assertEquals(0, x(name), out);
            assertFalse(out.contains("Teleporting in"), out);
            out = run("move " + name + " 10 64 10", name + " /home base");
            assertEquals(name.equals("Xav") ? 0 : 10, x(name), out);
        }
        String out = run("perm Yan mycommands.cooldown.bypass", "Yan /home base");
        assertEquals(0, x("Yan"), out);
    }
}
