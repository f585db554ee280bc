/*
 * Checks name and location validation for homes, warps and nicknames through the messages shown to
 * player Ivy. says runs one line and requires Ivy to have received the expected text. hasHome and
 * warpExists confirm that rejected names and locations stored nothing and accepted ones were
 * stored.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValidatorRulesTest extends PluginTestBase {

    private void says(String line, String expected) {
        String out = run(line);
        assertTrue(out.contains("[Ivy] " + expected), line + "\n" + out);
    }

    private boolean hasHome(String home) {
        return plugin().getDataManager().homeExists(player("Ivy").getUniqueId(), home);
    }

    @Test
    void homeWarpAndNicknameNames() {
        run("join Ivy", "op Ivy");
        // Home names take 3 to 16 characters: 2 and 17 are refused, and 3 and 16 are accepted
        // below.
        says("Ivy /sethome ab", "That home name is too short");
        says("Ivy /sethome abcdefghijklmnopq", "That home name is too long");
        says("Ivy /sethome a.b", "Home names may only use letters");
        says("Ivy /home a.b", "Home names may only use letters");
        run("Ivy /sethome abc", "Ivy /sethome abcdefghijklmnop", "Ivy /sethome my_home-2");
        assertTrue(hasHome("abc") && hasHome("abcdefghijklmnop") && hasHome("my_home-2"));
        // Warp names take 3 to 32 characters: 2 and 33 are refused, and 32 is accepted.
        says("Ivy /setwarp ab", "That warp name is too short");
        says("Ivy /setwarp " + "w".repeat(33), "That warp name is too long");
        says("Ivy /setwarp w@rp", "Warp names may only use letters");
        run("Ivy /setwarp " + "w".repeat(32));
        assertTrue(plugin().getDataManager().warpExists("w".repeat(32)));
        // Colour codes do not count, so &a&bab is two visible characters and too short.
        says("Ivy /nick &a&bab", "That nickname is too short");
        says("Ivy /nick abcdefghijklmnopq", "That nickname is too long");
        says("Ivy /nick bad!", "Invalid nickname.");
        says("Ivy /nick &aIvory", "Your nickname is now Ivory.");
    }

    @Test
    void invalidAndUnsafeLocations() {
        run("join Ivy", "op Ivy");
        // A NaN coordinate is refused as invalid rather than as unsafe.
        run("move Ivy NaN 64 0");
        says("Ivy /sethome nan", "That location is not valid.");
        // y 330 and y -70 lie outside the world's height range, and fire at the feet is unsafe as
        // well.
        run("move Ivy 3 330 3");
        says("Ivy /sethome high", "That location is not safe.");
        run("move Ivy 3 -70 3");
        says("Ivy /sethome low", "That location is not safe.");
        run("block 7 63 7 FIRE", "move Ivy 7 64 7");
        says("Ivy /setwarp fire", "That location is not safe.");
        assertFalse(hasHome("nan") || hasHome("high") || hasHome("low") || plugin().getDataManager().warpExists("fire"));
        // y -20 is accepted, so the lower bound comes from the world's own heights rather than
        // from zero.
        run("move Ivy 9 64 9", "Ivy /sethome ground", "move Ivy 3 -20 3", "Ivy /sethome deep");
        assertTrue(hasHome("ground") && hasHome("deep"), "the world's own heights bound it");
        assertEquals(9, plugin().getDataManager().getHome(player("Ivy").getUniqueId(), "ground").getX());
    }
}
