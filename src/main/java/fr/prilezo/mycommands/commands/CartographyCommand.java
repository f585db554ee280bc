/*
 * Opens a vanilla cartography table menu for a player holding mycommands.cartography, then
 * confirms with a message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

public class CartographyCommand extends BaseCommand {

    public CartographyCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.cartography");
        if (player == null)
            return true;

        // The title is a fixed string colorized here, not read from the messages file.
        InventoryView cartography = MenuType.CARTOGRAPHY_TABLE.create(player,
                msg.colorize("&8Cartographie"));
        player.openInventory(cartography);

        msg.sendMessage(player, "commands.cartography.opened");
        return true;
    }
}
