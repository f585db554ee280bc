/*
 * Releases a jailed online player through JailManager, which sends them back to where they stood
 * before the jail (or to the spawn). A player who is not jailed is refused with
 * jail.player-not-jailed.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.JailManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /unjail
 *
 * Usage: /unjail <player>
 * Permission: mycommands.unjail
 */
public class UnjailCommand extends BaseCommand {

    public UnjailCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.unjail")) {
            return true;
        }

        if (args.length < 1) {
            sendUsage(sender, "/unjail <joueur>");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        JailManager jailManager = plugin.getJailManager();
        if (!jailManager.isJailed(target.getUniqueId())) {
            msg.sendMessage(sender, "jail.player-not-jailed", msg.placeholder("player", target.getName()));
            return true;
        }

        jailManager.releasePlayer(target, false);

        msg.sendMessage(sender, "jail.released", msg.placeholder("player", target.getName()));
        if (!target.equals(sender)) {
            msg.sendMessage(target, "commands.unjail.released-target");
        }

        return true;
    }
}
