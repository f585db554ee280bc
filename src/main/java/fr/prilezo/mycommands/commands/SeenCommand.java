/*
 * Tells the sender whether a player is online or when they were last seen. An offline player's
 * last-played timestamp is shown both as a date and as a rough elapsed duration. Tab completion
 * offers online names that start with what has been typed for the first argument.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Commande /seen
 */
public class SeenCommand extends BaseCommand implements TabCompleter {

    public SeenCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.seen")) {
            return true;
        }

        if (args.length < 1) {
            sendUsage(sender, "/seen <joueur>");
            return true;
        }

        String targetName = args[0];

        // Vérifier si le joueur est en ligne
        Player onlinePlayer = plugin.getServer().getPlayerExact(targetName);
        OfflinePlayer target;

        if (onlinePlayer != null) {
            target = onlinePlayer;
        } else {
            @SuppressWarnings("deprecation")
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(targetName);
            target = offlinePlayer;
        }

        // A name that has never joined and is not online counts as unknown. The offline lookup can
        // return an object even for such names.
        if (!target.hasPlayedBefore() && !target.isOnline()) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        if (target.isOnline()) {
            msg.sendMessage(sender, "commands.seen.online",
                    msg.placeholder("player", target.getName()));
        } else {
            long lastPlayed = target.getLastPlayed();
            String lastSeenDate = formatDate(lastPlayed);
            // Elapsed time is the current time minus the last-played timestamp, both in
            // milliseconds.
            String timeAgo = formatTimeAgo(System.currentTimeMillis() - lastPlayed);

            msg.sendMessage(sender, "commands.seen.offline",
                    msg.placeholder("player", target.getName()),
                    msg.placeholder("date", lastSeenDate),
                    msg.placeholder("time", timeAgo));
        }

        return true;
    }

    /**
     * Formate une date en string lisible
     */
    private String formatDate(long timestamp) {
        // A new formatter is built on every call. It prints day/month/year and 24-hour time in the
        // JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    /**
     * Formate le temps écoulé en string lisible
     */
    private String formatTimeAgo(long milliseconds) {
        // The unit is chosen by the first threshold the seconds fall under, and integer division
        // truncates. For example, 5,400,000 ms is 5400 s. That is at least 3600 but under 86400,
        // so 5400 / 3600 gives "1 heure(s)" and the half hour is dropped.
        long seconds = milliseconds / 1000;

        if (seconds < 60) {
            return seconds + " seconde(s)";
        } else if (seconds < 3600) {
            return (seconds / 60) + " minute(s)";
        } else if (seconds < 86400) {
            return (seconds / 3600) + " heure(s)";
        } else {
            return (seconds / 86400) + " jour(s)";
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed. Both sides are lowercased, so "ste" matches
        // "Steve". Any other position gets an empty list.
        if (args.length == 1) {
            // Compléter avec les noms de joueurs en ligne
            return plugin.getServer().getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }

        return new ArrayList<>();
    }
}
