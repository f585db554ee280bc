/*
 * Opens a 27-slot trash inventory whose top and bottom rows are filled with red glass panes,
 * leaving the nine middle slots for items, and tracks that inventory by player UUID. The same
 * object is an event Listener registered in its constructor, so each construction adds one more
 * listener. When a player closes any inventory, their tracking entry is dropped, and a closing
 * message is sent if the closed inventory was the tracked one. The contents are kept nowhere else.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the /disposal command for trash can access.
 * Opens an inventory where players can dispose of unwanted items.
 * Items are lost when the inventory is closed.
 *
 * Usage:
 * - /disposal - Opens trash can
 *
 * Permission: mycommands.disposal
 */
public class DisposalCommand extends BaseCommand implements Listener {

    /**
     * Holds at most one tracked inventory per player; running /disposal again replaces the earlier
     * entry.
     */
    private final Map<UUID, Inventory> disposalInventories;

    /**
     * Constructor for DisposalCommand.
     *
     * @param plugin Main plugin instance
     */
    public DisposalCommand(MyCommands plugin) {
        super(plugin);
        this.disposalInventories = new HashMap<>();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {

        Player player = getPlayerWithPermission(sender, "mycommands.disposal");
        if (player == null) return true;

        // Create disposal inventory (27 slots = single chest)
        Inventory disposal = Bukkit.createInventory(null, 27,
                msg.colorize("&c&lPoubelle"));

        // Add some red glass panes to indicate it's a trash can
        ItemStack border = new ItemStack(Material.RED_STAINED_GLASS_PANE);

        // Fill top and bottom rows with border
        for (int i = 0; i < 27; i++) {
            // Slots 0–8 and 18–26 get the border. For example, i = 4 is filled while i = 13 is
            // left empty for items.
            if (i < 9 || i >= 18) {
                disposal.setItem(i, border);
            }
        }

        // Track this inventory
        disposalInventories.put(player.getUniqueId(), disposal);

        // Open for player
        player.openInventory(disposal);
        msg.sendMessage(player, "commands.disposal.opened");

        return true;
    }

    /**
     * Keeps the border panes in place: a click on the top or bottom row of the trash is cancelled.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory disposal = disposalInventories.get(event.getWhoClicked().getUniqueId());
        if (disposal != null && disposal.equals(event.getClickedInventory())
                && (event.getSlot() < 9 || event.getSlot() >= 18)) {
            event.setCancelled(true);
        }
    }

    /**
     * Handle inventory close event - clear tracking.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClose(InventoryCloseEvent event) {
        // MONITOR priority runs after handlers at other priorities; closers that are not Player
        // instances are ignored.
        if (!(event.getPlayer() instanceof Player)) return;

        Player player = (Player) event.getPlayer();

        // Check if this was a disposal inventory
        Inventory disposal = disposalInventories.remove(player.getUniqueId());
        // The entry was already removed above for any inventory this player closes. The message is
        // sent only when the closed inventory equals the tracked one.
        if (disposal != null && event.getInventory().equals(disposal)) {
            // Items are lost since the inventory is no longer referenced
            msg.sendMessage(player, "commands.disposal.closed");
        }
    }
}
