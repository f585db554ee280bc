/*
 * Plays configured sounds to a single player at their own location. Sound names and the volume are
 * read from config into a map keyed by the config key when the manager is created and again on
 * reload. A name that does not resolve is logged and left out of the map, so that sound simply
 * does not play.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Sons joués au joueur (home, warp, téléportation, suppression, erreur, avertissement).
 * Les sons (noms de org.bukkit.Sound) et le volume viennent de config.yml sous sounds.*
 */
public class SoundManager {

    /**
     * Each constant pairs its key under sounds.* with a fallback sound name used when the key is
     * absent.
     */
    public enum SoundType {
        HOME_SET("home-set", "ENTITY_PLAYER_LEVELUP"),
        WARP_SET("warp-set", "ENTITY_PLAYER_LEVELUP"),
        TELEPORT_START("teleport-start", "BLOCK_BEACON_ACTIVATE"),
        TELEPORT_ARRIVE("teleport-arrive", "ENTITY_ENDERMAN_TELEPORT"),
        DELETE("delete", "ENTITY_ITEM_BREAK");

        private final String key;
        private final String defaultSound;

        SoundType(String key, String defaultSound) {
            this.key = key;
            this.defaultSound = defaultSound;
        }
    }

    private final MyCommands plugin;
    /**
     * The map also holds the error and warning entries, which have no enum constant.
     */
    private final Map<String, Sound> sounds = new HashMap<>();
    private float volume;

    public SoundManager(MyCommands plugin) {
        this.plugin = plugin;
        loadSounds();
    }

    private void loadSounds() {
        // Clearing first means a sound made invalid on reload is removed instead of keeping its
        // old value.
        sounds.clear();
        volume = (float) plugin.getConfig().getDouble("sounds.volume", 1.0);

        for (SoundType type : SoundType.values()) {
            loadSound(type.key, type.defaultSound);
        }
        // Loaded by key only, and reached through playError and playWarning.
        loadSound("error", "ENTITY_VILLAGER_NO");
        loadSound("warning", "BLOCK_NOTE_BLOCK_BASS");
    }

    private void loadSound(String key, String defaultSound) {
        String name = plugin.getConfig().getString("sounds." + key, defaultSound);
        try {
            // The name is upper-cased before Sound.valueOf; an unknown name leaves no map entry.
            sounds.put(key, Sound.valueOf(name.toUpperCase()));
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid sound for sounds." + key + ": " + name);
        }
    }

    public void play(Player player, SoundType type) {
        play(player, type.key);
    }

    public void playError(Player player) {
        play(player, "error");
    }

    public void playWarning(Player player) {
        play(player, "warning");
    }

    private void play(Player player, String key) {
        // sounds.enabled is read on every call, so it can be switched off without a reload.
        if (!plugin.getConfig().getBoolean("sounds.enabled", true)) return;

        Sound sound = sounds.get(key);
        if (sound != null) {
            // The pitch is fixed at 1.0; only the volume comes from config.
            player.playSound(player.getLocation(), sound, volume, 1.0f);
        }
    }

    public void reload() {
        loadSounds();
        plugin.getLogger().info("SoundManager reloaded");
    }
}
