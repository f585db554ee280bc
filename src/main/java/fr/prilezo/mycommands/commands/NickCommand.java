/*
 * Implements /nick, which sets or clears a player's display nickname. A new nickname must pass
 * format validation, an optional blacklist check and an optional check against other online
 * players' real names. It is then charged through the economy, stored as typed in the data
 * manager, and applied colorized to the player's display name and tab-list name. Reset restores
 * the real name for both.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.exceptions.ValidationException;
import fr.prilezo.mycommands.utils.Validator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /nick
 */
public class NickCommand extends BaseCommand {
    
    public NickCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.nick");
        if (player == null) return true;
        
        // Reset
        if (hasArg(args, 0) && (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("off"))) {
            dataManager.removeNickname(player.getUniqueId());
            player.setDisplayName(player.getName());
            player.setPlayerListName(player.getName());
            msg.sendMessage(player, "nick.reset");
            return true;
        }
        
        if (!hasArg(args, 0)) {
            sendUsage(sender, "/nick <pseudo>");
            return true;
        }
        
        String nickname = args[0];
        
        // Valider
        try {
            Validator.validateNickname(nickname);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            return true;
        }
        
        // Vérifier blacklist
        if (plugin.getConfig().getBoolean("nickname.check-blacklist", true)) {
            if (isBlacklisted(nickname)) {
                msg.sendMessage(player, "nick.invalid");
                return true;
            }
        }
        
        // Vérifier que le pseudo ne correspond pas au nom d'un autre joueur connecté
        if (plugin.getConfig().getBoolean("nickname.check-similarity", true)) {
            for (Player online : plugin.getServer().getOnlinePlayers()) {
                if (!online.equals(player)) {
                    String realName = online.getName();
                    // Color codes are translated and then stripped, so "&aSteve" is compared as
                    // "Steve", ignoring case, against each other player's real name.
                    String strippedNick = msg.stripColor(msg.colorize(nickname));
                    if (realName.equalsIgnoreCase(strippedNick)) {
                        msg.sendMessage(player, "nick.taken");
                        return true;
                    }
                }
            }
        }
        
        // Économie
        if (!checkEconomy(player, "nick-change")) return true;
        
        String colorizedNick = msg.colorize(nickname);
        
        // The stored value keeps the raw & codes, while the player receives the colorized form.
        dataManager.setNickname(player.getUniqueId(), nickname);
        player.setDisplayName(colorizedNick);
        player.setPlayerListName(colorizedNick);
        msg.sendMessage(player, "nick.set", msg.placeholder("nick", colorizedNick));
        
        return true;
    }
    
    /**
     * Matching is a case-insensitive substring test on the color-stripped nickname. With the
     * blacklist entry "admin", "&cAdmin123" strips to "admin123" and is rejected.
     */
    private boolean isBlacklisted(String nickname) {
        String lower = msg.stripColor(msg.colorize(nickname)).toLowerCase();
        for (String word : plugin.getConfig().getStringList("nickname.blacklist")) {
            if (lower.contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
