/*
 * Resolves PlaceholderAPI placeholders of the form %mycommands_<params>% for online players. It
 * tests params against a fixed sequence of names and prefixes and returns the first match as text.
 * Values come from the plugin's data, cooldown, AFK, statistics and economy managers, from the
 * Bukkit player and server, and from the plugin config. Sections whose manager is null or whose
 * config switch is off are skipped, so their names fall through. Offline players get an empty
 * string, and params that no branch recognises yield null. Two private helpers derive the home
 * limit from permissions and render second counts as short durations.
 */
package fr.prilezo.mycommands.integrations;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.AFKManager;
import fr.prilezo.mycommands.managers.CooldownManager;
import fr.prilezo.mycommands.managers.StatisticsManager;

import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class MyCommandsExpansion extends PlaceholderExpansion {
    
    private final MyCommands plugin;
    
    public MyCommandsExpansion(MyCommands plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public @NotNull String getIdentifier() {
        // The identifier is the prefix PlaceholderAPI puts before the params, so the params
        // 'homes_count' is written in text as %mycommands_homes_count%.
        return "mycommands";
    }
    
    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }
    
    @Override
    public @NotNull String getVersion() {
        return "2.8.0";
    }
    
    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads its
        // expansions.
        return true;
    }
    
    @Override
    public String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        // Every placeholder here needs a live Player, so offline or null requests return empty
        // text instead of null, which PlaceholderAPI would treat as an unknown placeholder.
        if (offlinePlayer == null || !offlinePlayer.isOnline()) {
            return "";
        }
        
        Player player = offlinePlayer.getPlayer();
        // Guards the Player dereferences below in case getPlayer returns null despite the online
        // check.
        if (player == null) {
            return "";
        }
        
        // Homes
        if (params.equals("homes_count")) {
            return String.valueOf(plugin.getDataManager().getHomesCount(player.getUniqueId()));
        }
        
        if (params.equals("homes_max")) {
            return String.valueOf(getMaxHomes(player));
        }
        
        if (params.equals("homes_remaining")) {
            int current = plugin.getDataManager().getHomesCount(player.getUniqueId());
            int max = getMaxHomes(player);
            // Clamped at zero, so a player with 5 homes and a limit of 3 shows 0 instead of -2;
            // with the unlimited permission, max is Integer.MAX_VALUE and the result stays very
            // large.
            return String.valueOf(Math.max(0, max - current));
        }
        
        if (params.equals("homes_list")) {
            Map<String, Location> homes = plugin.getDataManager().getHomes(player.getUniqueId());
            if (homes.isEmpty()) {
                return "None";
            }
            // Names are joined in the map's iteration order, for example 'base, mine', while an
            // empty map gives the literal 'None'.
            return String.join(", ", homes.keySet());
        }
        
        // Warps
        if (params.equals("warps_count")) {
            return String.valueOf(plugin.getDataManager().getWarps().size());
        }
        
        if (params.equals("warps_list")) {
            Set<String> warps = plugin.getDataManager().getWarps().keySet();
            if (warps.isEmpty()) {
                return "None";
            }
            return String.join(", ", warps);
        }
        
        // Cooldowns
        CooldownManager cooldownManager = plugin.getCooldownManager();
        // Both cooldown placeholder families are answered only when a CooldownManager exists and
        // cooldowns.enabled is true, which is the default; otherwise cooldown_ and has_cooldown_
        // names fall through and end as null.
        if (cooldownManager != null && plugin.getConfig().getBoolean("cooldowns.enabled", true)) {
            if (params.startsWith("cooldown_")) {
                String command = params.substring("cooldown_".length());
                // Three forms are told apart here. cooldown_remaining_home and
                // cooldown_home_seconds both give raw seconds for 'home', while plain
                // cooldown_home gives formatDuration text. The remaining_ prefix is tested on
                // params, and the _seconds suffix on the already stripped name.
                if (command.endsWith("_seconds") || params.startsWith("cooldown_remaining_")) {
                    if (params.startsWith("cooldown_remaining_")) {
                        command = params.substring("cooldown_remaining_".length());
                    } else {
                        // replace strips the '_seconds' text, turning 'home_seconds' into the
                        // command name 'home'.
                        command = command.replace("_seconds", "");
                    }
                    
                    // An inactive cooldown reports '0' here in the raw form and '0s' below in the
                    // formatted form, matching what a zero value would look like in each style.
                    if (cooldownManager.hasCooldown(player.getUniqueId(), command)) {
                        long remaining = cooldownManager.getRemainingCooldown(player.getUniqueId(), command);
                        return String.valueOf(remaining);
                    } else {
                        return "0";
                    }
                } else {
                    if (cooldownManager.hasCooldown(player.getUniqueId(), command)) {
                        long remaining = cooldownManager.getRemainingCooldown(player.getUniqueId(), command);
                        return formatDuration(remaining);
                    } else {
                        return "0s";
                    }
                }
            }
            
            // has_cooldown_ does not start with 'cooldown_', so the branch above never catches it;
            // everything after the prefix is taken as the command name.
            if (params.startsWith("has_cooldown_")) {
                String command = params.substring("has_cooldown_".length());
                return cooldownManager.hasCooldown(player.getUniqueId(), command) ? "yes" : "no";
            }
        }
        
        // AFK
        AFKManager afkManager = plugin.getAFKManager();
        // All AFK placeholders depend on the AFK manager; without it their names fall through and
        // end as null.
        if (afkManager != null) {
            if (params.equals("afk")) {
                return afkManager.isAFK(player.getUniqueId()) ? "yes" : "no";
            }
            
            if (params.equals("afk_time")) {
                // Players who are not AFK get '0s' without the manager being asked for a time.
                if (!afkManager.isAFK(player.getUniqueId())) {
                    return "0s";
                }
                long afkTime = afkManager.getAFKTime(player.getUniqueId());
                return formatDuration(afkTime);
            }
            
            if (params.equals("afk_display")) {
                if (!afkManager.isAFK(player.getUniqueId())) {
                    // Empty text for players who are not AFK lets the placeholder sit in a name or
                    // tab line without showing anything.
                    return "";
                }
                return afkManager.getAFKDisplay();
            }
            
            if (params.equals("afk_display_time")) {
                if (!afkManager.isAFK(player.getUniqueId())) {
                    return "";
                }
                return afkManager.getAFKDisplayWithTime(player.getUniqueId());
            }
            
            if (params.equals("inactive_time")) {
                // Unlike afk_time, the inactive time is reported whether or not the player is
                // marked AFK.
                long inactiveTime = afkManager.getInactiveTime(player.getUniqueId());
                return formatDuration(inactiveTime);
            }
            
            if (params.equals("afk_count")) {
                return String.valueOf(afkManager.getAFKCount());
            }
            
            if (params.equals("active_players")) {
                int online = Bukkit.getOnlinePlayers().size();
                int afk = afkManager.getAFKCount();
                // Online count minus AFK count; for example, 12 online with 3 AFK gives 9.
                return String.valueOf(online - afk);
            }
        }
        
        // Location
        if (params.equals("world")) {
            return player.getWorld().getName();
        }
        
        if (params.equals("ping")) {
            // getPing is called inside try because a server API without that method throws
            // NoSuchMethodError at call time, and the placeholder then reads 'N/A'.
            try {
                return String.valueOf(player.getPing());
            } catch (NoSuchMethodError e) {
                return "N/A";
            }
        }
        
        if (params.equals("gamemode")) {
            return player.getGameMode().name();
        }
        
        if (params.equals("health")) {
            // The int cast truncates the fractional part, so 7.5 health shows as 7.
            return String.valueOf((int) player.getHealth());
        }

        if (params.equals("max_health")) {
            AttributeInstance maxHealthAttr = player.getAttribute(Attribute.GENERIC_MAX_HEALTH);
            // When the player has no max-health attribute instance, 20 is returned as the fallback
            // text.
            if (maxHealthAttr != null) {
                return String.valueOf((int) maxHealthAttr.getValue());
            }
            return "20";
        }
        
        if (params.equals("food")) {
            return String.valueOf(player.getFoodLevel());
        }

        if (params.equals("exp_level")) {
            return String.valueOf(player.getLevel());
        }

        // economy_balance formats the raw balance with two decimals using the default locale, so
        // 1234.5 becomes '1234.50'. The balance placeholder below instead uses the economy
        // manager's own formatting.
        if (params.equals("economy_balance")) {
            if (plugin.getEconomyManager() != null && plugin.getEconomyManager().isEnabled()) {
                double balance = plugin.getEconomyManager().getBalance(player);
                return String.format("%.2f", balance);
            }
            return "N/A";
        }
        
        if (params.equals("online")) {
            return String.valueOf(Bukkit.getOnlinePlayers().size());
        }
        
        if (params.equals("max_players")) {
            return String.valueOf(Bukkit.getMaxPlayers());
        }

        // Statistics
        if (plugin.getConfig().getBoolean("statistics.enabled", false)) {
            // The stats are fetched once for all the names below, before params is known to be a
            // statistics name.
            StatisticsManager.PlayerStats stats = plugin.getStatisticsManager().getStats(player.getUniqueId());

            if (params.equals("stats_homes_teleports")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.HOME));
            if (params.equals("stats_warps_teleports")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.WARP));
            if (params.equals("stats_homes_set")) return String.valueOf(stats.getHomesCreated());
            if (params.equals("stats_tpa_sent")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.TPA));
            if (params.equals("stats_messages_sent")) return String.valueOf(stats.getMessagesSent());
            if (params.equals("stats_back_uses")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.BACK));

            if (params.equals("teleports_total")) return String.valueOf(stats.getTotalTeleports());
            if (params.equals("teleports_homes")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.HOME));
            if (params.equals("teleports_warps")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.WARP));
            if (params.equals("teleports_spawn")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.SPAWN));
            if (params.equals("teleports_tpa")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.TPA));
            if (params.equals("teleports_back")) return String.valueOf(stats.getTeleports(StatisticsManager.TeleportType.BACK));

            if (params.equals("homes_created")) return String.valueOf(stats.getHomesCreated());
            if (params.equals("messages_sent")) return String.valueOf(stats.getMessagesSent());
        }
        
        // Economy
        if (plugin.getEconomyManager() != null && plugin.getEconomyManager().isEnabled()) {
            if (params.equals("balance")) {
                return plugin.getEconomyManager().getFormattedBalance(player);
            }
            if (params.equals("economy_enabled")) {
                return "true";
            }
        } else if (params.equals("economy_enabled")) {
            return "false";
        }
        
        // Player states
        if (params.equals("vanished")) {
            return plugin.getDataManager().isVanished(player.getUniqueId()) ? "yes" : "no";
        }
        
        if (params.equals("frozen")) {
            return plugin.getDataManager().isFrozen(player.getUniqueId()) ? "yes" : "no";
        }
        
        if (params.equals("god")) {
            // god reads the Bukkit invulnerable flag on the player, not stored plugin data.
            return player.isInvulnerable() ? "yes" : "no";
        }
        
        if (params.equals("fly")) {
            // getAllowFlight reports whether the player may fly, not whether they are flying at
            // the moment.
            return player.getAllowFlight() ? "yes" : "no";
        }
        
        // Plugin info
        if (params.equals("storage_type")) {
            return plugin.getDataManager().getStorageType().toUpperCase();
        }
        
        if (params.equals("language")) {
            return plugin.getMessageManager().getLanguage().toUpperCase();
        }
        
        if (params.equals("version")) {
            // Reads the version from the plugin description, independently of the string that
            // getVersion returns.
            return plugin.getDescription().getVersion();
        }
        
        // Null tells PlaceholderAPI that the params is not a known placeholder, so the original
        // placeholder text stays in place.
        return null; // Placeholder not found
    }
    
    /**
     * Obtient le nombre maximum de homes autorisés pour un joueur
     */
    private int getMaxHomes(Player player) {
        // The unlimited permission wins over any numbered one and yields Integer.MAX_VALUE.
        if (player.hasPermission("mycommands.sethome.unlimited")) {
            return Integer.MAX_VALUE;
        }

        // Check for numeric permissions from 100 down to 1
        for (int i = 100; i >= 1; i--) {
            // Counting down means the highest granted number wins: a player with sethome.5 and
            // sethome.10 gets 10. Numbers above 100 are never checked.
            if (player.hasPermission("mycommands.sethome." + i)) {
                return i;
            }
        }

        // Without any matching permission, the config value limits.max-homes is used, or 3 when it
        // is absent.
        return plugin.getConfig().getInt("limits.max-homes", 3);
    }
    
    /**
     * Formate une durée en secondes en format lisible
     */
    private String formatDuration(long seconds) {
        // For example, 45 gives '45s', 125 gives '2m 5s', and 3725 gives '1h 2m', since the hour
        // form drops leftover seconds.
        if (seconds < 60) {
            return seconds + "s";
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            long secs = seconds % 60;
            return minutes + "m " + secs + "s";
        } else {
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            return hours + "h " + minutes + "m";
        }
    }
}
