/*
 * Prepares a player on join and tidies up on quit. On join it loads stored data first, then
 * applies the saved nickname to the display and tab-list names, then sets up vanish visibility in
 * both directions between the newcomer and everyone online. On quit it drops the cached data and
 * cancels any pending teleport delay.
 */
package fr.prilezo.mycommands.listeners;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.managers.MessageManager;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Connexion : chargement des données, surnom, vanish. Déconnexion : nettoyage.
 */
public class JoinQuitListener implements Listener {

    private final MyCommands plugin;
    private final DataManager dataManager;
    private final MessageManager msg;

    public JoinQuitListener(MyCommands plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getDataManager();
        this.msg = plugin.getMessageManager();
    }

    /**
     * LOWEST runs this before handlers of higher priority, so their join logic finds the player's
     * data already loaded.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // Must come before the nickname and vanish reads below, which query the freshly loaded
        // data.
        dataManager.loadPlayerData(uuid);

        // Surnom enregistré (comme /nick)
        String nickname = dataManager.getNickname(uuid);
        if (nickname != null) {
            String colorizedNick = msg.colorize(nickname);
            player.setDisplayName(colorizedNick);
            player.setPlayerListName(colorizedNick);
        }

        // Vanish : le joueur reste caché, et ne voit pas les joueurs cachés
        boolean vanished = dataManager.isVanished(uuid);
        // Read once outside the loop, since it concerns the joining player only.
        boolean canSee = player.hasPermission(Permissions.VANISH_SEE);
        for (Player online : plugin.getServer().getOnlinePlayers()) {
            if (online.equals(player)) continue;
            // A vanished newcomer is hidden from each online player who lacks vanish.see.
            if (vanished && !online.hasPermission(Permissions.VANISH_SEE)) {
                online.hidePlayer(plugin, player);
            }
            // The reverse direction: vanished players already online are hidden from a newcomer
            // who lacks vanish.see.
            if (!canSee && dataManager.isVanished(online.getUniqueId())) {
                player.hidePlayer(plugin, online);
            }
        }
    }

    /**
     * MONITOR runs last, so other quit handlers still see the player's data before it is cleaned
     * up.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();

        dataManager.cleanupPlayerData(uuid);
        // Stops a pending delayed teleport from firing for a player who has left.
        plugin.getCooldownManager().cancelTeleportDelay(uuid);
    }
}
