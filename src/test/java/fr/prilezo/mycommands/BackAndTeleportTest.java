/*
 * Tests /back, the /tpa request flow and the admin teleport commands by moving players and
 * comparing their block positions. pos formats a player's block coordinates as "x y z", so a whole
 * position can be compared as one string. The config sets a request timeout of 2 and a tpa delay
 * of 3, and the tick and wait steps in the request test are sized against those values.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class BackAndTeleportTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        return Map.of("limits.tp-request-timeout", 2, "teleport-delay.delay.tpa", 3);
    }

    private String pos(String name) {
        Location l = player(name).getLocation();
        return l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
    }

    @Test
    void backReturnsBeforeLastTeleportOrDeath() {
        String out = run("join Ann", "Ann /back");
        assertTrue(out.contains("[Ann] You have no previous location."), out);
        run("op Ann", "Ann /sethome base", "move Ann 10 64 10", "Ann /home base");
        // Ann joined at 0 64 0 and set base there, so /home takes her back from 10 64 10, and
        // /back then returns her to that spot.
        assertEquals("0 64 0", pos("Ann"));
        out = run("Ann /back");
        assertTrue(out.contains("[Ann] Teleported back to your previous location."), out);
        assertEquals("10 64 10", pos("Ann"));
        // /tp saves 10 64 10 as the previous location, so /back returns there.
        run("Ann /tp 40 70 40", "Ann /back");
        assertEquals("10 64 10", pos("Ann"));
        // Death also records a back location: Ann respawns at 0 64 0, and /back takes her to where
        // she died, 20 64 20.
        run("move Ann 20 64 20", "Ann /suicide");
        assertEquals("0 64 0", pos("Ann"));
        run("Ann /back");
        assertEquals("20 64 20", pos("Ann"));
    }

    @Test
    void tpaAcceptWithDelayDenyRefusedAndExpiry() {
        run("join Cat", "join Dan", "move Dan 20 64 20");
        String out = run("Cat /tpa Dan", "Dan /tpaccept");
        assertTrue(out.contains("[Cat] Teleport request sent to Dan."), out);
        assertTrue(out.contains("[Dan] Cat wants to teleport to you."), out);
        assertTrue(out.contains("[Cat] Teleporting in 3s"), out);
        assertEquals("0 64 0", pos("Cat"));
        // The 3-second tpa delay is 60 ticks at 20 ticks per second, so ticking 61 lets the
        // delayed teleport run.
        server.tick(61);
        assertEquals("20 64 20", pos("Cat"));
        out = run("Cat /tpa Dan", "Dan /tpdeny", "Dan /tpaccept");
        assertTrue(out.contains("[Cat] Dan denied your teleport request."), out);
        assertTrue(out.contains("[Dan] You have no pending teleport request."), out);
        // Waiting 2.1 goes past the 2-second timeout, so the request expires before Dan accepts.
        out = run("Cat /tpa Dan", "wait 2.1", "Dan /tpaccept", "Cat /tpa Cat");
        assertTrue(out.contains("[Cat] Your teleport request has expired."), out);
        assertTrue(out.contains("[Dan] You have no pending teleport request."), out);
        assertTrue(out.contains("[Cat] You can't send a teleport request to yourself."), out);
    }

    @Test
    void adminTeleportsToPlayerPlayerToPlayerCoordsHereAndAll() {
        run("join Eve", "op Eve", "join Fay", "join Gus", "move Fay 30 64 30");
        // Fay has no permission, while the op Eve can move herself, move one player to another and
        // get Player not found for an unknown name.
        String out = run("Fay /tp Eve", "Eve /tp Fay", "Eve /tp Gus Fay", "Eve /tp nobody");
        assertTrue(out.contains("[Fay] You don't have permission to do that."), out);
        assertEquals("30 64 30", pos("Eve"));
        assertEquals("30 64 30", pos("Gus"));
        assertTrue(out.contains("[Eve] Teleported Gus to Fay."), out);
        assertTrue(out.contains("[Gus] Teleported to Fay."), out);
        assertTrue(out.contains("[Eve] Player not found."), out);
        run("Eve /tp 5 80 -5", "Eve /tphere Fay");
        assertEquals("5 80 -5", pos("Eve"));
        assertEquals("5 80 -5", pos("Fay"));
        out = run("Eve /tpall");
        assertEquals("5 80 -5", pos("Gus"));
        // The expected count comes from the server's online players minus Eve rather than a fixed
        // number.
        int others = server.getOnlinePlayers().size() - 1;
        assertTrue(out.contains("[Eve] Teleported " + others + " player(s) to you."), out);
        assertTrue(out.contains("[Gus] Eve teleported everyone to them."), out);
        // Fails if any message lookup fell back to the Message not found text.
        assertFalse(out.contains("Message not found"), out);
    }
}
