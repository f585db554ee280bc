/*
 * Swaps the item stack in the player's main hand with the helmet slot, so any held item, not only
 * headgear, can be worn.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Command to swap the held item with the helmet slot.
 *
 * Usage: /hat
 * Permission: mycommands.hat
 */
public class HatCommand extends BaseCommand {

    public HatCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.hat");
        if (player == null) return true;

        PlayerInventory inv = player.getInventory();
        ItemStack itemInHand = inv.getItemInMainHand();

        // An empty hand, either null or AIR, is refused with a message and leaves the helmet
        // untouched.
        if (itemInHand == null || itemInHand.getType() == Material.AIR) {
            msg.sendMessage(player, "commands.hat.no-item");
            return true;
        }

        // Swap items
        ItemStack currentHelmet = inv.getHelmet();
        // The whole stack moves: holding 64 stone puts all 64 in the helmet slot. A clone goes to
        // the helmet, and the old helmet, which may be null, goes to the hand, emptying it when
        // nothing was worn.
        inv.setHelmet(itemInHand.clone());
        inv.setItemInMainHand(currentHelmet);

        msg.sendMessage(player, "commands.hat.success", msg.placeholder("item", itemInHand.getType().name()));
        return true;
    }
}
