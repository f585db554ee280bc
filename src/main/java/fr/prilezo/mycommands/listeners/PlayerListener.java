/*
 * Records where a player was before each teleport and at death, for use by /back, and enforces the
 * freeze flag. A frozen player who does not hold the bypass permission cannot move position, chat
 * or run commands, and gets a message each time one of these is blocked. The freeze handlers run
 * at LOWEST so they cancel the event before other handlers act on it.
 */
package fr.prilezo.mycommands.listeners;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.managers.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Dernière position pour /back (téléportation, mort) et blocage des joueurs gelés.
 */
public class PlayerListener implements Listener {

    private final DataManager dataManager;
    private final MessageManager msg;

    public PlayerListener(MyCommands plugin) {
        this.dataManager = plugin.getDataManager();
        this.msg = plugin.getMessageManager();
    }

    // ==================== BACK ====================

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        dataManager.setLastLocation(event.getPlayer().getUniqueId(), event.getFrom());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDeath(PlayerDeathEvent event) {
        // Stores the death spot, so /back after respawning can return to where the player died.
        dataManager.saveLastLocation(event.getEntity());
    }

    // ==================== FREEZE ====================

    private boolean isFrozen(Player player) {
        // The bypass permission overrides a stored freeze flag without clearing it.
        return dataManager.isFrozen(player.getUniqueId()) && !player.hasPermission(Permissions.FREEZE_BYPASS);
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!isFrozen(event.getPlayer())) return;

        // Regarder autour reste permis, seul le déplacement est bloqué
        if (event.getFrom().getX() != event.getTo().getX() ||
                event.getFrom().getY() != event.getTo().getY() ||
                event.getFrom().getZ() != event.getTo().getZ()) {
            event.setCancelled(true);
            msg.sendMessage(event.getPlayer(), Messages.FREEZE_CANNOT_MOVE);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        if (!isFrozen(event.getPlayer())) return;

        event.setCancelled(true);
        msg.sendMessage(event.getPlayer(), Messages.FREEZE_CANNOT_CHAT);
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        // Every command is blocked, including the one a staff member might expect the player to
        // type.
        if (!isFrozen(event.getPlayer())) return;

        event.setCancelled(true);
        msg.sendMessage(event.getPlayer(), Messages.FREEZE_CANNOT_COMMAND);
    }
}
