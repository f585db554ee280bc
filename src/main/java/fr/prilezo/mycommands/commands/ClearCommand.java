/*
 * Empties the inventory of a named online player, or of the sender when no name is given, after a
 * Permissions.CLEAR check. The sender is told in every case, and a different target also gets a
 * message naming the sender.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /clear [joueur] - Vide l'inventaire
 */
public class ClearCommand extends BaseCommand {

    public ClearCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.CLEAR)) return true;

        Player target;
        // A first argument picks another player by name. Without one, getPlayer must resolve the
        // sender, and a null result ends the command.
        if (args.length >= 1) {
            target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            target = getPlayer(sender);
            if (target == null) return true;
        }

        target.getInventory().clear();

        // The target equals the sender only for a self-clear, so that case sends one message
        // instead of two.
        if (target.equals(sender)) {
            msg.sendMessage(sender, Messages.CLEAR_CLEARED);
        } else {
            msg.sendMessage(sender, Messages.CLEAR_CLEARED_OTHER, msg.placeholder("player", target.getName()));
            msg.sendMessage(target, Messages.CLEAR_CLEARED_TARGET, msg.placeholder("player", sender.getName()));
        }
        return true;
    }
}
