/*
 * Opens a vanilla anvil menu for a player holding mycommands.anvil.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

public class AnvilCommand extends BaseCommand {

    public AnvilCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.anvil");
        if (player == null)
            return true;

        // The title is a fixed string colorized here, not taken from the messages file.
        InventoryView anvil = MenuType.ANVIL.create(player, msg.colorize("&8Enclume"));
        player.openInventory(anvil);

        msg.sendMessage(player, "commands.anvil.opened");
        return true;
    }
}
