/*
 * Shows the rule lines configured under messages.rules to any sender with the rules permission.
 * Each entry is sent as one chat line after its colour codes are translated.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /rules
 */
public class RulesCommand extends BaseCommand {

    public RulesCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.rules")) {
            return true;
        }

        List<String> rulesLines = plugin.getConfig().getStringList("messages.rules");

        // getStringList also returns an empty list when the key is missing, so a missing key and
        // an empty list both give the not-configured message.
        if (rulesLines.isEmpty()) {
            msg.sendMessage(sender, "commands.rules.not-configured");
            return true;
        }

        for (String line : rulesLines) {
            sender.sendMessage(msg.colorize(line));
        }

        return true;
    }
}
