/*
 * Checks homes end to end: setting, overwriting, listing, delayed teleport and confirmed deletion.
 * It also covers the per-player limit from config and permissions, the unsafe-location check, and
 * how the teleport delay and cooldown interact. The helper has asks the data manager directly
 * instead of parsing output.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class HomesTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // Sets a limit of two homes, a two-second delay and a sixty-second cooldown on home.
        return Map.of("limits.max-homes", 2, "teleport-delay.delay.home", 2, "cooldowns.commands.home", 60);
    }

    private boolean has(String name, String home) {
        return plugin().getDataManager().homeExists(player(name).getUniqueId(), home);
    }

    @Test
    void setListTeleportDelete() {
        String out = run("join Ann", "move Ann 5 64 5", "Ann /sethome base", "Ann /sethome base", "Ann /homes");
        assertTrue(out.contains("[Ann] base already exists and will be overwritten.") && out.contains("[Ann] - base"), out);
        out = run("move Ann 20 64 20", "Ann /home base", "wait 2.5");
        assertTrue(out.contains("[Ann] Teleported to home base."), out);
        assertEquals(5, player("Ann").getLocation().getX());
        run("Ann /delhome base");
        // Deletion stays pending until /confirm, so the home still exists here.
        assertTrue(has("Ann", "base"));
        out = run("Ann /confirm", "Ann /homes");
        assertFalse(has("Ann", "base"));
        assertTrue(out.contains("[Ann] Home base deleted.") && out.contains("[Ann] You have no homes."), out);
    }

    @Test
    void limitFromConfigThenHighestPermissionThenUnlimited() {
        String out = run("join Ben", "Ben /sethome one", "Ben /sethome two", "Ben /sethome three");
        assertTrue(out.contains("[Ben] You have reached your home limit (2/2)."), out);
        assertFalse(has("Ben", "three"));
        // Setting an existing name while at the limit is accepted as an overwrite.
        assertTrue(run("Ben /sethome two").contains("two already exists"));
        // With both sethome.1 and sethome.3 granted, the highest, 3, replaces the config's 2:
        // three is allowed and four is refused.
        run("perm Ben mycommands.sethome.1", "perm Ben mycommands.sethome.3", "Ben /sethome three", "Ben /sethome four");
        assertTrue(has("Ben", "three"));
        assertFalse(has("Ben", "four"));
        run("perm Ben mycommands.sethome.unlimited", "Ben /sethome four");
        assertTrue(has("Ben", "four"));
    }

    @Test
    void unsafeLocationIsForcedBySneaking() {
        // Lava in the block under the player's feet makes the spot unsafe; sneaking while setting
        // the home overrides the check.
        String out = run("join Cat", "block 30 63 30 LAVA", "move Cat 30 64 30", "Cat /sethome lava");
        assertTrue(out.contains("[Cat] That location is not safe."), out);
        assertFalse(has("Cat", "lava"));
        run("sneak Cat on", "Cat /sethome lava");
        assertTrue(has("Cat", "lava"));
    }

    @Test
    void movingCancelsTheDelayAndOnlyADoneTeleportStartsTheCooldown() {
        // The move one second into the two-second delay cancels the teleport, so Dan stays at x 41
        // after the full wait.
        String out = run("join Dan", "Dan /sethome base", "move Dan 40 64 40", "Dan /home base", "wait 1",
                "move Dan 41 64 40", "wait 2");
        assertTrue(out.contains("[Dan] Teleport cancelled: you moved."), out);
        assertEquals(41, player("Dan").getLocation().getX());
        out = run("Dan /home base", "wait 2.5", "Dan /home base");
        int done = out.indexOf("[Dan] Teleported to home base.");
        // The teleport must come before the cooldown notice, which shows that the earlier
        // cancelled attempt did not start the cooldown.
        assertTrue(done >= 0 && out.indexOf("[Dan] Please wait") > done, out);
        assertEquals(0.5, player("Dan").getLocation().getX());
    }
}
