/*
 * Kills the player who runs it by setting their health to 0.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /suicide
 *
 * Usage: /suicide
 * Permission: mycommands.suicide
 */
public class SuicideCommand extends BaseCommand {

    public SuicideCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.suicide");
        if (player == null) return true;

        player.setHealth(0);

        msg.sendMessage(player, "suicide.killed");
        return true;
    }
}
