/*
 * Tracks player activity and AFK state with two maps of millisecond timestamps: the last activity
 * per player, and the time each AFK player went AFK, where presence in the second map means the
 * player is AFK. A repeating task runs every second, reads the config each time, kicks players who
 * have been inactive too long and marks others AFK automatically. Move, chat and command events
 * refresh the activity time and end AFK, and /afk toggles the state by hand. The instance
 * registers its own listeners and starts its task in the constructor, so shutdown must be called
 * to stop the task.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Statut AFK : manuel (/afk) ou automatique après afk.auto-afk-time secondes d'inactivité,
 * retour à la première activité (mouvement, chat, commande), kick optionnel après afk.kick-time
 */
public class AFKManager implements Listener {

    private final MyCommands plugin;
    private final MessageManager msg;

    /**
     * Millisecond timestamps keyed by player; a missing entry reads as zero inactivity.
     */
    private final Map<UUID, Long> lastActivity = new ConcurrentHashMap<>();
    /**
     * Millisecond timestamp when AFK began; having an entry is what isAFK checks.
     */
    private final Map<UUID, Long> afkSince = new ConcurrentHashMap<>();

    private final BukkitTask checkTask;

    public AFKManager(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        long now = System.currentTimeMillis();
        // Seeds players already online at construction; without it getInactiveTime returns 0 for
        // them and they would never go AFK until they first acted.
        for (Player player : Bukkit.getOnlinePlayers()) {
            lastActivity.put(player.getUniqueId(), now);
        }

        // 20 ticks is about one second, both as the first delay and as the period.
        checkTask = new BukkitRunnable() {
            @Override
            public void run() {
                checkInactivity();
            }
        }.runTaskTimer(plugin, 20L, 20L); // Toutes les secondes
    }

    public boolean isEnabled() {
        return plugin.getConfig().getBoolean("afk.enabled", true);
    }

    private void checkInactivity() {
        // Settings are read on every pass, so config changes apply without a restart.
        if (!isEnabled()) return;

        long autoAfkTime = plugin.getConfig().getLong("afk.auto-afk-time", 300);
        boolean kickEnabled = plugin.getConfig().getBoolean("afk.kick-enabled", false);
        long kickTime = plugin.getConfig().getLong("afk.kick-time", 900);

        // Copie : un kick retire le joueur de la liste pendant la boucle
        for (Player player : new ArrayList<>(Bukkit.getOnlinePlayers())) {
            if (player.hasPermission(Permissions.AFK_BYPASS)) continue;

            // Whole seconds since the last activity, from getInactiveTime.
            long inactive = getInactiveTime(player.getUniqueId());

            // With auto-afk-time 300 and kick-time 900, a player is marked AFK at 300 s of
            // inactivity and kicked at 900 s; a kick-time of 0 or less disables kicking.
            if (kickEnabled && kickTime > 0 && inactive >= kickTime) {
                player.kickPlayer(msg.colorize(msg.getMessage(Messages.AFK_KICK_REASON)));
                msg.broadcast(Messages.AFK_KICK_BROADCAST, msg.placeholder("player", player.getName()));
                // Skips the AFK check for a player who was just kicked.
                continue;
            }

            // The isAFK guard keeps the broadcast from repeating every second once the player is
            // already AFK.
            if (autoAfkTime > 0 && inactive >= autoAfkTime && !isAFK(player.getUniqueId())) {
                setAFK(player, Messages.AFK_NOW_AUTO);
            }
        }
    }

    public void toggleAFK(Player player) {
        // Resetting activity first restarts the inactivity clock, so a manual AFK is measured from
        // the toggle for the kick rule.
        lastActivity.put(player.getUniqueId(), System.currentTimeMillis());

        if (isAFK(player.getUniqueId())) {
            returnFromAFK(player);
        } else {
            setAFK(player, Messages.AFK_NOW_MANUAL);
        }
    }

    private void setAFK(Player player, String messageKey) {
        afkSince.put(player.getUniqueId(), System.currentTimeMillis());
        msg.sendMessage(player, messageKey);
        msg.broadcast(Messages.AFK_BROADCAST, msg.placeholder("player", player.getName()));
    }

    private void returnFromAFK(Player player) {
        // Returning early when the player is not AFK keeps ordinary activity from sending return
        // messages.
        if (afkSince.remove(player.getUniqueId()) == null) return;
        msg.sendMessage(player, Messages.AFK_RETURN);
        msg.broadcast(Messages.AFK_RETURN_BROADCAST, msg.placeholder("player", player.getName()));
    }

    private void onActivity(Player player) {
        lastActivity.put(player.getUniqueId(), System.currentTimeMillis());
        returnFromAFK(player);
    }

    public boolean isAFK(UUID uuid) {
        return afkSince.containsKey(uuid);
    }

    /**
     * @return Temps passé AFK en secondes, 0 si le joueur n'est pas AFK
     */
    public long getAFKTime(UUID uuid) {
        Long since = afkSince.get(uuid);
        // Integer division drops the remainder, so 59,999 ms reads as 59 seconds.
        return since == null ? 0 : (System.currentTimeMillis() - since) / 1000;
    }

    /**
     * @return Temps depuis la dernière activité en secondes
     */
    public long getInactiveTime(UUID uuid) {
        Long last = lastActivity.get(uuid);
        return last == null ? 0 : (System.currentTimeMillis() - last) / 1000;
    }

    /**
     * Counts online players only, checking each one against the AFK map.
     */
    public int getAFKCount() {
        int count = 0;
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (isAFK(player.getUniqueId())) {
                count++;
            }
        }
        return count;
    }

    public String getAFKDisplay() {
        return msg.colorize(plugin.getConfig().getString("afk.display", "&7[AFK]"));
    }

    public String getAFKDisplayWithTime(UUID uuid) {
        // Appends the formatted AFK time in gray, for example "[AFK] (2m)", with the exact form
        // set by formatTime.
        return getAFKDisplay() + msg.colorize(" &7(" + msg.formatTime(getAFKTime(uuid)) + ")");
    }

    // ==================== ACTIVITÉ ====================

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        // Bukkit fires this event for head turns as well as steps, so just looking around also
        // ends AFK.
        onActivity(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Le chat est asynchrone : retour au thread principal pour les messages
        plugin.getServer().getScheduler().runTask(plugin, () -> onActivity(player));
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // /afk bascule lui-même le statut
        if (event.getMessage().toLowerCase().split(" ")[0].equals("/afk")) return;
        onActivity(event.getPlayer());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // A rejoin starts the inactivity clock afresh.
        lastActivity.put(event.getPlayer().getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        // Both maps are emptied for the player, so a rejoining player is never still AFK.
        lastActivity.remove(uuid);
        afkSince.remove(uuid);
    }

    public void shutdown() {
        // Cancels the repeating check and clears both maps.
        if (checkTask != null && !checkTask.isCancelled()) {
            checkTask.cancel();
        }
        lastActivity.clear();
        afkSince.clear();
    }
}
