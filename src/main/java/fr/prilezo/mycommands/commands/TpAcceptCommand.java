/*
 * Accepts the most recent pending teleport request aimed at the caller. The request is found in
 * the data manager by the caller's UUID and removed whether the requester is online or not. The
 * requester is then moved to the caller through the cooldown manager's teleport delay. Both
 * messages and the statistics increment run only when that delay completes.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.StatisticsManager;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /tpaccept - Accepte une demande de teleportation
 */
public class TpAcceptCommand extends BaseCommand {

    public TpAcceptCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.tpaccept");
        if (player == null) return true;

        // Returns the requester's UUID, or null when no request targets this player.
        UUID requesterUUID = dataManager.getLatestTpaRequest(player.getUniqueId());

        if (requesterUUID == null) {
            msg.sendMessage(player, "teleport.tpa.no-request");
            return true;
        }

        Player requester = plugin.getServer().getPlayer(requesterUUID);

        if (requester == null) {
            msg.sendMessage(player, "general.player-not-found");
            // The stale request is dropped so that a later accept does not look it up again.
            dataManager.removeTpaRequest(requesterUUID, player.getUniqueId());
            return true;
        }

        // The request is consumed now, before the delay starts, so a second accept or deny during
        // the delay does not find it.
        dataManager.removeTpaRequest(requesterUUID, player.getUniqueId());

        // Demarre le delai de teleportation du demandeur
        cooldownManager.startTeleportDelay(requester, "tpa", () -> {
            // The destination is read when the delay ends. The requester lands where the caller
            // stands at that moment, not where the caller stood when accepting.
            requester.teleport(player.getLocation());
            msg.sendMessage(requester, "teleport.tpa.accepted-requester",
                msg.placeholder("player", player.getName()));
            msg.sendMessage(player, "teleport.tpa.accepted",
                msg.placeholder("player", requester.getName()));

            // Incremente les statistiques
            if (statsManager != null) {
                statsManager.incrementTeleports(requester,
                        StatisticsManager.TeleportType.TPA);
            }
        });
        
        return true;
    }
}
