/*
 * Sends an online player to a named jail through JailManager, for a duration such as 30s, 10m, 2h
 * or 1d, or for good when no duration is given. Words after the duration form the reason. An
 * unknown jail is refused with jail.not-found.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.JailManager;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /jail
 *
 * Usage: /jail <player> <jail> [duration] [reason]
 * Permission: mycommands.jail
 */
public class JailCommand extends BaseCommand {

    public JailCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.jail")) {
            return true;
        }

        if (args.length < 2) {
            sendUsage(sender, "/jail <joueur> <prison> [durée] [raison]");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        String jailName = args[1];
        JailManager jailManager = plugin.getJailManager();
        if (!jailManager.getJails().containsKey(jailName)) {
            msg.sendMessage(sender, "jail.not-found", msg.placeholder("jail", jailName));
            return true;
        }

        // A third word that reads as a duration sets the time (0 means permanent for JailManager);
        // otherwise the reason starts at that word and the jail is permanent.
        long parsed = hasArg(args, 2) ? parseDuration(args[2]) : -1;
        long durationSeconds = Math.max(0, parsed);
        int reasonStart = parsed >= 0 ? 3 : 2;
        String reason = args.length > reasonStart
                ? String.join(" ", Arrays.copyOfRange(args, reasonStart, args.length)) : "";

        jailManager.jailPlayer(target, jailName, durationSeconds, reason);

        String time = durationSeconds > 0
                ? msg.formatTime(durationSeconds) : msg.getMessage("commands.jail.permanent");

        msg.sendMessage(sender, "jail.jailed",
                msg.placeholder("player", target.getName()),
                msg.placeholder("jail", jailName),
                msg.placeholder("time", time),
                msg.placeholder("reason", reason));
        if (!target.equals(sender)) {
            msg.sendMessage(target, "commands.jail.jailed-target",
                    msg.placeholder("jail", jailName),
                    msg.placeholder("time", time),
                    msg.placeholder("reason", reason));
        }

        return true;
    }

    /**
     * Parses a duration such as 30s, 10m, 2h or 1d into seconds; -1 when the text is not one.
     */
    private long parseDuration(String text) {
        if (!text.matches("\\d+[smhdSMHD]")) return -1;
        long value;
        try {
            value = Long.parseLong(text.substring(0, text.length() - 1));
        } catch (NumberFormatException e) {
            return -1;
        }
        switch (Character.toLowerCase(text.charAt(text.length() - 1))) {
            case 'm': return value * 60;
            case 'h': return value * 3600;
            case 'd': return value * 86400;
            default: return value;
        }
    }
}
