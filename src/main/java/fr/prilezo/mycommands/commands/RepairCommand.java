/*
 * Clears the damage of the held item, or with "all" of every stack in the player's inventory,
 * through the repair helper. "all" also needs Permissions.REPAIR_ALL, and any other argument shows
 * usage. The single-item path reports an item that cannot be repaired, while the bulk path reports
 * how many stacks it fixed.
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
import org.bukkit.inventory.meta.Damageable;

/**
 * Commande /repair [all] - Répare l'item en main, ou tout l'inventaire
 */
public class RepairCommand extends BaseCommand {

    public RepairCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.REPAIR);
        if (player == null) return true;

        PlayerInventory inv = player.getInventory();

        if (args.length >= 1) {
            // The comparison ignores case, so "ALL" also works.
            if (!args[0].equalsIgnoreCase("all")) {
                sendUsage(sender, "/repair [all]");
                return true;
            }
            if (!checkPermission(sender, Permissions.REPAIR_ALL)) return true;

            // Each stack in the array is repaired in place, and setContents writes the whole array
            // back so that the changes reach the inventory.
            ItemStack[] contents = inv.getContents();
            int count = 0;
            for (ItemStack item : contents) {
                // Only stacks that were damaged are counted, so an inventory full of new tools
                // reports 0.
                if (repair(item)) count++;
            }
            inv.setContents(contents);

            msg.sendMessage(player, "commands.repair.all", msg.placeholder("count", count));
            return true;
        }

        ItemStack item = inv.getItemInMainHand();
        if (item == null || item.getType() == Material.AIR) {
            msg.sendMessage(player, "commands.repair.no-item");
            return true;
        }
        // repair also returns false for a damageable item with no damage, so a fresh pickaxe gets
        // the not-repairable message.
        if (!repair(item)) {
            msg.sendMessage(player, "commands.repair.not-repairable",
                    msg.placeholder("item", item.getType().name()));
            return true;
        }
        inv.setItemInMainHand(item);

        msg.sendMessage(player, "commands.repair.success", msg.placeholder("item", item.getType().name()));
        return true;
    }

    /** Remet la durabilité à neuf ; false si l'item n'est pas endommagé */
    private boolean repair(ItemStack item) {
        // The pattern match binds meta only when the item's meta is Damageable. Null stacks, items
        // without durability and undamaged items return false untouched. setItemMeta is needed
        // because getItemMeta hands back a copy.
        if (item == null || !(item.getItemMeta() instanceof Damageable meta) || !meta.hasDamage()) {
            return false;
        }
        meta.setDamage(0);
        item.setItemMeta(meta);
        return true;
    }
}
