/*
 * Checks the configured cost of each paid command against the balance, including how permission
 * discounts reduce it, the bypass permission, refusal when funds are short, and the refund when a
 * /tpa is denied. Balances are read straight from the economy manager. The money script step sets
 * a balance outright, since the numbers in the nickname test only add up that way.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class EconomyTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        return Map.of("economy.costs.home-set", 20.0, "economy.costs.home-teleport", 10.0, "economy.costs.warp", 8.0,
                "economy.costs.spawn", 6.0, "economy.costs.back", 4.0, "economy.costs.tpa-request", 2.0,
                "economy.costs.home-delete", 3.0, "economy.costs.nick-change", 6.0);
    }

    private double balance(String name) {
        return plugin().getEconomyManager().getBalance(player(name));
    }

    @Test
    void eachPaidCommandTakesItsCostLessTheHighestDiscountAndBypassIsFree() {
        run("join Sam", "op Sam", "Sam /setwarp market", "Sam /setspawn", "join Rae", "money Rae 100");
        // Starting from 100: sethome 20 gives 80, overwriting the same home costs nothing, then
        // home 10, warp 8, spawn 6, back 4 and tpa 2 bring it to 50. The discounts show in the
        // home cost: vip takes 10 to 9 (41), adding mvp takes it to 7.5 (33.5), and adding admin
        // takes it to 5 (28.5). So only the highest discount applies, never their sum.
        String[][] steps = {{"/sethome base", "80"}, {"/sethome base", "80"}, {"/home base", "70"},
            {"/warp market", "62"}, {"/spawn", "56"}, {"/back", "52"}, {"/tpa Sam", "50"},
            {"perm Rae mycommands.economy.discount.vip", "50"}, {"/home base", "41"},
            {"perm Rae mycommands.economy.discount.mvp", "41"}, {"/home base", "33.5"},
            {"perm Rae mycommands.economy.discount.admin", "33.5"}, {"/home base", "28.5"}};
        for (String[] step : steps) {
            // Entries that start with a slash are Rae's commands; the rest are console script
            // steps.
            String out = run(step[0].startsWith("/") ? "Rae " + step[0] : step[0]);
            assertEquals(Double.parseDouble(step[1]), balance("Rae"), 0.001, step[0] + "\n" + out);
        }
        String out = run("Rae /home base");
        assertTrue(out.contains("[Rae] You paid $5.00."), out);
        out = run("join Tom", "perm Tom mycommands.economy.bypass", "Tom /sethome tom", "Tom /home tom");
        assertTrue(out.contains("[Tom] This action is free for you."), out);
        assertTrue(plugin().getDataManager().homeExists(player("Tom").getUniqueId(), "tom"), out);
        assertEquals(0.0, balance("Tom"));
    }

    @Test
    void shortOfMoneyIsRefusedAndStaysAndTpdenyRefunds() {
        run("join Uma", "join Vic", "money Uma 25", "Uma /sethome hut", "move Uma 30 64 30");
        // After paying 20 of 25 for the first home, Uma has 5. That is short of both the 10 to
        // teleport and the 20 for a second home, so neither action happens and nothing is taken.
        String out = run("Uma /home hut", "Uma /sethome hut2");
        assertTrue(out.contains("[Uma] You need $10.00 but only have $5.00."), out);
        assertTrue(out.contains("[Uma] You need $20.00 but only have $5.00."), out);
        assertEquals(30, player("Uma").getLocation().getBlockX());
        assertFalse(plugin().getDataManager().homeExists(player("Uma").getUniqueId(), "hut2"));
        assertEquals(5.0, balance("Uma"));
        run("Uma /tpa Vic");
        assertEquals(3.0, balance("Uma"));
        out = run("Vic /tpdeny");
        assertTrue(out.contains("[Uma] You were refunded $2.00."), out);
        assertEquals(5.0, balance("Uma"));
        // Xan is op and ends with no balance and no refund line, so the op's request was never
        // charged.
        out = run("join Xan", "op Xan", "Xan /tpa Vic", "Vic /tpdeny");
        assertFalse(out.contains("[Xan] You were refunded"), out);
        assertEquals(0.0, balance("Xan"));
    }

    @Test
    void deletingAHomeAndChangingTheNicknameAreCharged() {
        // A balance of 2 is below the delete cost of 3, so the confirmed delete is refused and the
        // home stays. With 10, delete 3 and nick 6 leave 1, too little for another nick.
        run("join Wes", "money Wes 20", "Wes /sethome den", "money Wes 2", "Wes /delhome den", "Wes /confirm");
        assertTrue(plugin().getDataManager().homeExists(player("Wes").getUniqueId(), "den"));
        run("money Wes 10", "Wes /delhome den", "Wes /confirm", "Wes /nick Wesley");
        assertFalse(plugin().getDataManager().homeExists(player("Wes").getUniqueId(), "den"));
        assertEquals(1.0, balance("Wes"));
        assertEquals("Wesley", player("Wes").getDisplayName());
        String out = run("Wes /nick Westo");
        assertTrue(out.contains("[Wes] You need $6.00 but only have $1.00."), out);
        assertEquals("Wesley", player("Wes").getDisplayName());
    }
}
