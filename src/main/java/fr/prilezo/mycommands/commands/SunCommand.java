/*
 * Clears rain and thunder in the caller's world and confirms to the sender. It uses the same
 * weather permission as the storm and weather commands.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /sun - Force le soleil dans le monde du joueur.
 */
public class SunCommand extends BaseCommand {

    public SunCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.weather");
        if (player == null) return true;

        World world = player.getWorld();
        // Both flags are cleared, as in the clear branch of WeatherCommand. Clearing only the
        // storm would leave the thundering flag set.
        world.setStorm(false);
        world.setThundering(false);
        msg.sendMessage(sender, "commands.weather.set-sun");
        return true;
    }
}
