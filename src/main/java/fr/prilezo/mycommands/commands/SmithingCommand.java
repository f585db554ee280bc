/*
 * Opens a fresh smithing menu titled "Table de forge" for a player with the smithing
 * permission, then sends the opened message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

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

        // A new smithing menu is built on every call for the player. The command keeps no
        // reference to it afterwards.
        InventoryView smithing = MenuType.SMITHING.create(player,
                msg.colorize("&8Table de forge"));
        player.openInventory(smithing);
        msg.sendMessage(player, "commands.smithing.opened");

        return true;
    }
}
