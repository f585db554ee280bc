/*
 * Teleports every other online player to the caller's current location and counts how many were
 * moved. The caller must be a player with the tpall permission. Afterwards it tells the caller the
 * count and broadcasts who gathered everyone.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /tpall - Teleporte tous les joueurs vers soi
 */
public class TeleportAllCommand extends BaseCommand {

    public TeleportAllCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.tpall");
        if (player == null) return true;

        int count = 0;
        for (Player online : plugin.getServer().getOnlinePlayers()) {
            // The caller is skipped, so they are neither moved nor counted. With nobody else
            // online the count stays 0 and both messages are still sent.
            if (!online.equals(player)) {
                online.teleport(player.getLocation());
                count++;
            }
        }

        msg.sendMessage(player, "tpall.teleported",
                msg.placeholder("count", String.valueOf(count)));
        msg.broadcast("tpall.broadcast",
                msg.placeholder("player", player.getName()));
        return true;
    }
}
