/*
 * Opens a portable crafting table menu for a player with the workbench permission, titled with a
 * colorized string, then sends a confirmation message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

/**
 * /workbench - Ouvre une table de craft portable.
 */
public class WorkbenchCommand extends BaseCommand {

    public WorkbenchCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.workbench");
        if (player == null) return true;

        // The crafting view is created for this player and opened on the next line. Colorize
        // converts the title's color codes first.
        InventoryView workbench = MenuType.CRAFTING.create(player,
            msg.colorize("&8Table de craft"));
        player.openInventory(workbench);
        msg.sendMessage(player, "commands.workbench.opened");
        return true;
    }
}
