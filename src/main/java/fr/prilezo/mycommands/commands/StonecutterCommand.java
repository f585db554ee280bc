package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * /stonecutter - Ouvre un tailleur de pierre.
 */
public class StonecutterCommand extends BaseCommand {

    public StonecutterCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.stonecutter");
        if (player == null) return true;

        Inventory stonecutter = Bukkit.createInventory(player, InventoryType.STONECUTTER,
            msg.colorize("&8Tailleur de pierre"));
        player.openInventory(stonecutter);
        msg.sendMessage(player, "commands.stonecutter.opened");
        return true;
    }
}
