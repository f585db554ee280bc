/*
 * Records a named jail at the player's current position through JailManager and confirms it with
 * the jail name. The sender must be a player with the setjail permission and must give at least
 * one argument.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.JailManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /setjail
 */
public class SetJailCommand extends BaseCommand {

    public SetJailCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.setjail");
        if (player == null)
            return true;

        if (args.length < 1) {
            sendUsage(sender, "/setjail <nom>");
            return true;
        }

        // Only the first argument is used and extra words are ignored. No name validation happens
        // in this command before createJail.
        String jailName = args[0];

        JailManager jailManager = plugin.getJailManager();
        jailManager.createJail(jailName, player.getLocation());

        msg.sendMessage(sender, "commands.setjail.created",
                msg.placeholder("jail", jailName));

        return true;
    }
}
