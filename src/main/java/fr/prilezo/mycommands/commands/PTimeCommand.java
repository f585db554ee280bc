/*
 * Sets or resets the client-side time of day for the sender or a named player, leaving the world's
 * own time alone. Naming another player also requires Permissions.PTIME_OTHERS. The value may be
 * day, noon, night, midnight, a raw tick count, or reset.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /ptime - Heure personnelle
 */
public class PTimeCommand extends BaseCommand {

    private static final String USAGE = "/ptime <day|night|noon|midnight|ticks|reset> [player]";

    public PTimeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.PTIME)) return true;

        if (args.length < 1) {
            sendUsage(sender, USAGE);
            return true;
        }

        Player target;
        if (args.length >= 2) {
            // The extra permission is checked before the name lookup, so a sender without it never
            // sees player-not-found.
            if (!checkPermission(sender, Permissions.PTIME_OTHERS)) return true;

            target = plugin.getServer().getPlayer(args[1]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            target = getPlayer(sender);
            if (target == null) return true;
        }

        // The time value is checked only after the target resolves, so an invalid time combined
        // with an unknown name reports the player first.
        String timeArg = args[0];
        if (timeArg.equalsIgnoreCase("reset")) {
            target.resetPlayerTime();
            msg.sendMessage(sender, "commands.ptime.reset",
                msg.placeholder("player", target.getName()));
        } else {
            Long time = parseTime(timeArg);
            if (time == null) {
                sendUsage(sender, USAGE);
                return true;
            }

            // Heure fixe (non relative à celle du monde)
            target.setPlayerTime(time, false);
            msg.sendMessage(sender, "commands.ptime.set",
                msg.placeholder("player", target.getName()),
                msg.placeholder("time", timeArg));
        }

        return true;
    }

    /**
     * Maps the named times to ticks (day 1000, noon 6000, night 13000, midnight 18000). Anything
     * else is parsed as a long and passed on unchanged, such as "24000" or "-5". Non-numbers
     * return null, and the caller then shows usage.
     */
    private Long parseTime(String input) {
        switch (input.toLowerCase()) {
            case "day":
                return 1000L;
            case "noon":
                return 6000L;
            case "night":
                return 13000L;
            case "midnight":
                return 18000L;
            default:
                try {
                    return Long.parseLong(input);
                } catch (NumberFormatException e) {
                    return null;
                }
        }
    }
}
