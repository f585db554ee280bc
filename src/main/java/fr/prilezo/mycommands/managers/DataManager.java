/*
 * Routes homes, warps and spawn straight through to one storage provider, which is picked from the
 * config when the object is built. It also keeps per-player state in concurrent in-memory maps.
 * Flags such as vanish, freeze, god mode, social spy, ignores and nicknames are written to storage
 * on every change and read back into the maps by loadPlayerData. Last location, last messager and
 * teleport requests exist only in memory. On quit, cleanupPlayerData drops session data at once
 * and several persisted caches after a delay. migrate copies persisted data between two freshly
 * built providers.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.storage.MySQLStorage;
import fr.prilezo.mycommands.storage.StorageProvider;
import fr.prilezo.mycommands.storage.YamlStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class DataManager {

    private final MyCommands plugin;
    /**
     * Assigned only by initializeStorage during construction; reload never replaces it, so a
     * changed storage type needs a new DataManager.
     */
    private StorageProvider storage;

    // Caches en mémoire
    private final Map<UUID, Location> lastLocations = new ConcurrentHashMap<>();
    /**
     * Keyed by the first argument of setLastMessager, with the second as value; nothing here
     * persists it.
     */
    private final Map<UUID, UUID> lastMessagers = new ConcurrentHashMap<>();
    /**
     * In these Boolean maps a missing key reads as false through getOrDefault, and the load
     * methods only ever insert true.
     */
    private final Map<UUID, Boolean> vanishedPlayers = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> frozenPlayers = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> godModePlayers = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> socialSpyEnabled = new ConcurrentHashMap<>();
    /**
     * Inner sets come from toggleIgnore (new HashSet) or from whatever set storage returns in
     * loadIgnoredPlayers.
     */
    private final Map<UUID, Set<UUID>> ignoredPlayers = new ConcurrentHashMap<>();
    private final Map<UUID, String> nicknames = new ConcurrentHashMap<>();
    /**
     * Keyed by the target. The value is an insertion-ordered set of requesters, so iteration order
     * is the order of first requests. A repeated request does not move its position: requests A,
     * B, then A again leave order A, B.
     */
    private final Map<UUID, Set<UUID>> tpaRequests = new ConcurrentHashMap<>();

    public DataManager(MyCommands plugin) {
        this.plugin = plugin;
        // Runs in the constructor so storage is non-null before any other method can be called.
        initializeStorage();
    }

    /**
     * Initialize the appropriate storage provider based on config
     */
    private void initializeStorage() {
        // Defaults to yaml, and any value other than mysql (ignoring case) also falls back to
        // YAML; for example "sqlite" yields YamlStorage.
        String storageType = plugin.getConfig().getString("storage.type", "yaml");

        if (storageType.equalsIgnoreCase("mysql")) {
            storage = new MySQLStorage(plugin);
        } else {
            storage = new YamlStorage(plugin);
        }
    }

    // ==================== HOME SYSTEM ====================

    public Location getHome(UUID uuid, String homeName) {
        return storage.getHome(uuid, homeName);
    }

    public void setHome(UUID uuid, String homeName, Location location) {
        storage.setHome(uuid, homeName, location);
    }

    public void deleteHome(UUID uuid, String homeName) {
        storage.deleteHome(uuid, homeName);
    }

    public Map<String, Location> getAllHomes(UUID uuid) {
        return storage.getAllHomes(uuid);
    }

    /**
     * Same result as getAllHomes.
     */
    public Map<String, Location> getHomes(UUID uuid) {
        return getAllHomes(uuid);
    }

    public boolean homeExists(UUID uuid, String homeName) {
        return storage.homeExists(uuid, homeName);
    }

    public int getHomesCount(UUID uuid) {
        return storage.getHomesCount(uuid);
    }

    // ==================== WARP SYSTEM ====================

    public Location getWarp(String warpName) {
        return storage.getWarp(warpName);
    }

    public void setWarp(String warpName, Location location) {
        storage.setWarp(warpName, location);
    }

    public void deleteWarp(String warpName) {
        storage.deleteWarp(warpName);
    }

    public Map<String, Location> getAllWarps() {
        return storage.getAllWarps();
    }

    public Map<String, Location> getWarps() {
        return getAllWarps();
    }

    public boolean warpExists(String warpName) {
        return storage.warpExists(warpName);
    }

    // ==================== SPAWN SYSTEM ====================

    public Location getSpawn() {
        return storage.getSpawn();
    }

    public void setSpawn(Location location) {
        storage.setSpawn(location);
    }

    // ==================== LAST LOCATION ====================

    public Location getLastLocation(UUID uuid) {
        return lastLocations.get(uuid);
    }

    public void setLastLocation(UUID uuid, Location location) {
        // A null location is ignored, so an earlier stored location stays. The clone stores a
        // separate Location object, so later changes to the caller's instance do not alter the
        // cached one.
        if (location != null) {
            lastLocations.put(uuid, location.clone());
        }
    }

    public void saveLastLocation(Player player) {
        setLastLocation(player.getUniqueId(), player.getLocation());
    }

    // ==================== TPA SYSTEM ====================

    public void createTpaRequest(UUID requester, UUID target) {
        // Creates the target's set on first request; adding an existing requester again is a
        // no-op.
        tpaRequests.computeIfAbsent(target, k -> new LinkedHashSet<>()).add(requester);
    }

    public boolean hasTpaRequest(UUID requester, UUID target) {
        Set<UUID> requests = tpaRequests.get(target);
        return requests != null && requests.contains(requester);
    }

    public void removeTpaRequest(UUID requester, UUID target) {
        Set<UUID> requests = tpaRequests.get(target);
        if (requests != null) {
            requests.remove(requester);
            // Drops the empty set so the map holds no empty entries and lookups fall back to their
            // null or default paths.
            if (requests.isEmpty()) {
                tpaRequests.remove(target);
            }
        }
    }

    /**
     * Returns the requester whose first request came most recently by walking the whole set to its
     * last element. With requests A, B, then A again, the order is A, B and the result is B.
     */
    public UUID getLatestTpaRequest(UUID target) {
        Set<UUID> requests = tpaRequests.get(target);
        if (requests != null && !requests.isEmpty()) {
            UUID last = null;
            for (UUID uuid : requests) {
                last = uuid;
            }
            return last;
        }
        return null;
    }

    public Set<UUID> getAllTpaRequests(UUID target) {
        // When the target has requests, this returns the cached set itself, so changes by the
        // caller alter the cache. Otherwise it returns a new empty set that is not stored.
        return tpaRequests.getOrDefault(target, new LinkedHashSet<>());
    }

    // ==================== MESSAGING SYSTEM ====================

    public void setLastMessager(UUID player, UUID messager) {
        lastMessagers.put(player, messager);
    }

    public UUID getLastMessager(UUID player) {
        return lastMessagers.get(player);
    }

    // ==================== IGNORE SYSTEM ====================

    public boolean toggleIgnore(UUID player, UUID target) {
        // The cache set is created even when the call ends up removing. The cache changes before
        // storage, and the return value is the new state: true means now ignoring.
        Set<UUID> ignored = ignoredPlayers.computeIfAbsent(player, k -> new HashSet<>());

        if (ignored.contains(target)) {
            ignored.remove(target);
            storage.removeIgnore(player, target);
            return false; // Not ignoring anymore
        } else {
            ignored.add(target);
            storage.addIgnore(player, target);
            return true; // Now ignoring
        }
    }

    /**
     * Reads only the cache, so persisted ignores count only after loadIgnoredPlayers has run for
     * this player.
     */
    public boolean isIgnoring(UUID player, UUID target) {
        Set<UUID> ignored = ignoredPlayers.get(player);
        return ignored != null && ignored.contains(target);
    }

    public Set<UUID> getIgnoredPlayers(UUID player) {
        // Like getAllTpaRequests, this hands back the cached set when present and an unstored
        // empty set otherwise.
        return ignoredPlayers.getOrDefault(player, new HashSet<>());
    }

    /**
     * Load ignored players from storage
     */
    public void loadIgnoredPlayers(UUID player) {
        Set<UUID> ignored = storage.getIgnoredPlayers(player);
        // Expects storage to return a non-null set. An empty result is not cached, which leaves
        // the key absent rather than mapped to an empty set.
        if (!ignored.isEmpty()) {
            ignoredPlayers.put(player, ignored);
        }
    }

    // ==================== VANISH SYSTEM ====================

    public boolean toggleVanish(UUID uuid) {
        // Toggle example: no entry reads as false, so the new state is true, which is cached,
        // written to storage and returned.
        boolean current = vanishedPlayers.getOrDefault(uuid, false);
        boolean newState = !current;
        vanishedPlayers.put(uuid, newState);

        // Save to storage
        storage.setVanish(uuid, newState);
        return newState;
    }

    public boolean isVanished(UUID uuid) {
        return vanishedPlayers.getOrDefault(uuid, false);
    }

    public void setVanish(UUID uuid, boolean vanished) {
        vanishedPlayers.put(uuid, vanished);
        storage.setVanish(uuid, vanished);
    }

    /**
     * Load vanish status from storage
     */
    public void loadVanish(UUID uuid) {
        // Only a true value is inserted; a false from storage leaves any existing cache entry
        // untouched.
        boolean vanished = storage.isVanished(uuid);
        if (vanished) {
            vanishedPlayers.put(uuid, true);
        }
    }

    // ==================== FREEZE SYSTEM ====================

    public boolean toggleFreeze(UUID uuid) {
        boolean current = frozenPlayers.getOrDefault(uuid, false);
        boolean newState = !current;
        // Same pattern as toggleVanish: flip the cached value, write it to storage, return it.
        frozenPlayers.put(uuid, newState);

        // Save to storage
        storage.setFreeze(uuid, newState);
        return newState;
    }

    public boolean isFrozen(UUID uuid) {
        return frozenPlayers.getOrDefault(uuid, false);
    }

    public void setFreeze(UUID uuid, boolean frozen) {
        frozenPlayers.put(uuid, frozen);
        storage.setFreeze(uuid, frozen);
    }

    // ==================== GOD MODE SYSTEM ====================

    public boolean toggleGodMode(UUID uuid) {
        boolean current = godModePlayers.getOrDefault(uuid, false);
        boolean newState = !current;
        godModePlayers.put(uuid, newState);

        // Save to storage
        storage.setGodMode(uuid, newState);
        return newState;
    }

    public boolean hasGodMode(UUID uuid) {
        return godModePlayers.getOrDefault(uuid, false);
    }

    public void setGodMode(UUID uuid, boolean enabled) {
        godModePlayers.put(uuid, enabled);
        storage.setGodMode(uuid, enabled);
    }

    /**
     * Load godmode status from storage
     */
    public void loadGodMode(UUID uuid) {
        boolean godMode = storage.hasGodMode(uuid);
        if (godMode) {
            godModePlayers.put(uuid, true);
        }
    }

    // ==================== SOCIALSPY SYSTEM ====================

    public boolean toggleSocialSpy(UUID uuid) {
        boolean current = socialSpyEnabled.getOrDefault(uuid, false);
        boolean newState = !current;
        socialSpyEnabled.put(uuid, newState);

        // Save to storage
        storage.setSocialSpy(uuid, newState);
        return newState;
    }

    public boolean hasSocialSpy(UUID uuid) {
        return socialSpyEnabled.getOrDefault(uuid, false);
    }

    public void setSocialSpy(UUID uuid, boolean enabled) {
        socialSpyEnabled.put(uuid, enabled);
        storage.setSocialSpy(uuid, enabled);
    }

    // ==================== NICKNAME SYSTEM ====================

    public void setNickname(UUID uuid, String nickname) {
        nicknames.put(uuid, nickname);
        storage.setNickname(uuid, nickname);
    }

    public String getNickname(UUID uuid) {
        return nicknames.get(uuid);
    }

    public Map<UUID, String> getAllNicknames() {
        // Returns a snapshot copy, so callers can neither mutate the cache nor see later changes.
        return new HashMap<>(nicknames);
    }

    public void removeNickname(UUID uuid) {
        nicknames.remove(uuid);
        storage.removeNickname(uuid);
    }

    public boolean hasNickname(UUID uuid) {
        // Reflects only the cache; a persisted nickname counts only after loadNickname has
        // populated it.
        return nicknames.containsKey(uuid);
    }

    /**
     * Load nickname from storage
     */
    public void loadNickname(UUID uuid) {
        String nickname = storage.getNickname(uuid);
        if (nickname != null) {
            nicknames.put(uuid, nickname);
        }
    }

    // ==================== PLAYER DATA LOADING ====================

    /**
     * Load all player data when they join
     */
    public void loadPlayerData(UUID uuid) {
        // Fills the caches from storage for one player. Freeze and social spy are loaded inline
        // with the same true-only rule as the other load methods.
        loadVanish(uuid);
        loadNickname(uuid);
        loadIgnoredPlayers(uuid);
        loadGodMode(uuid);
        if (storage.isFrozen(uuid)) frozenPlayers.put(uuid, true);
        if (storage.hasSocialSpy(uuid)) socialSpyEnabled.put(uuid, true);
    }

    /**
     * Save player data when they quit
     * Note: Most data is saved immediately when changed, no need to batch save here
     */
    public void savePlayerData(UUID uuid) {
        // All data is already saved immediately when changed via setters
    }

    /**
     * Cleanup temporary data on player quit
     */
    public void cleanupPlayerData(UUID uuid) {
        // Remove temporary/session data only
        lastLocations.remove(uuid);
        // Session-only state is dropped at once because it is never written to storage.
        lastMessagers.remove(uuid);
        // Removes only requests where this player is the target; requests they sent to others stay
        // in those targets' sets.
        tpaRequests.remove(uuid);

        // Keep persistent data in cache for a while (in case they rejoin quickly)
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // Only remove if player hasn't rejoined
            if (plugin.getServer().getPlayer(uuid) == null) {
                // Runs on a task delayed 6000 ticks (five minutes at 20 ticks per second). It
                // clears only when getPlayer finds no online player for this UUID, so a rejoin
                // within the delay keeps these cache entries.
                vanishedPlayers.remove(uuid);
                frozenPlayers.remove(uuid);
                socialSpyEnabled.remove(uuid);
                ignoredPlayers.remove(uuid);
                nicknames.remove(uuid);
            }
        }, 6000L); // 5 minutes cleanup delay
    }

    // ==================== MIGRATION ====================

    /**
     * Migrate data between storage types
     */
    public void migrate(String from, String to) throws Exception {
        // Builds new provider instances for both sides, separate from the active storage. Here any
        // name other than yaml selects MySQL, the opposite fallback to initializeStorage; for
        // example "json" yields MySQLStorage.
        plugin.getLogger().info(String.format("Migration %s -> %s started...", from, to));

        StorageProvider fromStorage = from.equalsIgnoreCase("yaml")
                ? new YamlStorage(plugin)
                : new MySQLStorage(plugin);

        StorageProvider toStorage = to.equalsIgnoreCase("yaml")
                ? new YamlStorage(plugin)
                : new MySQLStorage(plugin);

        // Migrate spawn
        Location spawn = fromStorage.getSpawn();
        // Spawn is copied only when the source has one.
        if (spawn != null) {
            toStorage.setSpawn(spawn);
            plugin.getLogger().info("✓ Spawn migrated");
        }

        // Migrate warps
        Map<String, Location> warps = fromStorage.getAllWarps();
        for (Map.Entry<String, Location> entry : warps.entrySet()) {
            toStorage.setWarp(entry.getKey(), entry.getValue());
        }
        plugin.getLogger().info("✓ " + warps.size() + " warp(s) migrated");

        // Migrate player data
        Set<UUID> allPlayers = fromStorage.getAllPlayerUUIDs();
        int homesCount = 0;
        int playersCount = 0;

        // For each player UUID the source reports, copies homes, nickname, flags and ignores, and
        // counts players and homes for the summary log.
        for (UUID uuid : allPlayers) {
            playersCount++;

            // Migrate homes
            Map<String, Location> homes = fromStorage.getAllHomes(uuid);
            for (Map.Entry<String, Location> entry : homes.entrySet()) {
                toStorage.setHome(uuid, entry.getKey(), entry.getValue());
                homesCount++;
            }

            // Migrate player flags
            String nickname = fromStorage.getNickname(uuid);
            if (nickname != null) {
                toStorage.setNickname(uuid, nickname);
            }

            // Flags are written only when true in the source, so a true value already in the
            // target is never reset to false.
            if (fromStorage.isVanished(uuid)) {
                toStorage.setVanish(uuid, true);
            }

            if (fromStorage.isFrozen(uuid)) {
                toStorage.setFreeze(uuid, true);
            }

            if (fromStorage.hasSocialSpy(uuid)) {
                toStorage.setSocialSpy(uuid, true);
            }

            if (fromStorage.hasGodMode(uuid)) {
                toStorage.setGodMode(uuid, true);
            }

            // Migrate ignored players
            Set<UUID> ignored = fromStorage.getIgnoredPlayers(uuid);
            for (UUID ignoredUuid : ignored) {
                toStorage.addIgnore(uuid, ignoredUuid);
            }
        }

        plugin.getLogger().info("✓ " + homesCount + " home(s) migrated from " + playersCount + " player(s)");

        // Reached only if every copy step above finished without throwing; any exception
        // propagates to the caller through the throws clause.
        fromStorage.close();
        toStorage.close();

        plugin.getLogger().info("Migration completed successfully!");
    }

    // ==================== UTILITY ====================

    public String getStorageType() {
        return storage.getType();
    }

    public StorageProvider getStorage() {
        return storage;
    }

    public void reload() {
        String newType = plugin.getConfig().getString("storage.type", "yaml");
        // Only compares the configured type with the active provider's type and logs a warning;
        // the provider itself is not swapped.
        if (!newType.equalsIgnoreCase(storage.getType())) {
            plugin.getLogger().warning("Storage type changed! Consider migrating data.");
        }

        plugin.getLogger().info("DataManager reloaded");
    }

    /**
     * Close the storage and clear all caches
     */
    public void shutdown() {
        plugin.getLogger().info("Saving cached data...");

        // Storage is closed first and the caches cleared afterwards; the null check guards against
        // storage never having been assigned.
        if (storage != null) {
            storage.close();
        }

        // Clear all caches
        lastLocations.clear();
        lastMessagers.clear();
        vanishedPlayers.clear();
        frozenPlayers.clear();
        godModePlayers.clear();
        socialSpyEnabled.clear();
        ignoredPlayers.clear();
        nicknames.clear();
        tpaRequests.clear();

        plugin.getLogger().info("DataManager shutdown complete");
    }
}
