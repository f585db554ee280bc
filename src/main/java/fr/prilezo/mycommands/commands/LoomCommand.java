/*
 * Opens a loom inventory with a colored title for a player holding mycommands.loom, then confirms
 * it with a message. The server's loom menu is created fresh on each call for the player, and no
 * block is placed in the world.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;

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

        // MenuType.LOOM gives the working loom; the title is colorized so &8 shows as
        // dark grey.
        InventoryView loom = MenuType.LOOM.create(player,
            msg.colorize("&8Métier à tisser"));

        player.openInventory(loom);
        // The confirmation is sent after openInventory, so it arrives while the loom screen is
        // open.
        msg.sendMessage(player, "commands.loom.opened");

        return true;
    }
}
