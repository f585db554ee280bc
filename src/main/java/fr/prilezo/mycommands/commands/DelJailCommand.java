/*
 * Deletes a named jail through JailManager and confirms it with the jail name; an unknown name is
 * refused with jail.not-found.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.JailManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /deljail
 */
public class DelJailCommand extends BaseCommand {

    public DelJailCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.deljail")) {
            return true;
        }

        // Only args[0] is read as the jail name, and any extra words are ignored.
        if (args.length < 1) {
            sendUsage(sender, "/deljail <nom>");
            return true;
        }

        String jailName = args[0];

        JailManager jailManager = plugin.getJailManager();
        // The existence check runs before deleteJail, so an unknown name gets jail.not-found
        // instead of a false confirmation.
        if (!jailManager.getJails().containsKey(jailName)) {
            msg.sendMessage(sender, "jail.not-found", msg.placeholder("jail", jailName));
            return true;
        }

        jailManager.deleteJail(jailName);

        // The confirmation echoes the name as typed, which is the key that was just looked up and
        // removed.
        msg.sendMessage(sender, "jail.deleted", msg.placeholder("jail", jailName));

        return true;
    }
}
