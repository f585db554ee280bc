/*
 * Opens a loom inventory with a colored title for a player holding mycommands.loom, then confirms
 * it with a message. The inventory is created fresh on each call with the player as its holder,
 * and no block is placed in the world.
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
 * Commande /loom - Ouvre un métier à tisser
 */
public class LoomCommand extends BaseCommand {

    public LoomCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.loom");
        if (player == null) return true;

        // InventoryType.LOOM gives the loom slot layout; the title is colorized so &8 shows as
        // dark grey.
        Inventory loom = Bukkit.createInventory(player, InventoryType.LOOM,
            msg.colorize("&8Métier à tisser"));

        player.openInventory(loom);
        // The confirmation is sent after openInventory, so it arrives while the loom screen is
        // open.
        msg.sendMessage(player, "commands.loom.opened");

        return true;
    }
}
