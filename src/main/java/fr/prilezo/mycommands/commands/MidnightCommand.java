/*
 * Sets the time of the sender's current world to midnight; it needs a player sender and the
 * mycommands.time permission.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /midnight - Définit minuit
 */
public class MidnightCommand extends BaseCommand {

    public MidnightCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.time");
        if (player == null) return true;

        World world = player.getWorld();
        // 18000 ticks is midnight on the Minecraft day clock, where 0 is sunrise and 6000 is noon;
        // only this one world changes.
        world.setTime(18000L); // 18000 = minuit

        // The confirmation goes to the sender alone, and no other player is told.
        msg.sendMessage(sender, "commands.time.set-midnight");

        return true;
    }
}
