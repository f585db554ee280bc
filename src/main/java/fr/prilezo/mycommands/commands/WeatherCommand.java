/*
 * Sets the weather in the caller's world from one keyword, each mapped to a pair of storm and
 * thunder flags. Aliases share a branch: "sun" with "clear", and "storm" with "thunder". A missing
 * or unknown keyword shows the usage line and changes nothing.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /weather - Définit la météo dans le monde du joueur
 */
public class WeatherCommand extends BaseCommand {

    public WeatherCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.weather");
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/weather <clear|rain|thunder>");
            return true;
        }

        World world = player.getWorld();
        
        // Matching ignores case; for example, "Rain" turns the storm on and thunder off.
        switch (args[0].toLowerCase()) {
            case "clear", "sun" -> {
                world.setStorm(false);
                world.setThundering(false);
                msg.sendMessage(sender, "weather.clear");
            }
            case "rain" -> {
                world.setStorm(true);
                // Thunder is switched off explicitly, so changing from thunder to rain does not
                // keep thunder on.
                world.setThundering(false);
                msg.sendMessage(sender, "weather.rain");
            }
            case "thunder", "storm" -> {
                world.setStorm(true);
                world.setThundering(true);
                msg.sendMessage(sender, "weather.thunder");
            }
            default -> {
                sendUsage(sender, "/weather <clear|rain|thunder>");
                return true;
            }
        }

        return true;
    }
}
