/*
 * Defines the storage contract the plugin uses for homes, warps, one spawn point, ignore lists,
 * four per-player boolean flags and nicknames, so callers do not depend on the backing format.
 * Homes, flags, nicknames and ignores are keyed by player UUID, while warps and spawn are global.
 * Implementations name their format through getType and release their resources in close.
 */
package fr.prilezo.mycommands.storage;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;

/**
 * Persistent storage of homes, warps, spawn and player data (YAML or MySQL)
 */
public interface StorageProvider {

    // ==================== HOMES ====================

    Location getHome(UUID uuid, String homeName);

    /**
     * Homes are scoped per UUID, so two players can each have a home with the same name.
     */
    void setHome(UUID uuid, String homeName, Location location);

    void deleteHome(UUID uuid, String homeName);

    Map<String, Location> getAllHomes(UUID uuid);

    boolean homeExists(UUID uuid, String homeName);

    int getHomesCount(UUID uuid);

    // ==================== WARPS ====================

    Location getWarp(String warpName);

    void setWarp(String warpName, Location location);

    void deleteWarp(String warpName);

    Map<String, Location> getAllWarps();

    boolean warpExists(String warpName);

    // ==================== SPAWN ====================

    Location getSpawn();

    void setSpawn(Location location);

    // ==================== IGNORES ====================

    void addIgnore(UUID player, UUID target);

    void removeIgnore(UUID player, UUID target);

    /**
     * The relation goes one way: addIgnore(a, b) puts b in a's set and does not put a in b's.
     */
    Set<UUID> getIgnoredPlayers(UUID player);

    // ==================== PLAYER FLAGS ====================

    void setVanish(UUID uuid, boolean vanished);

    boolean isVanished(UUID uuid);

    void setFreeze(UUID uuid, boolean frozen);

    boolean isFrozen(UUID uuid);

    void setGodMode(UUID uuid, boolean enabled);

    boolean hasGodMode(UUID uuid);

    void setSocialSpy(UUID uuid, boolean enabled);

    boolean hasSocialSpy(UUID uuid);

    // ==================== NICKNAMES ====================

    void setNickname(UUID uuid, String nickname);

    String getNickname(UUID uuid);

    void removeNickname(UUID uuid);

    // ==================== UTILITY ====================

    /**
     * UUIDs of every player that has stored data (homes, flags, nickname or ignores)
     */
    Set<UUID> getAllPlayerUUIDs();

    /**
     * Called when storage is no longer needed; the YAML implementation has nothing to flush here.
     */
    void close();

    /**
     * @return "yaml" or "mysql"
     */
    String getType();
}
