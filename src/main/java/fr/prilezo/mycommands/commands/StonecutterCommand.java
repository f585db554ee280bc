/*
 * Opens a stonecutter menu for the player who runs the command. Once the sender passes the player
 * and permission check, it builds a stonecutter view titled with a colorized string, opens that
 * view for the player and sends a confirmation message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

/**
 * /stonecutter - Ouvre un tailleur de pierre.
 */
public class StonecutterCommand extends BaseCommand {

    public StonecutterCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A null result means the check failed and the command stops here. Returning true keeps
        // Bukkit from printing the command's usage text.
        Player player = getPlayerWithPermission(sender, "mycommands.stonecutter");
        if (player == null) return true;

        // The view is created for this player before openInventory shows it. Colorize turns the
        // ampersand color codes into the title's formatting.
        InventoryView stonecutter = MenuType.STONECUTTER.create(player,
            msg.colorize("&8Tailleur de pierre"));
        player.openInventory(stonecutter);
        msg.sendMessage(player, "commands.stonecutter.opened");
        return true;
    }
}
