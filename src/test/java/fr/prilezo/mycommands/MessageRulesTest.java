/*
 * Checks the message manager and message coverage. It tests placeholder substitution, colour
 * conversion and stripping, the fallback for missing keys, compact time formatting and reloading
 * into another language file. It also checks that every declared command finds its messages and
 * that argument, player and permission checks give their standard replies.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import fr.prilezo.mycommands.managers.MessageManager;

class MessageRulesTest extends PluginTestBase {

    @Test
    void placeholdersColoursAndTimeFormats() {
        MessageManager m = plugin().getMessageManager();
        // getMessage substitutes placeholders but keeps the & codes; colorize turns them into
        // section-sign codes, and stripColor removes them.
        assertEquals("&aKicked &eBob&a: &7spam", m.getMessage("kick.kicked", m.placeholder("player", "Bob"),
                m.placeholder("reason", "spam")));
        assertEquals("\u00a7aHi \u00a7lyou", m.colorize("&aHi &lyou"));
        assertEquals("Hi you", m.stripColor("&aHi &lyou"));
        assertEquals("&cMessage not found: no.such.key", m.getMessage("no.such.key"));
        // formatTime shows only the largest whole unit, rounded down: 3599 gives 59m, 86399 gives
        // 23h, and 200000 (about 2.3 days) gives 2d.
        long[] seconds = {0, 59, 60, 3599, 3600, 86399, 86400, 200000};
        String[] shown = {"0s", "59s", "1m", "59m", "1h", "23h", "1d", "2d"};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(shown[i], m.formatTime(seconds[i]), seconds[i] + "s");
        }
    }

    @Test
    void reloadFollowsALanguageChange() throws Exception {
        File data = new File(serverDir, "plugins/MyCommands");
        // The French file gets a single key, the only one this test reads.
        Files.writeString(new File(data, "languages/messages_fr.yml").toPath(),
                "general:\n  player-not-found: \"&cJoueur introuvable.\"\n");
        File configFile = new File(data, "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        config.set("language", "fr");
        config.save(configFile);
        // Reload must pick up both the changed config.yml and the new language, so the console's
        // /kick of an unknown player shows the French text.
        String out = run("/mycommands reload", "/kick Ghost");
        assertEquals("fr", plugin().getMessageManager().getLanguage());
        assertTrue(out.contains("[CONSOLE] Joueur introuvable."), out);
        // Switching back must restore the English text on the next reload.
        config.set("language", "en");
        config.save(configFile);
        assertTrue(run("/mycommands reload", "/kick Ghost").contains("[CONSOLE] Player not found."));
    }

    @Test
    void everyCommandFindsItsMessagesAsOpAndFromConsole() {
        run("join Root", "op Root");
        StringBuilder out = new StringBuilder();
        // Runs each command from plugin.yml with no arguments, once as op Root and once from the
        // console, and collects every line that reports a missing message; the expected result is
        // none.
        for (String name : plugin().getDescription().getCommands().keySet()) {
            out.append(run("Root /" + name, "/" + name)).append('\n');
        }
        String missing = out.toString().lines().filter(l -> l.contains("Message not found"))
                .collect(Collectors.joining("\n"));
        assertEquals("", missing);
    }

    @Test
    void missingArgumentUnknownPlayerAndMissingPermissionAreRefused() {
        run("join Boss", "op Boss", "join Pleb");
        String[] usage = {"gamemode", "tp", "tphere", "give Boss", "invsee", "kick", "enchant", "ptime", "freeze",
            "jail Boss", "unjail", "deljail", "setjail", "realname", "seen"};
        for (String c : usage) {
            assertTrue(run("Boss /" + c).contains("[Boss] Usage: /"), c);
        }
        String[] unknown = {"gamemode creative Ghost", "tp Ghost", "tphere Ghost", "give Ghost dirt", "clear Ghost",
            "invsee Ghost", "kick Ghost", "ptime day Ghost", "pweather rain Ghost", "skull Ghost", "freeze Ghost",
            "jail Ghost cell", "unjail Ghost", "enderchest Ghost", "stats Ghost", "seen Ghost"};
        for (String c : unknown) {
            assertTrue(run("Boss /" + c).contains("[Boss] Player not found."), c);
        }
        String[] denied = {"gamemode creative", "vanish", "tp Boss", "tphere Boss", "give Pleb dirt", "clear",
            "invsee Boss", "kick Boss", "setspawn", "more", "repair", "enchant sharpness", "ptime day", "skull",
            "freeze Boss", "jail Boss cell", "unjail Boss", "deljail cell", "jails", "realname x", "time day",
            "weather rain", "workbench"};
        for (String c : denied) {
            assertTrue(run("Pleb /" + c).contains("[Pleb] You don't have permission to do that."), c);
        }
        // Boss is still online, so Pleb's denied /kick Boss had no effect.
        assertTrue(player("Boss").isOnline());
    }
}
