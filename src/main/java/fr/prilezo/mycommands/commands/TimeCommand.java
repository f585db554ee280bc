/*
 * Sets the time in the caller's world from a keyword or a raw tick count. Four keywords map to
 * fixed tick values. Any other argument is parsed as a long and passed straight to setTime, and an
 * argument that does not parse gets the usage line.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /time - Définit l'heure dans le monde du joueur
 */
public class TimeCommand extends BaseCommand {

    public TimeCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.time");
        if (player == null) return true;

        // With no argument the usage is shown and the world's time is left unchanged.
        if (args.length < 1) {
            sendUsage(sender, "/time <day|night|ticks>");
            return true;
        }

        World world = player.getWorld();
        
        // Keywords match regardless of case, so "DAY" and "Day" both reach the day branch.
        switch (args[0].toLowerCase()) {
            case "day" -> {
                world.setTime(1000);
                msg.sendMessage(sender, "time.day");
            }
            case "night" -> {
                world.setTime(13000);
                msg.sendMessage(sender, "time.night");
            }
            case "noon" -> {
                world.setTime(6000);
                msg.sendMessage(sender, "time.noon");
            }
            case "midnight" -> {
                world.setTime(18000);
                msg.sendMessage(sender, "time.midnight");
            }
            default -> {
                try {
                    // No range check is done here. For example, "13000" gives the same time as
                    // "night", while "1.5" or "abc" throws and falls into the usage branch.
                    long time = Long.parseLong(args[0]);
                    world.setTime(time);
                    msg.sendMessage(sender, "time.set",
                        msg.placeholder("ticks", args[0]));
                } catch (NumberFormatException e) {
                    sendUsage(sender, "/time <day|night|noon|midnight|ticks>");
                    return true;
                }
            }
        }

        return true;
    }
}
