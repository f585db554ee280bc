/*
 * Opens a grindstone-type inventory owned by the player, with a colour-coded title, after the
 * usual player and permission check, then sends an opened message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Command to open a grindstone menu.
 *
 * Usage: /grindstone
 * Permission: mycommands.grindstone
 */
public class GrindstoneCommand extends BaseCommand {

    public GrindstoneCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.grindstone");
        if (player == null) return true;

        // Built with Bukkit.createInventory rather than from a placed block, so no grindstone
        // needs to exist in the world.
        Inventory grindstone = Bukkit.createInventory(player, InventoryType.GRINDSTONE, msg.colorize("&8Meule"));
        player.openInventory(grindstone);

        msg.sendMessage(player, "commands.grindstone.opened");

        return true;
    }
}
