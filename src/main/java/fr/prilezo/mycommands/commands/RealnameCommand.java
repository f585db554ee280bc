/*
 * Finds the online players whose stored nickname, colour codes stripped, matches the given one
 * (case ignored) and tells the sender their real names.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /realname
 *
 * Usage: /realname <nickname>
 * Permission: mycommands.realname
 */
public class RealnameCommand extends BaseCommand {

    public RealnameCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.realname")) {
            return true;
        }

        if (args.length < 1) {
            sendUsage(sender, "/realname <pseudo>");
            return true;
        }

        String wanted = msg.stripColor(args[0]);
        boolean found = false;

        for (Player online : plugin.getServer().getOnlinePlayers()) {
            String nickname = dataManager.getNickname(online.getUniqueId());
            if (nickname != null && msg.stripColor(nickname).equalsIgnoreCase(wanted)) {
                msg.sendMessage(sender, "commands.realname.found",
                        msg.placeholder("nick", msg.colorize(nickname)),
                        msg.placeholder("player", online.getName()));
                found = true;
            }
        }

        if (!found) {
            msg.sendMessage(sender, "commands.realname.not-found", msg.placeholder("nick", wanted));
        }

        return true;
    }
}
