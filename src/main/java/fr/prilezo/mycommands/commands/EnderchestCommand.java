/*
 * Opens an ender chest inventory for the sending player, showing either their own chest or, with a
 * name argument and the .others permission, an online target's. Both the self path and the final
 * open require the sender to be a Player, so permission and target checks come first and the
 * viewer check last.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to open the sender's or another player's ender chest.
 * Handles /enderchest [player]
 */
public class EnderchestCommand extends BaseCommand {

    public EnderchestCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.enderchest")) {
            return true;
        }

        Player target;
        if (args.length >= 1) {
            if (!checkPermission(sender, "mycommands.enderchest.others")) {
                return true;
            }
            target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            target = getPlayer(sender);
            if (target == null) return true;
        }

        // The viewer must be a player even when a target name was given, so a console sender stops
        // here after a successful target lookup.
        Player viewer = getPlayer(sender);
        if (viewer == null) return true;

        // Opens the target's own ender chest inventory in the viewer's view, not a copy built
        // here.
        viewer.openInventory(target.getEnderChest());

        if (target.equals(viewer)) {
            msg.sendMessage(viewer, "enderchest.opened");
        } else {
            msg.sendMessage(viewer, "enderchest.opened-other", msg.placeholder("player", target.getName()));
        }

        return true;
    }
}
