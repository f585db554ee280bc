/*
 * Turns on rain and thunder in the world of the player who runs the command, then confirms to the
 * sender. It uses the same weather permission as the sun and weather commands.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /storm - Active l'orage dans le monde du joueur.
 */
public class StormCommand extends BaseCommand {

    public StormCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.weather");
        if (player == null) return true;

        World world = player.getWorld();
        // Both flags are set to true, the same state the thunder branch of WeatherCommand
        // produces.
        world.setStorm(true);
        world.setThundering(true);
        msg.sendMessage(sender, "commands.weather.set-storm");
        return true;
    }
}
