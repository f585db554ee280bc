/*
 * Sends a player back to their stored last location through the shared teleport delay, which
 * applies cooldown and cost first. It counts the teleport in statistics when those are enabled.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.StatisticsManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackCommand extends BaseCommand {

    public BackCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.back");
        if (player == null)
            return true;

        // Read once, before the delay starts; the runnable below uses this same Location.
        Location lastLocation = dataManager.getLastLocation(player.getUniqueId());

        if (lastLocation == null || lastLocation.getWorld() == null) {
            msg.sendMessage(player, "teleport.back.no-location");
            return true;
        }

        // Cooldown or payment failures are messaged inside the helper, so its boolean result is
        // not needed here.
        startTeleportDelay(player, "back", () -> {
            // The world may have been unloaded during the delay
            if (lastLocation.getWorld() == null) {
                msg.sendMessage(player, "teleport.back.no-location");
                refundEconomy(player, "back");
                return;
            }
            player.teleport(lastLocation);
            msg.sendMessage(player, "teleport.back.teleported");

            if (statsManager != null)
                statsManager.incrementTeleports(player, StatisticsManager.TeleportType.BACK);
        });

        return true;
    }
}
