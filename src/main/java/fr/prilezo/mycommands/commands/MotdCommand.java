/*
 * Implements /motd. After the mycommands.motd permission check, it prints each entry of the
 * messages.motd config list in order, colorized. When the list is empty or missing, it sends a
 * not-configured message instead.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /motd
 */
public class MotdCommand extends BaseCommand {
    
    public MotdCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.motd")) return true;
        
        List<String> motdLines = plugin.getConfig().getStringList("messages.motd");
        // Bukkit's getStringList returns an empty list for a missing key, so a missing key and an
        // empty list both end up here.
        if (motdLines.isEmpty()) {
            msg.sendMessage(sender, "commands.motd.not-configured");
            return true;
        }
        
        for (String line : motdLines) {
            sender.sendMessage(msg.colorize(line));
        }
        
        return true;
    }
}
