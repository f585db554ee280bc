/*
 * Broadcasts the joined arguments to the server through the broadcast.format message. The sender
 * can be the console or a player.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BroadcastCommand extends BaseCommand {

    public BroadcastCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.broadcast"))
            return true;

        if (args.length < 1) {
            sendUsage(sender, "/broadcast <message>");
            return true;
        }

        // Example: args ["Hello", "world"] become "Hello world"; the original spacing between
        // words is not kept.
        String message = String.join(" ", args);
        msg.broadcast("broadcast.format", msg.placeholder("message", message));
        return true;
    }
}
