/*
 * Answers the player-data queries of the PlayerProvider interface by delegating to the plugin's
 * data, AFK, jail and statistics managers. Nullable lookups are wrapped in Optional values.
 * Optional managers that are null give false or 0, and collections are copied into new lists.
 * Player overloads forward to their UUID versions, and the home limit uses the same permission
 * rule as the placeholder expansion.
 */
package fr.prilezo.mycommands.integrations;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.managers.StatisticsManager;
import fr.prilezo.mycore.api.player.PlayerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Implémentation du PlayerProvider pour MyCommands.
 * Expose l'API de gestion des joueurs des homes, warps, AFK, statuts, etc.
 */
public class MyPlayerProvider implements PlayerProvider {
    
    private final MyCommands plugin;
    private final DataManager dataManager;
    
    public MyPlayerProvider(MyCommands plugin) {
        this.plugin = plugin;
        // The DataManager is read once here, so the provider must be built after the plugin has
        // one, and later calls keep using this instance. The other managers are read from the
        // plugin on each call.
        this.dataManager = plugin.getDataManager();
    }
    
    @Override
    public String getProviderName() {
        return "MyCommands";
    }
    
    @Override
    public String getProviderVersion() {
        return plugin.getDescription().getVersion();
    }
    
    @Override
    public boolean isEnabled() {
        // Reports the plugin's own enabled state.
        return plugin.isEnabled();
    }
    
    // === HOMES ===
    
    @Override
    public List<String> getHomeNames(UUID playerUUID) {
        Map<String, Location> homes = dataManager.getHomes(playerUUID);
        // Keys are copied into a new list, so callers can change it without touching the map that
        // getHomes returned.
        return new ArrayList<>(homes.keySet());
    }
    
    @Override
    public Optional<Location> getHome(UUID playerUUID, String homeName) {
        Location home = dataManager.getHome(playerUUID, homeName);
        return Optional.ofNullable(home);
    }
    
    @Override
    public boolean hasHome(UUID playerUUID, String homeName) {
        return dataManager.homeExists(playerUUID, homeName);
    }
    
    @Override
    public int getHomeCount(UUID playerUUID) {
        return dataManager.getHomesCount(playerUUID);
    }
    
    @Override
    public int getMaxHomes(Player player) {
        // Uses the same limit rule as the expansion's private getMaxHomes. The unlimited
        // permission comes first, then the highest numbered sethome permission from 100 down to 1,
        // then limits.max-homes defaulting to 3. Change both together.
        if (player.hasPermission("mycommands.sethome.unlimited")) {
            return Integer.MAX_VALUE;
        }
        
        for (int i = 100; i >= 1; i--) {
            if (player.hasPermission("mycommands.sethome." + i)) {
                return i;
            }
        }
        
        return plugin.getConfig().getInt("limits.max-homes", 3);
    }
    
    // === WARPS ===
    
    @Override
    public List<String> getWarpNames() {
        // Warp names come from getAllWarps and are copied into a new list.
        return new ArrayList<>(dataManager.getAllWarps().keySet());
    }
    
    @Override
    public Optional<Location> getWarp(String warpName) {
        Location warp = dataManager.getWarp(warpName);
        return Optional.ofNullable(warp);
    }
    
    @Override
    public boolean warpExists(String warpName) {
        return dataManager.warpExists(warpName);
    }
    
    // === SPAWN ===
    
    @Override
    public Optional<Location> getSpawn() {
        Location spawn = dataManager.getSpawn();
        return Optional.ofNullable(spawn);
    }
    
    @Override
    public boolean isSpawnSet() {
        // A spawn counts as set whenever getSpawn returns a non-null location.
        return dataManager.getSpawn() != null;
    }
    
    // === AFK ===
    
    @Override
    public boolean isAFK(Player player) {
        return isAFK(player.getUniqueId());
    }
    
