/*
 * Handles the three forms of the teleport command: the sender goes to a named player, one named
 * player goes to another, or the sender goes to coordinates in their current world. Every branch
 * runs through findPlayer for name lookups and through teleport, so each move is counted in the
 * statistics as an ADMIN teleport. Each path returns true, so Bukkit never prints the registered
 * usage itself and sendUsage is the only usage text shown.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;
import fr.prilezo.mycommands.managers.StatisticsManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /tp <joueur> | <joueur> <cible> | <x> <y> <z>
 */
public class TeleportCommand extends BaseCommand {

    /**
     * Shown when the argument count is not 1, 2 or 3, or when any coordinate fails to parse.
     */
    private static final String USAGE = "/tp <player> | <player> <target> | <x> <y> <z>";

    public TeleportCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.TP)) return true;

        // One argument needs a player sender, because getPlayer returning null ends the command
        // before any lookup.
        if (args.length == 1) {
            Player player = getPlayer(sender);
            if (player == null) return true;
            Player target = findPlayer(sender, args[0]);
            if (target == null) return true;

            teleport(player, target.getLocation());
            msg.sendMessage(player, Messages.TP_TELEPORTED_TO_PLAYER, msg.placeholder("player", target.getName()));
        } else if (args.length == 2) {
            Player player = findPlayer(sender, args[0]);
            if (player == null) return true;
            Player target = findPlayer(sender, args[1]);
            if (target == null) return true;

            teleport(player, target.getLocation());
            msg.sendMessage(sender, Messages.TP_TELEPORTED_PLAYER_TO_PLAYER,
                    msg.placeholder("player", player.getName()),
                    msg.placeholder("target", target.getName()));
            // A player who sends "/tp self other" already got the sender message, so the second
            // notice is skipped.
            if (!player.equals(sender)) {
                msg.sendMessage(player, Messages.TP_TELEPORTED_TO_PLAYER, msg.placeholder("player", target.getName()));
            }
        } else if (args.length == 3) {
            Player player = getPlayer(sender);
            if (player == null) return true;
            Double x = parseDoubleArg(args, 0);
            Double y = parseDoubleArg(args, 1);
            Double z = parseDoubleArg(args, 2);
            // One bad coordinate is enough to reject the whole command, for example "/tp 10 abc
            // 5".
            if (x == null || y == null || z == null) {
                sendUsage(sender, USAGE);
                return true;
            }

            Location current = player.getLocation();
            // Keeps the player's world, yaw and pitch, so "/tp 100 64 -20" changes only the
            // position and the player keeps facing the same way.
            teleport(player, new Location(player.getWorld(), x, y, z, current.getYaw(), current.getPitch()));
            // The placeholders take the arguments as typed rather than the parsed doubles.
            msg.sendMessage(player, Messages.TP_TELEPORTED_TO_COORDS,
                    msg.placeholder("x", args[0]),
                    msg.placeholder("y", args[1]),
                    msg.placeholder("z", args[2]));
        } else {
            sendUsage(sender, USAGE);
        }
        return true;
    }

    /**
     * Looks the name up through the server; on null it tells the sender the player was not found,
     * and each caller stops at once on null.
     */
    private Player findPlayer(CommandSender sender, String name) {
        Player target = plugin.getServer().getPlayer(name);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
        }
        return target;
    }

    /**
     * The statistics manager can be null, in which case the teleport still happens but is not
     * counted.
     */
    private void teleport(Player player, Location location) {
        player.teleport(location);
        if (statsManager != null) {
            statsManager.incrementTeleports(player, StatisticsManager.TeleportType.ADMIN);
        }
    }
}
