/*
 * Flips the flight permission of the sender or a named online player, and with it their current
 * flying state: enabling lifts them into flight and disabling drops them out of it. The sender
 * gets a self or -other message key. A target who is not the sender also gets its own plain
 * enabled or disabled message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to toggle the "flight" ability for player or player target
 * Handles /fly [player]
 */
public class FlyCommand extends BaseCommand {

    public FlyCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.fly")) {
            return true;
        }

        Player target;
        if (args.length >= 1) {
            if (!checkPermission(sender, "mycommands.fly.others")) {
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

        // The new state is derived from getAllowFlight, not from isFlying. A player who is allowed
        // to fly but standing on the ground is therefore switched off.
        boolean newState = !target.getAllowFlight();
        target.setAllowFlight(newState);
        target.setFlying(newState);

        // A console sender never equals a Player, so it always receives the -other keys.
        String messageKey = target.equals(sender) ?
                (newState ? "fly.enabled" : "fly.disabled") :
                (newState ? "fly.enabled-other" : "fly.disabled-other");

        msg.sendMessage(sender, messageKey, msg.placeholder("player", target.getName()));

        if (!target.equals(sender)) {
            msg.sendMessage(target, newState ? "fly.enabled" : "fly.disabled");
        }

        return true;
    }
}
