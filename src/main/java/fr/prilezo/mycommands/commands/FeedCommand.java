/*
 * Fills the food level and saturation of the sender or a named online player to 20, the maximum
 * for both. It reports to the sender and, when the target is someone else, to the target as well.
 * A cooldown named "feed" is checked only on the self path, so feeding another player is not
 * limited by it here.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to restore hunger to player or target player
 * Handles /feed [player]
 *
 * Feeding oneself is subject to a cooldown.
 */
public class FeedCommand extends BaseCommand {

    public FeedCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.feed")) {
            return true;
        }

        boolean isOther = args.length >= 1;
        Player target;

        if (isOther) {
            if (!checkPermission(sender, "mycommands.feed.others")) {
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

            // Check cooldown for self feed
            if (!checkCooldown(target, "feed")) {
                // When checkCooldown returns false, the command ends before the food level
                // changes.
                return true;
            }
        }

        // Set food level to maximum
        target.setFoodLevel(20);
        // Saturation cannot exceed the food level, so setting both to 20 gives the fullest
        // possible state.
        target.setSaturation(20f);
        if (!isOther) cooldownManager.setCooldown(target.getUniqueId(), "feed", cooldownManager.getCooldownDuration("feed"));

        // For a console sender naming a target this is false, so the console receives fed-other
        // and the target receives fed.
        if (target.equals(sender)) {
            msg.sendMessage(sender, "feed.fed");
        } else {
            msg.sendMessage(sender, "feed.fed-other", msg.placeholder("player", target.getName()));
            msg.sendMessage(target, "feed.fed");
        }

        return true;
    }
}
