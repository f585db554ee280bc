/*
 * Implements /night: for a player holding mycommands.time, it sets the time of the world they are
 * standing in to tick 13000 and confirms. Other worlds keep their time.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /night
 */
public class NightCommand extends BaseCommand {
    
    public NightCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.time");
        if (player == null) return true;
        
        World world = player.getWorld();
        // A Minecraft day is 24000 ticks counted from sunrise at 0, so tick 13000 falls at the
        // start of night.
        world.setTime(13000);
        msg.sendMessage(sender, "commands.time.set-night");
        
        return true;
    }
}
