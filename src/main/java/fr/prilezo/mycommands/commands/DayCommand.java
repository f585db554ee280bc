/*
 * Sets the time of the invoking player's own world to tick 1000 and confirms with a message.
 * Console senders and players lacking mycommands.time are stopped by getPlayerWithPermission
 * before anything changes.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to set the world time to day.
 *
 * Usage: /day
 * Permission: mycommands.time
 * Applies to the player's current world.
 */
public class DayCommand extends BaseCommand {

    public DayCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.time");
        // A null result means the check already failed. Returning true keeps Bukkit from printing
        // the command's usage text.
        if (player == null) return true;

        // Automatically use player's current world
        World world = player.getWorld();

        // Day time in Minecraft is 1000
        world.setTime(1000);

        msg.sendMessage(sender, "commands.time.set-day");
        return true;
    }
}
