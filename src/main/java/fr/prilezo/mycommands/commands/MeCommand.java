/*
 * Broadcasts an emote line to the whole server from a configurable format, putting the player's
 * name into {player} and the joined arguments into {action}. It needs mycommands.me and a player
 * sender.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /me <action> - Affiche une action personnalisée
 */
public class MeCommand extends BaseCommand {

    public MeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.me");
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/me <action>");
            return true;
        }

        String action = String.join(" ", args);

        // The format is colorized before the placeholders are replaced, so '&' codes typed by the
        // player or in the name stay literal. With the default format, "/me waves" gives "* Steve
        // waves" in light purple and white.
        String message = msg.colorize(
            plugin.getConfig().getString("messages.me-format", "&d* {player} &f{action}")
        ).replace("{player}", player.getName())
         .replace("{action}", action);

        Bukkit.broadcastMessage(message);

        return true;
    }
}
