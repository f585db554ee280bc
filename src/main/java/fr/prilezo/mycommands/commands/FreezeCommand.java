/*
 * Toggles a frozen flag for a named online player through dataManager and tells both the sender
 * and the target the outcome. This command only flips the stored flag and sends the messages.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to freeze a player, preventing them from moving
 * Handles /freeze <player>
 */
public class FreezeCommand extends BaseCommand {

    public FreezeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.freeze")) {
            return true;
        }

        // A target name is always required; unlike the fly or god commands, this one never falls
        // back to the sender.
        if (args.length < 1) {
            sendUsage(sender, "/freeze <player>");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        // toggleFreeze returns the state after the flip, so true means the player is now frozen.
        // The flag is keyed by UUID, so it follows the player rather than the name.
        boolean frozen = dataManager.toggleFreeze(target.getUniqueId());

        if (frozen) {
            msg.sendMessage(sender, "freeze.frozen", msg.placeholder("player", target.getName()));
            msg.sendMessage(target, "freeze.frozen-target");
        } else {
            msg.sendMessage(sender, "freeze.unfrozen", msg.placeholder("player", target.getName()));
            msg.sendMessage(target, "freeze.unfrozen-target");
        }

        return true;
    }
}
