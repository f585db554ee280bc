/*
 * Passes the running player's full location, with world, position, yaw and pitch, to
 * dataManager.setSpawn and confirms with Messages.SPAWN_SET.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /setspawn - Définit le spawn à la position du joueur
 */
public class SetSpawnCommand extends BaseCommand {

    public SetSpawnCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Both the permission check and the sender-to-player resolution happen in this one call,
        // and a null result ends the command.
        Player player = getPlayerWithPermission(sender, Permissions.SETSPAWN);
        if (player == null) return true;

        dataManager.setSpawn(player.getLocation());
        msg.sendMessage(player, Messages.SPAWN_SET);
        return true;
    }
}
