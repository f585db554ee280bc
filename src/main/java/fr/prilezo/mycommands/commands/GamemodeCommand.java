/*
 * Sets the game mode of the sender, or of a named online player, from a mode name or a number from
 * 0 to 3. The mode is parsed before the target is looked up, so a bad mode is reported even when
 * the player name is also wrong. The sender is told the lowercase mode name, and a different
 * target gets its own notice.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /gamemode <mode> [joueur] - Change le mode de jeu
 */
public class GamemodeCommand extends BaseCommand {

    public GamemodeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.GAMEMODE)) return true;

        // The mode argument is required even for a self change, and the player name is the
        // optional second word.
        if (args.length < 1) {
            sendUsage(sender, "/gamemode <survival|creative|adventure|spectator|0-3> [player]");
            return true;
        }

        GameMode mode = parseGameMode(args[0]);
        if (mode == null) {
            msg.sendMessage(sender, Messages.GAMEMODE_INVALID, msg.placeholder("mode", args[0]));
            return true;
        }

        Player target;
        if (args.length >= 2) {
            target = plugin.getServer().getPlayer(args[1]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            // With no name the sender is the target, and a null from getPlayer ends the command.
            target = getPlayer(sender);
            if (target == null) return true;
        }

        target.setGameMode(mode);

        // GameMode.CREATIVE.name() gives "CREATIVE", which is shown as "creative" whether the user
        // typed "1" or "Creative".
        String modeName = mode.name().toLowerCase();
        // Only a self change sends a single message; otherwise the sender and the target each get
        // one.
        if (target.equals(sender)) {
            msg.sendMessage(sender, Messages.GAMEMODE_CHANGED, msg.placeholder("mode", modeName));
        } else {
            msg.sendMessage(sender, Messages.GAMEMODE_CHANGED_OTHER,
                    msg.placeholder("player", target.getName()),
                    msg.placeholder("mode", modeName));
            msg.sendMessage(target, Messages.GAMEMODE_CHANGED, msg.placeholder("mode", modeName));
        }
        return true;
    }

    /**
     * Maps a case-insensitive name or its digit to a GameMode, so "1" and "CREATIVE" both give
     * CREATIVE. Any other input, "4" included, returns null, which the caller reports as an
     * invalid mode.
     */
    private GameMode parseGameMode(String input) {
        switch (input.toLowerCase()) {
            case "survival": case "0":
                return GameMode.SURVIVAL;
            case "creative": case "1":
                return GameMode.CREATIVE;
            case "adventure": case "2":
                return GameMode.ADVENTURE;
            case "spectator": case "3":
                return GameMode.SPECTATOR;
            default:
                return null;
        }
    }
}
