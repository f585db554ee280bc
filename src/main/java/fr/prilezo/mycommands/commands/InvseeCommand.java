/*
 * Opens a named online player's actual inventory for the sender. The sender must resolve to a
 * player holding Permissions.INVSEE through getPlayerWithPermission.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /invsee <joueur> - Ouvre le vrai inventaire d'un joueur
 */
public class InvseeCommand extends BaseCommand {

    public InvseeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player viewer = getPlayerWithPermission(sender, Permissions.INVSEE);
        if (viewer == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/invsee <player>");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        // Passing target.getInventory() itself makes the open view live: any item the viewer moves
        // leaves or enters the target's inventory at once.
        viewer.openInventory(target.getInventory());
        msg.sendMessage(viewer, Messages.INVSEE_OPENED, msg.placeholder("player", target.getName()));
        return true;
    }
}
