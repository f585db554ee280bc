/*
 * Checks the world-wide time and weather commands and the per-player /ptime and /pweather
 * commands. The world-wide checks are table-driven: each entry pairs a command with the expected
 * world time, or with the expected hasStorm and isThundering values.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.WeatherType;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class TimeWeatherTest extends PluginTestBase {

    @Test
    void worldTimeAndWeatherCommands() {
        run("join Tim", "op Tim");
        World world = player("Tim").getWorld();
        // Each word is tried both as its own command (for example /day) and as an argument to
        // /time.
        String[] time = {"day 1000", "night 13000", "noon 6000", "midnight 18000"};
        for (String t : time) {
            String[] w = t.split(" ");
            // A different time is set first so that the check proves the command changed it.
            run("Tim /time noon", "Tim /" + w[0]);
            assertEquals(Long.parseLong(w[1]), world.getTime(), "/" + w[0]);
            run("Tim /time 100", "Tim /time " + w[0]);
            assertEquals(Long.parseLong(w[1]), world.getTime(), "/time " + w[0]);
        }
        assertTrue(run("Tim /time 4321").contains("Time set to 4321 ticks."));
        assertEquals(4321, world.getTime());
        assertTrue(run("Tim /time dusk").contains("[Tim] Usage: /time"));
        String[] weather = {"rain true false", "storm true true", "sun false false",
            "weather thunder true true", "weather rain true false", "weather clear false false"};
        for (String c : weather) {
            String[] w = c.split(" ");
            // Four-word entries hold a two-word command such as weather thunder; the last two
            // words are always the expected storm and thunder flags.
            String cmd = w.length == 4 ? w[0] + " " + w[1] : w[0];
            run("Tim /" + cmd);
            // Joining the two booleans, for example "truefalse" for rain, compares both flags in
            // one assertion.
            assertEquals(w[w.length - 2] + w[w.length - 1], "" + world.hasStorm() + world.isThundering(), cmd);
        }
    }

    @Test
    void personalTimeAndWeatherLeaveTheWorldAlone() {
        run("join Pia", "op Pia", "join Quin");
        World world = player("Pia").getWorld();
        // /day puts the world at 1000 ticks, and /sun clears any storm.
        run("Pia /sun", "Pia /day");
        String out = run("Pia /ptime night", "Pia /ptime noon Quin", "Pia /pweather rain Quin");
        assertTrue(out.contains("Personal time of Quin set to noon."), out);
        // After 200 ticks the world has moved from 1000 to 1200 while the personal times stay at
        // 13000 and 6000, so /ptime holds a fixed time.
        server.tick(200);
        assertEquals(13000, player("Pia").getPlayerTime());
        assertEquals(6000, player("Quin").getPlayerTime());
        assertEquals(WeatherType.DOWNFALL, player("Quin").getPlayerWeather());
        assertEquals(1200, world.getTime());
        assertFalse(world.hasStorm());
        run("Pia /ptime reset", "Pia /pweather sun");
        // Reset makes the player's time follow the world's full time again.
        assertEquals(world.getFullTime(), player("Pia").getPlayerTime());
        assertEquals(WeatherType.CLEAR, player("Pia").getPlayerWeather());
        run("Pia /pweather reset Quin");
        // Reset weather reads back as null, under which the player follows the world's weather.
        assertNull(player("Quin").getPlayerWeather());
        assertTrue(run("Quin /ptime day").contains("[Quin] You don't have permission"));
    }
}
