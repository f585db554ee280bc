/*
 * Implements /noon: for a player holding mycommands.time, it sets the time of the world they are
 * standing in to tick 6000 and confirms.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /noon
 */
public class NoonCommand extends BaseCommand {
    
    public NoonCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.time");
        if (player == null) return true;
        
        World world = player.getWorld();
        // 6000 is a quarter of the way through the 24000-tick day counted from sunrise, which is
        // when the sun is highest.
        world.setTime(6000);
        msg.sendMessage(sender, "commands.time.set-noon");
        
        return true;
    }
}
