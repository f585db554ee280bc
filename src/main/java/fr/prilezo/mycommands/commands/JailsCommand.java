/*
 * Lists the jails known to JailManager, sorted by name, each with its world and block position.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /jails
 */
public class JailsCommand extends BaseCommand {

    public JailsCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.jails")) {
            return true;
        }

        // Copying into a TreeMap sorts the jails by case-sensitive name order, so "Alpha", "beta"
        // and "Zeta" list as Alpha, Zeta, beta. The loop then works on this copy rather than on
        // the manager's map.
        Map<String, Location> jails = new TreeMap<>(plugin.getJailManager().getJails());

        // An empty map sends only jail.list-empty, with no header.
        if (jails.isEmpty()) {
            msg.sendMessage(sender, "jail.list-empty");
            return true;
        }

        msg.sendMessage(sender, "jail.list-header", msg.placeholder("count", jails.size()));

        for (Map.Entry<String, Location> entry : jails.entrySet()) {
            Location loc = entry.getValue();
            // A null world shows as "unknown". The int casts truncate toward zero, so x = 12.9
            // shows as 12 and x = -3.7 shows as -3.
            msg.sendMessage(sender, "jail.list-item",
                    msg.placeholder("jail", entry.getKey()),
                    msg.placeholder("world", loc.getWorld() != null ? loc.getWorld().getName() : "unknown"),
                    msg.placeholder("x", (int) loc.getX()),
                    msg.placeholder("y", (int) loc.getY()),
                    msg.placeholder("z", (int) loc.getZ()));
        }

        return true;
    }
}
