/*
 * Checks teleport delays with their countdown, particle and sound effects, and the config switches
 * that turn effects off. config() sets two-second delays for /spawn and /home and replaces the
 * particle and sound used when a home is created. Effects are printed as tagged (particle) and
 * (sound) lines that carry a world or player name and a position, so the tests match those lines
 * directly.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class SpawnEffectsTest extends PluginTestBase {

    @Override
    protected Map<String, Object> config() {
        return Map.of("teleport-delay.delay.spawn", 2, "teleport-delay.delay.home", 2,
                "effects.particles.home-created", "FLAME", "sounds.home-set", "BLOCK_ANVIL_LAND");
    }

    @Test
    void spawnIsStoredAndReachedAfterTheDelayWithEffects() {
        // Max asks for the spawn before any exists; Lea then sets it at 30 64 30.
        String out = run("join Max", "Max /spawn", "join Lea", "op Lea", "move Lea 30 64 30", "Lea /setspawn");
        assertTrue(out.contains("[Max] The spawn has not been set.") && out.contains("[Lea] Spawn set at your location."), out);
        // The restart shows that the spawn was stored; wait 2.5 lets the two-second delay run out
        // before the output is read.
        restart();
        out = run("join Max", "move Max 2 64 2", "Max /spawn", "wait 2.5");
        // Particle positions are one block above the feet, so y 65 for players standing at 64.
        String[] expected = {"[world] (particle) END_ROD 30.00 65.00 30.00 30", "[Max] Teleporting in 2s.",
            "[Max] (action bar) Teleporting in 2...", "[Max] (action bar) Teleporting in 1...",
            "[world] (particle) PORTAL 2.00 65.00 2.00 50", "[Max] (sound) BLOCK_BEACON_ACTIVATE",
            "[world] (particle) REVERSE_PORTAL 30.00 65.00 30.00 50", "[Max] (sound) ENTITY_ENDERMAN_TELEPORT",
            "[Max] Teleported to the spawn."};
        // Each expected line is searched from where the previous one was found, so the loop checks
        // their order as well as their presence.
        int at = 0;
        for (String line : expected) {
            at = out.indexOf(line, at);
            assertTrue(at >= 0, line + "\n" + out);
        }
        assertEquals(30, player("Max").getLocation().getX());
    }

    @Test
    void homeSetAndDeleteEffectsAndCountdownSwitch() {
        String out = run("join Ned", "move Ned 7 64 7", "Ned /sethome base");
        // The configured FLAME particle and anvil sound replace the ones used for home creation.
        assertTrue(out.contains("[world] (particle) FLAME 7.00 65.00 7.00 15") && out.contains("[Ned] (sound) BLOCK_ANVIL_LAND"), out);
        // /delhome only takes effect after /confirm, and deletion shows its own cloud particle and
        // item-break sound.
        out = run("Ned /delhome base", "Ned /confirm");
        assertTrue(out.contains("[world] (particle) CLOUD 7.00 65.00 7.00 20") && out.contains("[Ned] (sound) ENTITY_ITEM_BREAK"), out);
        // This is changed in memory only, for the rest of this server run; with the countdown off,
        // the action-bar lines disappear but the teleport still happens.
        plugin().getConfig().set("effects.particles.teleport.countdown", false);
        out = run("Ned /sethome base", "move Ned 9 64 9", "Ned /home base", "wait 2.5");
        assertTrue(out.contains("[Ned] Teleported to home base.") && !out.contains("Teleporting in 2..."), out);
    }

    /**
     * Writes both switches into config.yml and then restarts so that the plug-in loads them.
     */
    private void switches(boolean on) throws IOException {
        File file = new File(serverDir, "plugins/MyCommands/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set("effects.enabled", on);
        yaml.set("sounds.enabled", on);
        yaml.save(file);
        restart();
    }

    @Test
    void commandsWorkWithEffectsAndSoundsSwitchedOff() throws IOException {
        // The finally block turns the switches back on so that other tests on this server still
        // see effects.
        switches(false);
        try {
            String out = run("join Ola", "Ola /sethome base", "Ola /delhome base", "Ola /confirm");
            assertTrue(out.contains("[Ola] Home base deleted.") && !out.contains("(particle)") && !out.contains("(sound)"), out);
        } finally {
            switches(true);
        }
    }
}
