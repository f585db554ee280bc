/*
 * Lists the names of a player's saved homes as a header, one line per home and a footer. It needs
 * mycommands.homes and a player sender, and shows a no-homes message instead when the map is
 * empty.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /homes - Liste tous les homes
 */
public class HomesCommand extends BaseCommand {

    public HomesCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.homes");
        if (player == null) return true;

        // Only the keys are used; the stored locations are not read, so broken or unloaded homes
        // still appear in the list.
        Map<String, Location> homes = dataManager.getAllHomes(player.getUniqueId());

        if (homes.isEmpty()) {
            msg.sendMessage(player, "teleport.home.no-homes");

            return true;
        }

        msg.sendMessage(player, "teleport.home.list-header");

        // The order follows the map returned by getAllHomes, so sorting would have to happen here
        // or in the data manager.
        for (String homeName : homes.keySet()) {
            msg.sendMessage(player, "teleport.home.list-item",
                msg.placeholder("home", homeName));
        }

        msg.sendMessage(player, "teleport.home.list-footer");

        return true;
    }
}
