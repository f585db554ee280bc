/*
 * Opens a fresh smithing-type inventory titled "Table de forge" for a player with the smithing
 * permission, then sends the opened message.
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
 * Commande /smithing
 */
public class SmithingCommand extends BaseCommand {

    public SmithingCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.smithing");
        if (player == null)
            return true;

        // A new inventory is built on every call with the player as its holder. The command keeps
        // no reference to it afterwards.
        Inventory smithing = Bukkit.createInventory(player, InventoryType.SMITHING,
                msg.colorize("&8Table de forge"));
        player.openInventory(smithing);
        msg.sendMessage(player, "commands.smithing.opened");

        return true;
    }
}
