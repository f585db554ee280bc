/*
 * Opens the server's grindstone menu for the player, with a colour-coded title, after the usual
 * player and permission check, then sends an opened message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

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

        // Built from the server's grindstone menu rather than from a placed block, so no grindstone
        // needs to exist in the world.
        InventoryView grindstone = MenuType.GRINDSTONE.create(player, msg.colorize("&8Meule"));
        player.openInventory(grindstone);

        msg.sendMessage(player, "commands.grindstone.opened");

        return true;
    }
}
