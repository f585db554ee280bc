/*
 * Implements /pweather, a per-player weather override seen only by the target player, along with
 * its tab completion. The first argument chooses a weather word or reset. An optional second
 * argument names another online player and requires mycommands.pweather.others. parseWeather maps
 * weather words to Bukkit's client WeatherType, and reset returns the player to the world's own
 * weather.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.WeatherType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Commande /pweather - Météo personnelle
 */
public class PWeatherCommand extends BaseCommand implements TabCompleter {
    
    public PWeatherCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.pweather")) return true;
        
        if (args.length < 1) {
            sendUsage(sender, "/pweather <sun|rain|storm|reset> [joueur]");
            return true;
        }
        
        Player target;
        String weatherArg = args[0];
        
        if (args.length >= 2) {
            // The others permission is checked before the name is looked up, so a sender without
            // it gets no information about whether that player is online.
            if (!checkPermission(sender, "mycommands.pweather.others")) return true;
            
            target = plugin.getServer().getPlayer(args[1]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            // Without a name the sender must be a player; getPlayer returns null otherwise and the
            // command stops.
            target = getPlayer(sender);
            if (target == null) return true;
        }
        
        // reset is tested before parsing because parseWeather has no case for it.
        if (weatherArg.equalsIgnoreCase("reset")) {
            target.resetPlayerWeather();
            msg.sendMessage(sender, "commands.pweather.reset",
                msg.placeholder("player", target.getName()));
        } else {
            WeatherType weather = parseWeather(weatherArg);
            if (weather == null) {
                sendUsage(sender, "/pweather <sun|rain|storm|reset> [joueur]");
                return true;
            }
            
            target.setPlayerWeather(weather);
            // The confirmation shows the word as typed. For example, "thunder" is echoed as
            // thunder even though it is applied as DOWNFALL.
            msg.sendMessage(sender, "commands.pweather.set",
                msg.placeholder("player", target.getName()),
                msg.placeholder("weather", weatherArg));
        }
        
        return true;
    }
    
    /**
     * WeatherType has only CLEAR and DOWNFALL, so rain, storm and thunder all become DOWNFALL. The
     * aliases clear and thunder are accepted but are not offered by tab completion. Anything else
     * returns null.
     */
    private WeatherType parseWeather(String input) {
        switch (input.toLowerCase()) {
            case "sun": case "clear":
                return WeatherType.CLEAR;
            case "rain": case "storm": case "thunder":
                return WeatherType.DOWNFALL;
            default:
                return null;
        }
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggestions use a case-insensitive prefix filter. For example, typing "r" offers rain
        // and reset.
        if (args.length == 1) {
            List<String> weathers = Arrays.asList("sun", "rain", "storm", "reset");
            return weathers.stream()
                .filter(s -> s.toLowerCase().startsWith(args[0].toLowerCase()))
                .collect(Collectors.toList());
        }
        
        // Online player names are suggested for the second argument only to senders who hold the
        // others permission. Any other position gets an empty list.
        if (args.length == 2 && sender.hasPermission("mycommands.pweather.others")) {
            return plugin.getServer().getOnlinePlayers().stream()
                .map(Player::getName)
                .filter(name -> name.toLowerCase().startsWith(args[1].toLowerCase()))
                .collect(Collectors.toList());
        }
        
        return new ArrayList<>();
    }
}
