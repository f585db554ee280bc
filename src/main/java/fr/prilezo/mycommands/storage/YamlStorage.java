/*
 * Keeps all plugin data in one data.yml inside the plugin's data folder, held in memory as a
 * single FileConfiguration loaded once in the constructor. Each mutating method edits that tree
 * and then calls save, which rewrites the whole file, so reads never touch the disk and close has
 * nothing left to do. Homes, warps and spawn share writeLocation and readLocation, which flatten a
 * location into world name, coordinates, yaw and pitch keys. Flags, nicknames and ignore lists sit
 * under players.<uuid>.
 */
package fr.prilezo.mycommands.storage;

import fr.prilezo.mycommands.MyCommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stockage YAML : tout dans data.yml, écrit à chaque modification
 * Layout : spawn, warps.<name>, homes.<uuid>.<name>, players.<uuid>.(vanished|frozen|godmode|socialspy|nickname|ignored)
 */
public class YamlStorage implements StorageProvider {

    private final MyCommands plugin;
    private final File dataFile;
    /**
     * Single in-memory tree that every getter reads and every setter edits; between saves it holds
     * the current data.
     */
    private final FileConfiguration data;

    public YamlStorage(MyCommands plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "data.yml");
        // With no file yet, an empty configuration is used, and data.yml only appears on the first
        // write.
        this.data = dataFile.exists() ? YamlConfiguration.loadConfiguration(dataFile) : new YamlConfiguration();
    }

    private void save() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            // A failed write is only logged, so the change stays in memory while the file falls
            // behind it.
            plugin.getLogger().severe("Failed to save data.yml: " + e.getMessage());
        }
    }

    /**
     * Section brute du fichier (utilisée par MigrationTool pour lire "homes")
     */
    public ConfigurationSection getConfigurationSection(String path) {
        // Returns null when the path is absent.
        return data.getConfigurationSection(path);
    }

    // ==================== LOCATIONS ====================

    private void writeLocation(String path, Location loc) {
        // Requires a location with a world, because getWorld() is dereferenced directly; the world
        // is stored by name.
        data.set(path + ".world", loc.getWorld().getName());
        data.set(path + ".x", loc.getX());
        data.set(path + ".y", loc.getY());
        data.set(path + ".z", loc.getZ());
        data.set(path + ".yaw", loc.getYaw());
        data.set(path + ".pitch", loc.getPitch());
    }

    private Location readLocation(String path) {
        // The world key marks a stored location, so an absent path returns null rather than a
        // location at 0,0,0.
        if (!data.contains(path + ".world")) return null;

        World world = Bukkit.getWorld(data.getString(path + ".world"));
        // A world that is not loaded also yields null, even though homeExists or warpExists still
        // report the entry. Missing yaw and pitch read as 0.
        if (world == null) return null;

        return new Location(world,
                data.getDouble(path + ".x"),
                data.getDouble(path + ".y"),
                data.getDouble(path + ".z"),
                (float) data.getDouble(path + ".yaw", 0),
                (float) data.getDouble(path + ".pitch", 0));
    }

    private Map<String, Location> readLocations(String path) {
        Map<String, Location> locations = new HashMap<>();
        ConfigurationSection section = data.getConfigurationSection(path);
        if (section == null) return locations;

        // Only direct children are entry names, and any entry whose world is unavailable is
        // dropped, so the map can be smaller than getHomesCount.
        for (String name : section.getKeys(false)) {
            Location loc = readLocation(path + "." + name);
            if (loc != null) {
                locations.put(name, loc);
            }
        }
        return locations;
    }

    // ==================== HOMES ====================

    @Override
    public Location getHome(UUID uuid, String homeName) {
        // Names are joined into a dot-separated path, so a name that contains '.' maps to nested
        // keys.
        return readLocation("homes." + uuid + "." + homeName);
    }

    @Override
    public void setHome(UUID uuid, String homeName, Location location) {
        writeLocation("homes." + uuid + "." + homeName, location);
        save();
    }

    @Override
    public void deleteHome(UUID uuid, String homeName) {
        // Nulling the parent path removes all six coordinate keys at once.
        data.set("homes." + uuid + "." + homeName, null);
        save();
    }

    @Override
    public Map<String, Location> getAllHomes(UUID uuid) {
        return readLocations("homes." + uuid);
    }

    @Override
    public boolean homeExists(UUID uuid, String homeName) {
        // Checks the raw key, so it can return true while getHome returns null for an unloaded
        // world.
        return data.contains("homes." + uuid + "." + homeName);
    }

    @Override
    public int getHomesCount(UUID uuid) {
        ConfigurationSection section = data.getConfigurationSection("homes." + uuid);
        // Counts keys rather than readable locations: three homes with one in an unloaded world
        // count as 3 here, but getAllHomes returns 2.
        return section == null ? 0 : section.getKeys(false).size();
    }

    // ==================== WARPS ====================

    @Override
    public Location getWarp(String warpName) {
        return readLocation("warps." + warpName);
    }

    @Override
    public void setWarp(String warpName, Location location) {
        writeLocation("warps." + warpName, location);
        save();
    }

    @Override
    public void deleteWarp(String warpName) {
        data.set("warps." + warpName, null);
        save();
    }

    @Override
    public Map<String, Location> getAllWarps() {
        return readLocations("warps");
    }

    @Override
    public boolean warpExists(String warpName) {
        return data.contains("warps." + warpName);
    }

    // ==================== SPAWN ====================

    @Override
    public Location getSpawn() {
        return readLocation("spawn");
    }

    @Override
    public void setSpawn(Location location) {
        writeLocation("spawn", location);
        save();
    }

    // ==================== IGNORES ====================

    @Override
    public void addIgnore(UUID player, UUID target) {
        // A missing key gives an empty list. The new entry goes into a fresh ArrayList that
        // replaces the stored value, and the file is rewritten only when the target was absent, so
        // duplicates never build up.
        List<String> ignored = data.getStringList("players." + player + ".ignored");
        if (!ignored.contains(target.toString())) {
            ignored = new ArrayList<>(ignored);
            ignored.add(target.toString());
            data.set("players." + player + ".ignored", ignored);
            save();
        }
    }

    @Override
    public void removeIgnore(UUID player, UUID target) {
        // Copied first so that remove works on a modifiable list; save runs only if the UUID was
        // actually present.
        List<String> ignored = new ArrayList<>(data.getStringList("players." + player + ".ignored"));
        if (ignored.remove(target.toString())) {
            data.set("players." + player + ".ignored", ignored);
            save();
        }
    }

    @Override
    public Set<UUID> getIgnoredPlayers(UUID player) {
        Set<UUID> ignored = new HashSet<>();
        // An entry that does not parse as a UUID is logged and skipped instead of failing the
        // whole lookup.
        for (String uuidStr : data.getStringList("players." + player + ".ignored")) {
            try {
                ignored.add(UUID.fromString(uuidStr));
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid ignored UUID in data.yml: " + uuidStr);
            }
        }
        return ignored;
    }

    // ==================== PLAYER FLAGS ====================

    private void setFlag(UUID uuid, String flag, boolean value) {
        // False is stored explicitly rather than removing the key, so clearing a flag leaves
        // players.<uuid> in place and the player stays in getAllPlayerUUIDs.
        data.set("players." + uuid + "." + flag, value);
        save();
    }

    private boolean getFlag(UUID uuid, String flag) {
        // A missing key reads as false.
        return data.getBoolean("players." + uuid + "." + flag, false);
    }

    @Override
    public void setVanish(UUID uuid, boolean vanished) {
        setFlag(uuid, "vanished", vanished);
    }

    @Override
    public boolean isVanished(UUID uuid) {
        return getFlag(uuid, "vanished");
    }

    @Override
    public void setFreeze(UUID uuid, boolean frozen) {
        setFlag(uuid, "frozen", frozen);
    }

    @Override
    public boolean isFrozen(UUID uuid) {
        return getFlag(uuid, "frozen");
    }

    @Override
    public void setGodMode(UUID uuid, boolean enabled) {
        setFlag(uuid, "godmode", enabled);
    }

    @Override
    public boolean hasGodMode(UUID uuid) {
        return getFlag(uuid, "godmode");
    }

    @Override
    public void setSocialSpy(UUID uuid, boolean enabled) {
        setFlag(uuid, "socialspy", enabled);
    }

    @Override
    public boolean hasSocialSpy(UUID uuid) {
        return getFlag(uuid, "socialspy");
    }

    // ==================== NICKNAMES ====================

    @Override
    public void setNickname(UUID uuid, String nickname) {
        data.set("players." + uuid + ".nickname", nickname);
        save();
    }

    @Override
    public String getNickname(UUID uuid) {
        // Returns null when no nickname is stored.
        return data.getString("players." + uuid + ".nickname");
    }

    @Override
    public void removeNickname(UUID uuid) {
        data.set("players." + uuid + ".nickname", null);
        save();
    }

    // ==================== UTILITY ====================

    @Override
    public Set<UUID> getAllPlayerUUIDs() {
        Set<UUID> uuids = new HashSet<>();
        // Merges the UUID keys under homes and players, and the Set absorbs players found in both.
        // Warps and spawn are not per player and are not scanned.
        for (String path : new String[]{"homes", "players"}) {
            ConfigurationSection section = data.getConfigurationSection(path);
            if (section == null) continue;
            for (String uuidStr : section.getKeys(false)) {
                try {
                    uuids.add(UUID.fromString(uuidStr));
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid UUID in data.yml: " + uuidStr);
                }
            }
        }
        return uuids;
    }

    @Override
    public void close() {
        // Chaque modification est déjà écrite dans data.yml
    }

    @Override
    public String getType() {
        return "yaml";
    }
}
