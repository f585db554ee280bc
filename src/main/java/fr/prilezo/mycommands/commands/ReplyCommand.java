/*
 * Sends a private reply to whoever last messaged the player. The recipient is looked up through
 * dataManager's stored last messager. The command stops if there is no such messager, if that
 * player is offline, or if they ignore the sender. Otherwise both sides get the joined message.
 * Every other online player with social spy on gets a copy. The sender's sent-message count is
 * then raised when statistics are available.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /reply pour répondre rapidement
 */
public class ReplyCommand extends BaseCommand {

    public ReplyCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A null result means the sender is not a player or lacks the permission. The command then
        // returns true, so Bukkit does not print the usage line.
        Player player = getPlayerWithPermission(sender, "mycommands.reply");
        if (player == null)
            return true;

        if (args.length < 1) {
            sendUsage(sender, "/reply <message>");
            return true;
        }

        // Récupérer le dernier messager
        UUID targetUUID = dataManager.getLastMessager(player.getUniqueId());
        // Null means no message has reached this player yet, so there is nobody to reply to.
        if (targetUUID == null) {
            msg.sendMessage(player, "messages.no-reply");
            return true;
        }

        // Looking a player up by UUID only finds online players, so a last messager who has logged
        // off ends in player-not-found.
        Player target = plugin.getServer().getPlayer(targetUUID);
        if (target == null) {
            msg.sendMessage(player, "general.player-not-found");
            return true;
        }

        // Vérifier si le joueur cible ignore l'expéditeur
        if (dataManager.isIgnoring(target.getUniqueId(), player.getUniqueId())) {
            msg.sendMessage(player, "messages.ignored",
                    msg.placeholder("player", target.getName()));
            return true;
        }

        // Construire le message
        String message = String.join(" ", args);

        // Envoyer à l'expéditeur
        msg.sendMessage(player, "messages.format-sender",
                msg.placeholder("receiver", target.getName()),
                msg.placeholder("message", message));

        // Envoyer à la cible
        msg.sendMessage(target, "messages.format-receiver",
                msg.placeholder("sender", player.getName()),
                msg.placeholder("message", message));

        // SocialSpy
        for (Player online : plugin.getServer().getOnlinePlayers()) {
            // Both equality checks keep a spying sender or target from getting a second copy of
            // their own conversation.
            if (dataManager.hasSocialSpy(online.getUniqueId()) &&
                    !online.equals(player) && !online.equals(target)) {
                msg.sendMessage(online, "socialspy.format",
                        msg.placeholder("sender", player.getName()),
                        msg.placeholder("receiver", target.getName()),
                        msg.placeholder("message", message));
            }
        }

        // Statistiques
        if (statsManager != null) {
            statsManager.incrementMessagesSent(player);
        }

        return true;
    }
}
