/*
 * Covers commands that change a player's state (flight, god mode, fly speed, game mode, hat,
 * suicide, heal, feed and nicknames), used both on the caller and on another player. Permissions
 * are granted per test with op or perm lines. config() sets sixty-second cooldowns on heal and
 * feed, so a second use inside the same test is refused.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlayerStateTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        // These values are written into config.yml before the first start, so the cooldowns are in
        // force from the first command.
        return Map.of("cooldowns.commands.heal", 60, "cooldowns.commands.feed", 60);
    }

    @Test
    void flyGodSpeedGamemodeHatSuicideForSelfAndOthers() {
        // Ned only holds mycommands.fly, so he may toggle his own flight but not another player's.
        run("join Max", "op Max", "join Ned", "perm Ned mycommands.fly");
        Player max = player("Max"), ned = player("Ned");
        String out = run("Max /fly", "Max /fly Ned", "Ned /fly Max");
        assertTrue(max.getAllowFlight() && max.isFlying() && ned.getAllowFlight(), out);
        assertTrue(out.contains("[Max] Flight enabled for Ned.") && out.contains("[Ned] Flight enabled."), out);
        assertTrue(out.contains("[Ned] You don't have permission to do that."), out);
        run("Ned /fly");
        // A second /fly turns flight off and also stops Ned flying.
        assertFalse(ned.getAllowFlight() || ned.isFlying());
        run("Max /god");
        assertTrue(max.isInvulnerable());
        out = run("Max /god", "Max /speed 5", "Max /speed 11");
        assertFalse(max.isInvulnerable());
        // /speed 5 gives a fly speed of 0.5, so the command value is divided by 10; 11 is outside
        // 1 to 10 and leaves the speed at 0.5.
        assertEquals(0.5f, max.getFlySpeed());
        assertTrue(out.contains("[Max] Your fly speed is now 5."), out);
        assertTrue(out.contains("[Max] Speed must be a number from 1 to 10."), out);
        out = run("Max /gamemode creative Ned", "Max /gamemode 9");
        assertEquals(GameMode.CREATIVE, ned.getGameMode());
        assertTrue(out.contains("[Ned] Game mode set to creative."), out);
        assertTrue(out.contains("[Max] Unknown game mode: 9"), out);
        // The hand line gives Max three glass; the first /hat moves the whole stack of 3 to his
        // helmet, so his hand is empty and the second /hat is refused.
        out = run("hand Max GLASS 3", "Max /hat", "Max /hat");
        assertEquals(Material.GLASS, max.getInventory().getHelmet().getType());
        assertEquals(3, max.getInventory().getHelmet().getAmount());
        assertTrue(out.contains("[Max] You are now wearing GLASS.\n[Max] You must hold an item in your hand."), out);
        out = run("move Ned 40 64 40", "Ned /suicide");
        assertTrue(out.contains("[Ned] You killed yourself."), out);
        // After /suicide Ned respawns at block x 0, not at the x 40 he had moved to.
        assertEquals(0, ned.getLocation().getBlockX());
    }

    @Test
    void healAndFeedWithCooldownsAndOthers() {
        run("join Oli", "perm Oli mycommands.heal", "perm Oli mycommands.feed", "join Pia", "op Pia");
        Player oli = player("Oli");
        oli.setHealth(5);
        oli.setFoodLevel(2);
        String out = run("Oli /heal", "Oli /feed");
        assertEquals(20.0, oli.getHealth());
        assertEquals(20, oli.getFoodLevel());
        assertTrue(out.contains("[Oli] You have been healed.") && out.contains("[Oli] You have been fed."), out);
        oli.setHealth(5);
        oli.setFoodLevel(2);
        // Both commands fall inside their cooldowns, so health and food stay at 5 and 2; Oli lacks
        // the permission to heal others.
        out = run("Oli /heal", "Oli /feed", "Oli /heal Pia");
        assertEquals(5.0, oli.getHealth());
        assertEquals(2, oli.getFoodLevel());
        // The remaining time may read 58s, 59s or 1m depending on how much of the sixty seconds
        // has passed, hence a pattern rather than an exact string.
        assertTrue(out.matches("(?s).*\\[Oli\\] Please wait (5[89]s|1m) before doing that again.*"), out);
        assertTrue(out.contains("[Oli] You don't have permission to do that."), out);
        // Pia has used neither command yet, so both run on Oli and restore him to 20.
        out = run("Pia /heal Oli", "Pia /feed Oli");
        assertEquals(20.0, oli.getHealth());
        assertEquals(20, oli.getFoodLevel());
        assertTrue(out.contains("[Pia] You healed Oli.") && out.contains("[Pia] You fed Oli."), out);
    }

    @Test
    void nicknameSetValidatedBlacklistedTakenAndReset() {
        run("join Pat", "join Quinn", "op Quinn");
        String out = run("Pat /nick &aPatty", "Quinn /realname Patty");
        // Ampersand colour codes are turned into section-sign codes in the display name.
        assertEquals("\u00a7aPatty", player("Pat").getDisplayName());
        // /realname finds Pat by his nickname without its colour code.
        assertTrue(out.contains("[Quinn] Patty is Pat.") && !out.contains("Nobody"), out);
        // The attempts are, in order: an existing player's name, two forbidden forms (the second
        // with a colour code inside), a two-character name and a name with a forbidden character.
        out = run("Pat /nick Quinn", "Pat /nick TheAdmin", "Pat /nick Ad&cmin", "Pat /nick ab", "Pat /nick bad!name");
        assertTrue(out.contains("[Pat] That nickname is already a player's name."), out);
        // Splitting with limit -1 yields one more part than there are matches, so this counts
        // exactly two "not allowed" replies.
        assertEquals(2, out.split("That nickname is not allowed.", -1).length - 1, out);
        assertTrue(out.contains("[Pat] That nickname is too short (3 characters minimum)."), out);
        assertTrue(out.contains("[Pat] Invalid nickname."), out);
        // Every rejected attempt leaves the earlier nickname in place.
        assertEquals("\u00a7aPatty", player("Pat").getDisplayName());
        run("Pat /nick &aP&ba&ct&dt&ey&f1");
        assertEquals("\u00a7aP\u00a7ba\u00a7ct\u00a7dt\u00a7ey\u00a7f1", player("Pat").getDisplayName(), "colours do not count in the length");
        out = run("Pat /nick reset", "Quinn /realname Patty");
        assertEquals("Pat", player("Pat").getDisplayName());
        // Reset both restores the real name as the display name and clears the stored nickname to
        // null.
        assertNull(plugin().getDataManager().getNickname(player("Pat").getUniqueId()));
        assertTrue(out.contains("[Quinn] Nobody online has the nickname Patty."), out);
    }
}
