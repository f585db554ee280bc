/*
 * Lists the other players in the sender's world within a radius (200 blocks unless one is given),
 * nearest first, with their distances. Vanished players are left out for senders without
 * mycommands.vanish.see, as in /list.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /near
 *
 * Usage: /near [radius]
 * Permission: mycommands.near
 */
public class NearCommand extends BaseCommand {

    private static final double DEFAULT_RADIUS = 200;

    public NearCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.near");
        if (player == null) return true;

        double radius = DEFAULT_RADIUS;
        // An argument must parse as a positive number such as "50" or "12.5". "0", "-5" or text
        // show usage, and with no argument the radius stays at 200.
        if (hasArg(args, 0)) {
            Double given = parseDoubleArg(args, 0);
            if (given == null || given <= 0) {
                sendUsage(sender, "/near [rayon]");
                return true;
            }
            radius = given;
        }

        List<Player> nearby = new ArrayList<>();
        for (Player other : plugin.getServer().getOnlinePlayers()) {
            // Players in other worlds are skipped before distance is called, because
            // Location.distance throws IllegalArgumentException across worlds.
            if (other.equals(player) || !other.getWorld().equals(player.getWorld())) continue;
            // A vanished player is left out unless the viewer has mycommands.vanish.see.
            if (dataManager.isVanished(other.getUniqueId()) && !player.hasPermission("mycommands.vanish.see")) continue;
            if (other.getLocation().distance(player.getLocation()) <= radius) {
                nearby.add(other);
            }
        }

        // The cast truncates, so a radius of 12.5 is displayed as 12 while the check used 12.5.
        String radiusText = String.valueOf((int) radius);
        if (nearby.isEmpty()) {
            msg.sendMessage(player, "commands.near.none", msg.placeholder("radius", radiusText));
            return true;
        }

        // The list is sorted nearest first, and distance is recomputed at each comparison and
        // again for display.
        nearby.sort(Comparator.comparingDouble(other -> other.getLocation().distance(player.getLocation())));

        msg.sendMessage(player, "commands.near.header",
                msg.placeholder("radius", radiusText),
                msg.placeholder("count", nearby.size()));
        for (Player other : nearby) {
            msg.sendMessage(player, "commands.near.item",
                    msg.placeholder("player", other.getName()),
                    msg.placeholder("distance", (int) Math.round(other.getLocation().distance(player.getLocation()))));
        }

        return true;
    }
}
