// Stand-in: the core plug-in's player provider service, written for this project's build from what
// the plug-in's provider implements; not the core plug-in's own code.
package fr.prilezo.mycore.api.player;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface PlayerProvider {

    String getProviderName();

    String getProviderVersion();

    boolean isEnabled();

    // Homes
    List<String> getHomeNames(UUID playerUUID);

    Optional<Location> getHome(UUID playerUUID, String homeName);

    boolean hasHome(UUID playerUUID, String homeName);

    int getHomeCount(UUID playerUUID);

    int getMaxHomes(Player player);

    // Warps
    List<String> getWarpNames();

    Optional<Location> getWarp(String warpName);

    boolean warpExists(String warpName);

    // Spawn
    Optional<Location> getSpawn();

    boolean isSpawnSet();

    // States
    boolean isAFK(Player player);

    boolean isAFK(UUID playerUUID);

    boolean isVanished(Player player);

    boolean isVanished(UUID playerUUID);

    boolean isFrozen(Player player);

    boolean isFrozen(UUID playerUUID);

    boolean isGodMode(Player player);

    boolean isGodMode(UUID playerUUID);

    boolean isJailed(Player player);

    boolean isJailed(UUID playerUUID);

    // Nickname
    Optional<String> getNickname(UUID playerUUID);

    boolean hasNickname(UUID playerUUID);

    String getDisplayName(Player player);

    // Statistics
    Optional<Location> getLastLocation(UUID playerUUID);

    Optional<Location> getLastKnownLocation(UUID playerUUID);

    long getPlaytime(UUID playerUUID);

    long getFirstJoin(UUID playerUUID);

    long getLastSeen(UUID playerUUID);

    // Ignores
    boolean isIgnoring(UUID playerUUID, UUID targetUUID);

    List<UUID> getIgnoredPlayers(UUID playerUUID);
}
