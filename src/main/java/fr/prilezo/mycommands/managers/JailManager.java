/*
 * Keeps named jail locations in the plugin config under "jails" and the records of jailed players
 * in jailed_players.yml, and loads both when the manager is built. jailPlayer stores a JailData
 * record, rewrites the file, teleports the player and, for timed sentences, schedules a release
 * task held in releaseTasks by UUID. Quitting cancels that task, and joining schedules it again
 * from the wall-clock time left, so time spent offline still counts. While a player is jailed, the
 * event handlers cancel any change of position and any command not in "jail.allowed-commands".
 * releasePlayer and the timer drop the record, save, and send the player back to their previous
 * location or to spawn.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;

public class JailManager implements Listener {

    private final MyCommands plugin;
    private final MessageManager msg;

    /**
     * In-memory list of who is jailed; saveJailedPlayers rewrites the whole file from this map on
     * each change.
     */
    private final Map<UUID, JailData> jailedPlayers = new HashMap<>();
    private final Map<String, Location> jails = new HashMap<>();
    /**
     * Holds at most one pending release task per player, because scheduleRelease cancels and
     * replaces any earlier one.
     */
    private final Map<UUID, BukkitTask> releaseTasks = new HashMap<>();

    private File jailedPlayersFile;
    private FileConfiguration jailedPlayersConfig;

    public JailManager(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        // Registered before loading, so the handlers read the maps that the next two calls fill.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        loadJails();
        loadJailedPlayers();
    }

    private void loadJails() {
        // With no "jails" section the map stays empty and the logged count is 0.
        if (!plugin.getConfig().contains("jails")) return;

        for (String jailName : plugin.getConfig().getConfigurationSection("jails").getKeys(false)) {
            String path = "jails." + jailName;
            // Bukkit.getWorld returns null for a world name that is not loaded, and such jails are
            // skipped below; yaw and pitch default to 0 when absent.
            Location loc = new Location(
                    Bukkit.getWorld(plugin.getConfig().getString(path + ".world")),
                    plugin.getConfig().getDouble(path + ".x"),
                    plugin.getConfig().getDouble(path + ".y"),
                    plugin.getConfig().getDouble(path + ".z"),
                    (float) plugin.getConfig().getDouble(path + ".yaw", 0),
                    (float) plugin.getConfig().getDouble(path + ".pitch", 0)
            );

            if (loc.getWorld() != null) {
                jails.put(jailName, loc);
            }
        }

        plugin.getLogger().info("Loaded " + jails.size() + " jail(s)");
    }

    private void loadJailedPlayers() {
        jailedPlayersFile = new File(plugin.getDataFolder(), "jailed_players.yml");

        // If the file cannot be created, the error is logged and loading continues with whatever
        // loadConfiguration gives.
        if (!jailedPlayersFile.exists()) {
            try {
                jailedPlayersFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to create jailed_players.yml: " + e.getMessage());
            }
        }

        jailedPlayersConfig = YamlConfiguration.loadConfiguration(jailedPlayersFile);

        if (jailedPlayersConfig.contains("jailed")) {
            for (String uuidStr : jailedPlayersConfig.getConfigurationSection("jailed").getKeys(false)) {
                try {
                    // A key that is not a valid UUID throws here and is caught below, so only that
                    // entry is skipped and the others still load.
                    UUID uuid = UUID.fromString(uuidStr);
                    String path = "jailed." + uuidStr;

                    String jailName = jailedPlayersConfig.getString(path + ".jail");
                    String reason = jailedPlayersConfig.getString(path + ".reason", "");
                    // jailed_at is in epoch milliseconds and duration in seconds; a missing
                    // duration reads as 0, which makes the sentence permanent.
                    long jailedAt = jailedPlayersConfig.getLong(path + ".jailed_at");
                    long duration = jailedPlayersConfig.getLong(path + ".duration");

                    Location previousLoc = null;
                    // The return point is kept only when its world is loaded; otherwise it stays
                    // null and release falls back to spawn.
                    if (jailedPlayersConfig.contains(path + ".previous_location.world")) {
                        String worldName = jailedPlayersConfig.getString(path + ".previous_location.world");
                        if (Bukkit.getWorld(worldName) != null) {
                            previousLoc = new Location(
                                    Bukkit.getWorld(worldName),
                                    jailedPlayersConfig.getDouble(path + ".previous_location.x"),
                                    jailedPlayersConfig.getDouble(path + ".previous_location.y"),
                                    jailedPlayersConfig.getDouble(path + ".previous_location.z"),
                                    (float) jailedPlayersConfig.getDouble(path + ".previous_location.yaw", 0),
                                    (float) jailedPlayersConfig.getDouble(path + ".previous_location.pitch", 0)
                            );
                        }
                    }

                    // An expired sentence is loaded too: the player is released when they join

                    JailData data = new JailData(jailName, previousLoc, reason, jailedAt, duration);
                    jailedPlayers.put(uuid, data);

                } catch (Exception e) {
                    plugin.getLogger().warning("Error loading jailed player " + uuidStr + ": " + e.getMessage());
                }
            }
        }

        plugin.getLogger().info("Loaded " + jailedPlayers.size() + " jailed player(s)");
    }

    private void saveJailedPlayers() {
        // A fresh config is built, so players removed from the map also disappear from the file.
        jailedPlayersConfig = new YamlConfiguration();

        for (Map.Entry<UUID, JailData> entry : jailedPlayers.entrySet()) {
            String path = "jailed." + entry.getKey().toString();
            JailData data = entry.getValue();

            jailedPlayersConfig.set(path + ".jail", data.getJailName());
            jailedPlayersConfig.set(path + ".reason", data.getReason());
            jailedPlayersConfig.set(path + ".jailed_at", data.getJailedAt());
            jailedPlayersConfig.set(path + ".duration", data.getDurationSeconds());

            if (data.getPreviousLocation() != null && data.getPreviousLocation().getWorld() != null) {
                Location loc = data.getPreviousLocation();
                jailedPlayersConfig.set(path + ".previous_location.world", loc.getWorld().getName());
                jailedPlayersConfig.set(path + ".previous_location.x", loc.getX());
                jailedPlayersConfig.set(path + ".previous_location.y", loc.getY());
                jailedPlayersConfig.set(path + ".previous_location.z", loc.getZ());
                jailedPlayersConfig.set(path + ".previous_location.yaw", loc.getYaw());
                jailedPlayersConfig.set(path + ".previous_location.pitch", loc.getPitch());
            }
        }

        try {
            jailedPlayersConfig.save(jailedPlayersFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save jailed_players.yml: " + e.getMessage());
        }
    }

    public void saveJails() {
        // Clearing the section first makes deleted jails vanish from the saved config.
        plugin.getConfig().set("jails", null);

        for (Map.Entry<String, Location> entry : jails.entrySet()) {
            String path = "jails." + entry.getKey();
            Location loc = entry.getValue();

            plugin.getConfig().set(path + ".world", loc.getWorld().getName());
            plugin.getConfig().set(path + ".x", loc.getX());
            plugin.getConfig().set(path + ".y", loc.getY());
            plugin.getConfig().set(path + ".z", loc.getZ());
            plugin.getConfig().set(path + ".yaw", loc.getYaw());
            plugin.getConfig().set(path + ".pitch", loc.getPitch());
        }

        plugin.saveConfig();
    }

    public void jailPlayer(Player player, String jailName, long durationSeconds, String reason) {
        // An unknown jail name returns without recording or teleporting anything.
        if (!jails.containsKey(jailName)) return;

        Location jailLocation = jails.get(jailName);
        // Jailed again: the place to return to stays the one from before the first jail
        Location previousLocation = isJailed(player.getUniqueId())
                ? jailedPlayers.get(player.getUniqueId()).getPreviousLocation() : player.getLocation();

        // jailedAt is set to now, so jailing someone again restarts their timer from the new
        // duration.
        JailData data = new JailData(jailName, previousLocation, reason,
                System.currentTimeMillis(), durationSeconds);
        jailedPlayers.put(player.getUniqueId(), data);
        saveJailedPlayers();

        player.teleport(jailLocation);

        // A duration of 0 means permanent, so a timer left from an earlier timed sentence is
        // cancelled instead.
        if (durationSeconds > 0) {
            scheduleRelease(player.getUniqueId(), durationSeconds);
        } else if (releaseTasks.containsKey(player.getUniqueId())) {
            releaseTasks.remove(player.getUniqueId()).cancel();
        }
    }

    private void scheduleRelease(UUID uuid, long secondsRemaining) {
        BukkitTask oldTask = releaseTasks.remove(uuid);
        if (oldTask != null && !oldTask.isCancelled()) {
            oldTask.cancel();
        }

        // The delay is in server ticks at 20 per second, so a 90-second sentence waits 1800 ticks.
        BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Player player = Bukkit.getPlayer(uuid);
            // Online and still jailed gives a full release with teleport; offline only drops the
            // record and saves.
            if (player != null && isJailed(uuid)) {
                releasePlayer(player, true);
            } else if (isJailed(uuid)) {
                jailedPlayers.remove(uuid);
                saveJailedPlayers();
            }
        }, secondsRemaining * 20L);

        releaseTasks.put(uuid, task);
    }

    public void releasePlayer(Player player, boolean autoRelease) {
        // Removing first makes a second call a no-op, since data is then null.
        JailData data = jailedPlayers.remove(player.getUniqueId());
        if (data == null) return;

        saveJailedPlayers();

        BukkitTask task = releaseTasks.remove(player.getUniqueId());
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }

        // With no usable previous location the player goes to spawn from the data manager, and if
        // that is null too the player is not moved.
        if (data.getPreviousLocation() != null && data.getPreviousLocation().getWorld() != null) {
            player.teleport(data.getPreviousLocation());
        } else {
            Location spawn = plugin.getDataManager().getSpawn();
            if (spawn != null) {
                player.teleport(spawn);
            }
        }
    }

    public boolean isJailed(UUID uuid) {
        return jailedPlayers.containsKey(uuid);
    }

    public JailData getJailData(UUID uuid) {
        return jailedPlayers.get(uuid);
    }

    public void createJail(String name, Location location) {
        jails.put(name, location);
        saveJails();
    }

    public void deleteJail(String name) {
        jails.remove(name);
        saveJails();
    }

    /**
     * Returns a new map, so callers adding or removing entries do not change the jail list.
     */
    public Map<String, Location> getJails() {
        return new HashMap<>(jails);
    }

    public Map<UUID, JailData> getJailedPlayers() {
        return new HashMap<>(jailedPlayers);
    }

    /**
     * Only changes of x, y or z are cancelled, so a jailed player can still turn their head: going
     * from x=10.0 to x=10.2 is blocked, while a change of yaw alone goes through.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!isJailed(event.getPlayer().getUniqueId())) return;

        if (event.getFrom().getX() != event.getTo().getX() ||
                event.getFrom().getY() != event.getTo().getY() ||
                event.getFrom().getZ() != event.getTo().getZ()) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if (!isJailed(event.getPlayer().getUniqueId())) return;

        // Takes the first word in lowercase, so "/Spawn home" becomes "/spawn"; config entries are
        // written without the slash and must match it exactly.
        String command = event.getMessage().toLowerCase().split(" ")[0];
        List<String> allowedCommands = plugin.getConfig().getStringList("jail.allowed-commands");

        boolean allowed = false;
        for (String cmd : allowedCommands) {
            if (command.equals("/" + cmd.toLowerCase())) {
                allowed = true;
                break;
            }
        }

        if (!allowed) {
            event.setCancelled(true);
            msg.sendMessage(event.getPlayer(), "jail.cannot-use-commands");
        }
    }

    /**
     * Only the timer is cancelled; the jail record stays, so the sentence resumes when the player
     * joins again.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();

        BukkitTask task = releaseTasks.remove(uuid);
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if (isJailed(uuid)) {
            JailData data = jailedPlayers.get(uuid);

            if (!data.isPermanent()) {
                // Remaining time comes from jailedAt, so a 600-second sentence started 450 seconds
                // ago gives 150 seconds on join.
                long remaining = data.getRemainingSeconds();
                if (remaining <= 0) {
                    releasePlayer(player, true);
                    return;
                }
                scheduleRelease(uuid, remaining);
            }

            Location jailLocation = jails.get(data.getJailName());
            if (jailLocation != null) {
                // The teleport waits one tick after joining, and the online check covers a player
                // who leaves within that tick.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (player.isOnline()) {
                        player.teleport(jailLocation);
                        msg.sendMessage(player, "jail.still-jailed");
                    }
                }, 1L);
            }
        }
    }

    /**
     * Cancels the pending timers only; the records stay in the file and the timers are set again
     * on the next join.
     */
    public void shutdown() {
        for (BukkitTask task : releaseTasks.values()) {
            if (!task.isCancelled()) {
                task.cancel();
            }
        }
        releaseTasks.clear();
    }

    /**
     * Read-only record of one sentence, as loaded from or saved to jailed_players.yml.
     */
    public static class JailData {
        private final String jailName;
        private final Location previousLocation;
        private final String reason;
        private final long jailedAt;
        private final long durationSeconds;

        public JailData(String jailName, Location previousLocation, String reason,
                        long jailedAt, long durationSeconds) {
            this.jailName = jailName;
            this.previousLocation = previousLocation;
            this.reason = reason;
            this.jailedAt = jailedAt;
            this.durationSeconds = durationSeconds;
        }

        public String getJailName() { return jailName; }
        public Location getPreviousLocation() { return previousLocation; }
        public String getReason() { return reason; }
        public long getJailedAt() { return jailedAt; }
        public long getDurationSeconds() { return durationSeconds; }

        /**
         * Returns -1 for a permanent sentence; otherwise, for duration 300 and jailedAt 120,500 ms
         * ago, elapsed is 120 and the result is 180, and it never goes below 0.
         */
        public long getRemainingSeconds() {
            if (durationSeconds == 0) return -1;
            long elapsed = (System.currentTimeMillis() - jailedAt) / 1000;
            return Math.max(0, durationSeconds - elapsed);
        }

        public boolean isPermanent() {
            return durationSeconds == 0;
        }
    }
}
