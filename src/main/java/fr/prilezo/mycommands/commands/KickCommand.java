/*
 * Disconnects a named online player with a reason, which is either the words after the name or the
 * configured default, then confirms the kick to the sender.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /kick <joueur> [raison]
 */
public class KickCommand extends BaseCommand {

    public KickCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.KICK)) return true;

        if (args.length < 1) {
            sendUsage(sender, "/kick <player> [reason]");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        // Every word from args[1] on is joined with single spaces, so "/kick Bob too much spam"
        // gives the reason "too much spam".
        String reason = args.length >= 2
                ? String.join(" ", Arrays.copyOfRange(args, 1, args.length))
                : msg.getMessage(Messages.KICK_DEFAULT_REASON);
        String targetName = target.getName();

        // The kick screen text is KICK_MESSAGE with the reason and the sender's name filled in. It
        // goes through colorize before kickPlayer, because that text is passed as a plain string
        // and not through sendMessage.
        target.kickPlayer(msg.colorize(msg.getMessage(Messages.KICK_MESSAGE,
                msg.placeholder("reason", reason),
                msg.placeholder("player", sender.getName()))));

        msg.sendMessage(sender, Messages.KICK_KICKED,
                msg.placeholder("player", targetName),
                msg.placeholder("reason", reason));
        return true;
    }
}
