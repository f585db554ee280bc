package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;

public class CacheManager {

    private final MyCommands plugin;

    // Cache des homes: UUID du joueur -> Map<nom du home, Location>
    private final Map<UUID, Map<String, CachedLocation>> homesCache = new ConcurrentHashMap<>();

    // Cache des warps: nom du warp -> Location
    private final Map<String, CachedLocation> warpsCache = new ConcurrentHashMap<>();

    // Cache du spawn: Location ou null si non défini
    private CachedLocation spawnCache = null;

    // Durée de vie du cache en millisecondes
    private long cacheExpiration;

    // Activer/désactiver le cache
    private boolean cacheEnabled;

    // Tâche de nettoyage périodique
    private BukkitTask cleanupTask;

    // Statistiques
    private long cacheHits = 0;
    private long cacheMisses = 0;

    public CacheManager(MyCommands plugin) {
        this.plugin = plugin;
        loadConfig();
        startCleanupTask();
    }

    /**
     * Charge la configuration du cache
     */
    private void loadConfig() {
        this.cacheEnabled = plugin.getConfig().getBoolean("cache.enabled", true);
        this.cacheExpiration = plugin.getConfig().getLong("cache.expiration-seconds", 300) * 1000; // 5 min par défaut
    }

    /**
     * Démarre la tâche de nettoyage périodique
     */
    private void startCleanupTask() {
        if (!cacheEnabled) return;

        // Nettoyage toutes les minutes
        cleanupTask = plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin,
                this::cleanupExpiredEntries, 20L * 60, 20L * 60);
    }

    // ==================== HOMES ====================

    /**
     * Récupère un home du cache
     */
    public Location getHome(UUID playerUUID, String homeName) {
        if (!cacheEnabled) return null;

        Map<String, CachedLocation> playerHomes = homesCache.get(playerUUID);
        if (playerHomes == null) {
            cacheMisses++;
            return null;
        }

        CachedLocation cached = playerHomes.get(homeName);
        if (cached == null || cached.isExpired()) {
            cacheMisses++;
            if (cached != null) {
                playerHomes.remove(homeName);
            }
            return null;
        }

        cacheHits++;
        return cached.getLocation();
    }

    /**
     * Ajoute ou met à jour un home dans le cache
     */
    public void putHome(UUID playerUUID, String homeName, Location location) {
        if (!cacheEnabled || location == null) return;

        homesCache.computeIfAbsent(playerUUID, k -> new ConcurrentHashMap<>())
                .put(homeName, new CachedLocation(location, cacheExpiration));
    }

    /**
     * Supprime un home du cache
     */
    public void removeHome(UUID playerUUID, String homeName) {
        Map<String, CachedLocation> playerHomes = homesCache.get(playerUUID);
        if (playerHomes != null) {
            playerHomes.remove(homeName);
        }
    }

    /**
     * Récupère tous les homes d'un joueur depuis le cache
     */
    public Map<String, Location> getAllHomes(UUID playerUUID) {
        if (!cacheEnabled) return null;

        Map<String, CachedLocation> playerHomes = homesCache.get(playerUUID);
        if (playerHomes == null || playerHomes.isEmpty()) {
            cacheMisses++;
            return null;
        }

        Map<String, Location> result = new HashMap<>();
        for (Map.Entry<String, CachedLocation> entry : playerHomes.entrySet()) {
            if (!entry.getValue().isExpired()) {
                result.put(entry.getKey(), entry.getValue().getLocation());
            } else {
                // Une partie expirée : la liste serait incomplète
                result.clear();
                break;
            }
        }

        if (!result.isEmpty()) {
            cacheHits++;
            return result;
        } else {
            cacheMisses++;
            return null;
        }
    }

    /**
     * Invalide tous les homes d'un joueur
     */
    public void invalidatePlayerHomes(UUID playerUUID) {
        homesCache.remove(playerUUID);
    }

    // ==================== WARPS ====================

    /**
     * Récupère un warp du cache
     */
    public Location getWarp(String warpName) {
        if (!cacheEnabled) return null;

        CachedLocation cached = warpsCache.get(warpName);
        if (cached == null || cached.isExpired()) {
            cacheMisses++;
            if (cached != null) {
                warpsCache.remove(warpName);
            }
            return null;
        }

        cacheHits++;
        return cached.getLocation();
    }

    /**
     * Ajoute ou met à jour un warp dans le cache
     */
    public void putWarp(String warpName, Location location) {
        if (!cacheEnabled || location == null) return;

        warpsCache.put(warpName, new CachedLocation(location, cacheExpiration));
    }

    /**
     * Supprime un warp du cache
     */
    public void removeWarp(String warpName) {
        warpsCache.remove(warpName);
    }

    /**
     * Récupère tous les warps depuis le cache
     */
    public Map<String, Location> getAllWarps() {
        if (!cacheEnabled || warpsCache.isEmpty()) {
            cacheMisses++;
            return null;
        }

        Map<String, Location> result = new HashMap<>();
        for (Map.Entry<String, CachedLocation> entry : warpsCache.entrySet()) {
            if (!entry.getValue().isExpired()) {
                result.put(entry.getKey(), entry.getValue().getLocation());
            } else {
                // Une partie expirée : la liste serait incomplète
                result.clear();
                break;
            }
        }

        if (!result.isEmpty()) {
            cacheHits++;
            return result;
        } else {
            cacheMisses++;
            return null;
        }
    }

    /**
     * Invalide tout le cache des warps
     */
    public void invalidateAllWarps() {
        warpsCache.clear();
    }

    // ==================== SPAWN ====================

    /**
     * Récupère la location du spawn depuis le cache
     */
    public Location getSpawn() {
        CachedLocation cached = spawnCache;
        if (!cacheEnabled || cached == null || cached.isExpired()) {
            cacheMisses++;
            return null;
        }

        cacheHits++;
        return cached.getLocation();
    }

    /**
     * Ajoute ou met à jour le spawn dans le cache
     */
    public void putSpawn(Location location) {
        if (!cacheEnabled || location == null) return;

        spawnCache = new CachedLocation(location, cacheExpiration);
    }

    /**
     * Invalide le cache du spawn
     */
    public void invalidateSpawn() {
        spawnCache = null;
    }

    // ==================== UTILITAIRES ====================

    /**
     * Nettoie les entrées expirées du cache
     */
    private void cleanupExpiredEntries() {
        int removed = 0;

        // Nettoyer les homes
        for (Map<String, CachedLocation> playerHomes : homesCache.values()) {
            int beforeSize = playerHomes.size();
            playerHomes.entrySet().removeIf(entry -> entry.getValue().isExpired());
            removed += (beforeSize - playerHomes.size());
        }

        // Supprimer les maps vides
        homesCache.entrySet().removeIf(entry -> entry.getValue().isEmpty());

        // Nettoyer les warps
        int beforeSize = warpsCache.size();
        warpsCache.entrySet().removeIf(entry -> entry.getValue().isExpired());
        removed += (beforeSize - warpsCache.size());

        // Nettoyer le spawn
        if (spawnCache != null && spawnCache.isExpired()) {
            spawnCache = null;
            removed++;
        }

        if (removed > 0 && plugin.getConfig().getBoolean("debug.enabled", false)) {
            plugin.getLogger().info(String.format("Cache cleanup: %d entrées expirées supprimées", removed));
        }
    }

    /**
     * Vide complètement le cache
     */
    public void clearAll() {
        homesCache.clear();
        warpsCache.clear();
        spawnCache = null;
        plugin.getLogger().info("Cache vidé complètement");
    }

    /**
     * Arrête le gestionnaire de cache
     */
    public void shutdown() {
        if (cleanupTask != null) {
            cleanupTask.cancel();
        }
        clearAll();
    }

    /**
     * Recharge le cache avec une nouvelle configuration
     */
    public void reload() {
        loadConfig();
        clearAll();
    }

    // ==================== STATISTIQUES ====================

    /**
     * Retourne les statistiques du cache
     */
    public Map<String, Object> getStats() {
        Map<String, Object> stats = new HashMap<>();
        long total = cacheHits + cacheMisses;
        double hitRate = total > 0 ? (cacheHits / (double) total) * 100 : 0;

        stats.put("enabled", cacheEnabled);
        stats.put("hits", cacheHits);
        stats.put("misses", cacheMisses);
        stats.put("total", total);
        stats.put("hit_rate", String.format("%.2f%%", hitRate));
        stats.put("homes_cached", homesCache.values().stream().mapToInt(Map::size).sum());
        stats.put("warps_cached", warpsCache.size());
        stats.put("spawn_cached", spawnCache != null);

        return stats;
    }

    /**
     * Réinitialise les statistiques
     */
    public void resetStats() {
        cacheHits = 0;
        cacheMisses = 0;
    }

    // ==================== CLASSES INTERNES ====================

    /**
     * Représente une location en cache avec expiration
     */
    private static class CachedLocation {
        private final Location location;
        private final long expiresAt;

        public CachedLocation(Location location, long ttl) {
            this.location = location.clone();
            this.expiresAt = System.currentTimeMillis() + ttl;
        }

        public Location getLocation() {
            return location.clone();
        }

        public boolean isExpired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }
}
