/*
 * Raises the stack in the player's main hand to its maximum stack size, then reports the item type
 * and the new amount.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Commande /more - Remplit la pile en main jusqu'à son maximum
 */
public class MoreCommand extends BaseCommand {

    public MoreCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.MORE);
        if (player == null) return true;

        PlayerInventory inv = player.getInventory();
        ItemStack item = inv.getItemInMainHand();
        // An empty hand yields AIR, or possibly null, instead of a stack to fill, and is refused.
        if (item == null || item.getType() == Material.AIR) {
            msg.sendMessage(player, "commands.more.no-item");
            return true;
        }

        // getMaxStackSize sets the new amount: 64 for most blocks, 16 for ender pearls and 1 for
        // tools, so a held sword stays at 1.
        item.setAmount(item.getMaxStackSize());
        // Writing the stack back ensures the inventory holds the new amount.
        inv.setItemInMainHand(item);

        msg.sendMessage(player, "commands.more.success",
                msg.placeholder("item", item.getType().name()),
                msg.placeholder("amount", item.getAmount()));
        return true;
    }
}
