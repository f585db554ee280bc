/*
 * Lists every stored warp to the sender as a header, one line per warp with its name and world
 * name, and a footer. It only checks a permission, so unlike the player commands here it does not
 * require the sender to be a player.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /warps - Liste tous les warps disponibles sur le serveur
 */
public class WarpsCommand extends BaseCommand {

    public WarpsCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.warps")) return true;

        Map<String, Location> allWarps = dataManager.getAllWarps();

        // With no warps, only the empty-list message is sent, with no header or footer.
        if (allWarps.isEmpty()) {
            msg.sendMessage(sender, "teleport.warp.no-warps");
            return true;
        }

        msg.sendMessage(sender, "teleport.warp.list-header");
        // Lines appear in the iteration order of the map returned by the data manager.
        for (Map.Entry<String, Location> entry : allWarps.entrySet()) {
            msg.sendMessage(sender, "teleport.warp.list-item",
                msg.placeholder("warp", entry.getKey()),
                msg.placeholder("world", entry.getValue().getWorld().getName()));
        }
        msg.sendMessage(sender, "teleport.warp.list-footer");
        return true;
    }
}
