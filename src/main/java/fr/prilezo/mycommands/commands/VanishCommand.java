/*
 * Flips the sender's stored vanish flag, then updates how the sender appears to every other online
 * player. When the flag becomes set, players without the vanish.see permission get hidePlayer;
 * everyone else, and everyone when the flag clears, gets showPlayer.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /vanish - Se cacher des joueurs sans mycommands.vanish.see
 */
public class VanishCommand extends BaseCommand {

    public VanishCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.VANISH);
        if (player == null) return true;

        // The stored flag is the state that is applied; the returned value decides both the
        // hide/show pass and the message.
        boolean vanished = dataManager.toggleVanish(player.getUniqueId());

        for (Player online : plugin.getServer().getOnlinePlayers()) {
            // The player is never hidden from themselves.
            if (online.equals(player)) continue;
            // Viewers with vanish.see fall to the else branch and see the player even while
            // vanished.
            if (vanished && !online.hasPermission(Permissions.VANISH_SEE)) {
                online.hidePlayer(plugin, player);
            } else {
                online.showPlayer(plugin, player);
            }
        }

        msg.sendMessage(player, vanished ? Messages.VANISH_ENABLED : Messages.VANISH_DISABLED);
        return true;
    }
}
