/*
 * Pulls a named online player to the sender's position. The sender must be a player holding the
 * tphere permission, and a null from getPlayerWithPermission ends the command. The move is counted
 * as an ADMIN teleport for the target, and the target is told only when they are not the sender.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;
import fr.prilezo.mycommands.managers.StatisticsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /tphere <joueur> - Téléporte un joueur vers soi
 */
public class TeleportHereCommand extends BaseCommand {

    public TeleportHereCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.TPHERE);
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/tphere <player>");
            return true;
        }

        // The server lookup is done inline here; an unknown name sends general.player-not-found to
        // the sender and stops.
        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        // Uses the sender's full location, including their facing, as the destination.
        target.teleport(player.getLocation());
        if (statsManager != null) {
            statsManager.incrementTeleports(target, StatisticsManager.TeleportType.ADMIN);
        }

        msg.sendMessage(player, Messages.TPHERE_TELEPORTED, msg.placeholder("player", target.getName()));
        // "/tphere self" still teleports the sender onto themselves but sends only one message.
        if (!target.equals(player)) {
            msg.sendMessage(target, Messages.TPHERE_TELEPORTED_TARGET, msg.placeholder("player", player.getName()));
        }
        return true;
    }
}
