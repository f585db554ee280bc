/*
 * Adds an enchantment, chosen by its minecraft key name, to the item in the player's main hand, at
 * level 1 or at a given level. A level above the enchantment's maximum also needs
 * Permissions.ENCHANT_UNSAFE. The item is written back to the main hand, and the player is told
 * the enchantment, the level and the item type.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Commande /enchant <enchantement> [niveau] - Enchante l'item en main
 */
public class EnchantCommand extends BaseCommand {

    private static final String USAGE = "/enchant <enchantment> [level]";

    public EnchantCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, Permissions.ENCHANT);
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, USAGE);
            return true;
        }

        PlayerInventory inv = player.getInventory();
        ItemStack item = inv.getItemInMainHand();
        if (item == null || item.getType() == Material.AIR) {
            msg.sendMessage(player, "commands.enchant.no-item");
            return true;
        }

        // Minecraft keys are lowercase, so the name is lowered before it goes into the minecraft
        // namespace; "Sharpness" becomes minecraft:sharpness.
        String name = args[0].toLowerCase();
        Enchantment enchantment = null;
        // A name with characters that are not allowed in a key makes NamespacedKey throw
        // IllegalArgumentException. That case leaves enchantment null and gets the same invalid
        // message as an unknown key.
        try {
            enchantment = Enchantment.getByKey(NamespacedKey.minecraft(name));
        } catch (IllegalArgumentException ignored) {
            // Nom contenant des caractères interdits dans une clé
        }
        if (enchantment == null) {
            msg.sendMessage(player, "commands.enchant.invalid", msg.placeholder("enchantment", args[0]));
            return true;
        }

        int level = 1;
        if (args.length >= 2) {
            Integer parsed = parseIntArg(args, 1);
            // A non-number or a level below 1 shows usage: "0" or "abc" stops here, while "5"
            // passes.
            if (parsed == null || parsed < 1) {
                sendUsage(sender, USAGE);
                return true;
            }
            level = parsed;
        }

        // For an enchantment whose maximum is 5, asking for 6 requires the unsafe permission, and
        // without it the command stops here.
        if (level > enchantment.getMaxLevel() && !checkPermission(sender, Permissions.ENCHANT_UNSAFE)) {
            return true;
        }

        // addUnsafeEnchantment ignores level and item-type restrictions, so once the checks above
        // pass any enchantment goes on any held item.
        item.addUnsafeEnchantment(enchantment, level);
        // Setting the stack back ensures the inventory holds the enchanted item, whatever kind of
        // reference getItemInMainHand returned.
        inv.setItemInMainHand(item);

        msg.sendMessage(player, "commands.enchant.success",
                msg.placeholder("enchantment", name),
                msg.placeholder("level", level),
                msg.placeholder("item", item.getType().name()));
        return true;
    }
}
