/*
 * Refuses the most recent pending teleport request aimed at the caller. The request is removed and
 * the caller is told. If the requester is still online, they receive a denial notice and a refund
 * of the tpa-request charge.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /tpdeny - Refuse une demande de teleportation
 */
public class TpDenyCommand extends BaseCommand {

    public TpDenyCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.tpdeny");
        if (player == null) return true;

        UUID requesterUUID = dataManager.getLatestTpaRequest(player.getUniqueId());

        if (requesterUUID == null) {
            msg.sendMessage(player, "teleport.tpa.no-request");
            return true;
        }

        // The request is removed before the requester's status is checked, so it goes away even
        // when the requester is offline.
        dataManager.removeTpaRequest(requesterUUID, player.getUniqueId());
        msg.sendMessage(player, "teleport.tpa.denied");
        
        Player requester = plugin.getServer().getPlayer(requesterUUID);
        // An offline requester gets neither the message nor the refund.
        if (requester != null && requester.isOnline()) {
            msg.sendMessage(requester, "teleport.tpa.denied-requester",
                msg.placeholder("player", player.getName()));
            
            // Rembourse le demandeur
            refundEconomy(requester, "tpa-request");
        }

        return true;
    }
}
