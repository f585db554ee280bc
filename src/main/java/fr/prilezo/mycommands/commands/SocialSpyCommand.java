/*
 * Flips the player's social-spy flag and tells them the new state. ReplyCommand reads that same
 * flag to decide who receives copies of private replies.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /socialspy
 */
public class SocialSpyCommand extends BaseCommand {

    public SocialSpyCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.socialspy");
        if (player == null)
            return true;

        // The toggle returns the state after flipping: true means spying is now on.
        boolean enabled = dataManager.toggleSocialSpy(player.getUniqueId());
        msg.sendMessage(player, enabled ? "socialspy.enabled" : "socialspy.disabled");
        return true;
    }
}
