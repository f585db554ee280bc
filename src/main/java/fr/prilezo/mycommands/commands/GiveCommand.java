/*
 * Gives a named online player a stack of a material, 1 unless an amount is given. The material
 * must resolve through Material.matchMaterial, must not be AIR and must be an item type. Whatever
 * does not fit in the inventory drops at the target's location. The sender is always told, and a
 * target other than the sender is told as well.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Messages;
import fr.prilezo.mycommands.constants.Permissions;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Commande /give <joueur> <item> [quantité]
 */
public class GiveCommand extends BaseCommand {

    private static final String USAGE = "/give <player> <item> [amount]";

    public GiveCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, Permissions.GIVE)) return true;

        if (args.length < 2) {
            sendUsage(sender, USAGE);
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(sender, "general.player-not-found");
            return true;
        }

        // matchMaterial accepts forms such as "diamond" or "minecraft:diamond". Blocks with no
        // item form fail isItem and get the invalid-item message.
        Material material = Material.matchMaterial(args[1]);
        if (material == null || material == Material.AIR || !material.isItem()) {
            msg.sendMessage(sender, Messages.GIVE_INVALID_ITEM, msg.placeholder("item", args[1]));
            return true;
        }

        int amount = 1;
        if (args.length >= 3) {
            Integer parsed = parseIntArg(args, 2);
            // Zero, negatives and non-numbers show usage, and no upper bound is applied here.
            if (parsed == null || parsed < 1) {
                sendUsage(sender, USAGE);
                return true;
            }
            amount = parsed;
        }

        // Ce qui ne rentre pas dans l'inventaire tombe aux pieds du joueur
        for (ItemStack left : target.getInventory().addItem(new ItemStack(material, amount)).values()) {
            target.getWorld().dropItem(target.getLocation(), left);
        }

        String itemName = material.name().toLowerCase();
        msg.sendMessage(sender, Messages.GIVE_GIVEN,
                msg.placeholder("player", target.getName()),
                msg.placeholder("item", itemName),
                msg.placeholder("amount", amount));
        // A self-give sends only the GIVE_GIVEN message.
        if (!target.equals(sender)) {
            msg.sendMessage(target, Messages.GIVE_RECEIVED,
                    msg.placeholder("item", itemName),
                    msg.placeholder("amount", amount));
        }
        return true;
    }
}