    @Override
    public boolean isAFK(UUID playerUUID) {
        // With no AFK manager, every player is reported as not AFK.
        if (plugin.getAFKManager() == null) return false;
        return plugin.getAFKManager().isAFK(playerUUID);
    }
    
    // === STATUTS ===
    
    @Override
    public boolean isVanished(Player player) {
        return isVanished(player.getUniqueId());
    }
    
    @Override
    public boolean isVanished(UUID playerUUID) {
        return dataManager.isVanished(playerUUID);
    }
    
    @Override
    public boolean isFrozen(Player player) {
        return isFrozen(player.getUniqueId());
    }
    
    @Override
    public boolean isFrozen(UUID playerUUID) {
        return dataManager.isFrozen(playerUUID);
    }
    
    @Override
    public boolean isGodMode(Player player) {
        return isGodMode(player.getUniqueId());
    }
    
    @Override
    public boolean isGodMode(UUID playerUUID) {
        // God mode here comes from stored data, whereas the expansion's god placeholder reads the
        // player's invulnerable flag.
        return dataManager.hasGodMode(playerUUID);
    }
    
    @Override
    public boolean isJailed(Player player) {
        return isJailed(player.getUniqueId());
    }
    
    @Override
    public boolean isJailed(UUID playerUUID) {
        // With no jail manager, every player is reported as not jailed.
        if (plugin.getJailManager() == null) return false;
        return plugin.getJailManager().isJailed(playerUUID);
    }
    
    // === NICKNAME ===
    
    @Override
    public Optional<String> getNickname(UUID playerUUID) {
        String nick = dataManager.getNickname(playerUUID);
        return Optional.ofNullable(nick);
    }
    
    @Override
    public boolean hasNickname(UUID playerUUID) {
        return dataManager.getNickname(playerUUID) != null;
    }
    
    @Override
    public String getDisplayName(Player player) {
        String nick = dataManager.getNickname(player.getUniqueId());
        // Falls back to the player's account name when no nickname is stored.
        return nick != null ? nick : player.getName();
    }
    
    // === STATISTIQUES ===
    
    @Override
    public Optional<Location> getLastLocation(UUID playerUUID) {
        Location loc = dataManager.getLastLocation(playerUUID);
        return Optional.ofNullable(loc);
    }
    
    @Override
    public Optional<Location> getLastKnownLocation(UUID playerUUID) {
        // Alias for getLastLocation
        return getLastLocation(playerUUID);
    }
    
    @Override
    public long getPlaytime(UUID playerUUID) {
        // Playtime is not tracked
        return 0;
    }
    
    @Override
    public long getFirstJoin(UUID playerUUID) {
        // A result of 0 means unknown, both when the statistics manager is absent and when it has
        // no stats for the UUID; getLastSeen follows the same rule.
        if (plugin.getStatisticsManager() == null) return 0;
        
        StatisticsManager.PlayerStats stats = plugin.getStatisticsManager().getStats(playerUUID);
        return stats != null ? stats.getFirstJoin() : 0;
    }
    
    @Override
    public long getLastSeen(UUID playerUUID) {
        if (plugin.getStatisticsManager() == null) return 0;
        
        StatisticsManager.PlayerStats stats = plugin.getStatisticsManager().getStats(playerUUID);
        return stats != null ? stats.getLastSeen() : 0;
    }
    
    // === BLOCK/IGNORE ===
    
    @Override
    public boolean isIgnoring(UUID playerUUID, UUID targetUUID) {
        return dataManager.isIgnoring(playerUUID, targetUUID);
    }
    
    @Override
    public List<UUID> getIgnoredPlayers(UUID playerUUID) {
        Set<UUID> ignored = dataManager.getIgnoredPlayers(playerUUID);
        // A null set becomes an immutable empty list, so callers always get a list, though only
        // the copied case can be modified.
        return ignored != null ? new ArrayList<>(ignored) : Collections.emptyList();
    }
}
