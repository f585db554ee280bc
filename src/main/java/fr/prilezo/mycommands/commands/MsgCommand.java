/*
 * Sends a private message from one online player to another. First it checks permission, argument
 * count, that the target is online, self-messaging, and the target's ignore list. It then shows
 * formatted text to both players and records each as the other's last correspondent for /reply.
 * Finally it copies the message to other online players with social spy on, counts it in
 * statistics when a stats manager exists, and plays an optional sound to the target.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.Arrays;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /msg (messages privés)
 */
public class MsgCommand extends BaseCommand {
    
    public MsgCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A null result means the sender may not use the command, and the command simply stops.
        Player player = getPlayerWithPermission(sender, "mycommands.msg");
        if (player == null) return true;
        
        if (args.length < 2) {
            sendUsage(sender, "/msg <player> <message>");
            return true;
        }
        
        // Bukkit's getPlayer(String) searches only online players, so an offline name gives null.
        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(player, "general.player-not-found");
            return true;
        }
        
        if (target.equals(player)) {
            msg.sendMessage(player, "messages.self");
            return true;
        }
        
        // Vérifier si le destinataire ignore le joueur
        if (dataManager.isIgnoring(target.getUniqueId(), player.getUniqueId())) {
            msg.sendMessage(player, "messages.ignored-by");
            return true;
        }
        
        // Construire le message
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        
        msg.sendMessage(player, "messages.format-sender", 
            msg.placeholder("receiver", target.getName()),
            msg.placeholder("message", message));
        
        msg.sendMessage(target, "messages.format-receiver",
            msg.placeholder("sender", player.getName()),
            msg.placeholder("message", message));
        
        // Enregistrer pour la commande /reply
        dataManager.setLastMessager(player.getUniqueId(), target.getUniqueId());
        // Both directions are recorded so that either player can /reply to the other.
        dataManager.setLastMessager(target.getUniqueId(), player.getUniqueId());
        
        // SocialSpy
        for (Player online : plugin.getServer().getOnlinePlayers()) {
            // Spies who are the sender or the receiver are skipped because they already saw the
            // message.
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
            // statsManager may be null, in which case the message is not counted.
            statsManager.incrementMessagesSent(player);
        }
        
        // Son
        if (plugin.getConfig().getBoolean("private-messages.sound.enabled", true)) {
            String soundName = plugin.getConfig().getString("private-messages.sound.type", "ENTITY_EXPERIENCE_ORB_PICKUP");
            try {
                // Sound.valueOf throws IllegalArgumentException for a name that is not a Sound
                // constant. That exception is swallowed, so the message is still delivered, only
                // without a sound.
                target.playSound(target.getLocation(), Sound.valueOf(soundName), 1.0f, 1.0f);
            } catch (IllegalArgumentException ignored) {}
        }
        
        return true;
    }
}
