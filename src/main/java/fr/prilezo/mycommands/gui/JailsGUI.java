/*
 * Builds a chest inventory listing jailed players as heads showing jail, reason and time left, and
 * releases a player when their head is left-clicked by running the unjail command as the viewer.
 * open checks permission, sizes the inventory from the jail count, fills heads and then puts a
 * close barrier in the last slot, and records the inventory under the viewer's UUID in activeGUIs.
 * The click handler acts only while that recorded inventory is the one open, and the close handler
 * drops the record, so clicks are handled only between open and close.
 */
package fr.prilezo.mycommands.gui;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.JailManager;
import fr.prilezo.mycommands.managers.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * GUI pour la liste des joueurs emprisonnés
 */
public class JailsGUI implements Listener {

    private final MyCommands plugin;
    private final MessageManager msg;
    /**
     * Viewer UUID to the inventory opened for them: filled by open, emptied on close, and compared
     * in the click handler so other inventories are ignored.
     */
    private final Map<UUID, Inventory> activeGUIs = new HashMap<>();

    public JailsGUI(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        // Registration happens per instance, so each JailsGUI constructed becomes its own
        // listener.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Ouvre le GUI des joueurs emprisonnés
     */
    public void open(Player player) {
        if (!player.hasPermission("mycommands.jails")) {
            msg.sendMessage(player, "no-permission");
            return;
        }

        JailManager jailManager = plugin.getJailManager();
        Map<UUID, JailManager.JailData> jailedPlayers = jailManager.getJailedPlayers();

        // For example 3 jailed players need 3 + 9 = 12 slots, which rounds up to 2 rows, so 18
        // slots.
        int size = calculateSize(jailedPlayers.size());
        
        String title = msg.colorize("&c&lPrisons &7(" + jailedPlayers.size() + ")");
        Inventory inv = Bukkit.createInventory(null, size, title);

        int slot = 0;
        for (Map.Entry<UUID, JailManager.JailData> entry : jailedPlayers.entrySet()) {
            // The last row is kept for the barrier; since size caps at 54, at most 45 heads are
            // listed even though the title shows the full count.
            if (slot >= size - 9) break;

            UUID uuid = entry.getKey();
            JailManager.JailData data = entry.getValue();
            OfflinePlayer jailedPlayer = Bukkit.getOfflinePlayer(uuid);

            ItemStack item = createJailedPlayerItem(jailedPlayer, data);
            inv.setItem(slot, item);
            slot++;
        }

        // Bouton de fermeture
        ItemStack closeButton = new ItemStack(Material.BARRIER);
        ItemMeta closeMeta = closeButton.getItemMeta();
        closeMeta.setDisplayName(msg.colorize("&c&lFermer"));
        closeButton.setItemMeta(closeMeta);
        // With 18 slots the barrier lands in slot 17, the right end of the reserved row.
        inv.setItem(size - 1, closeButton);

        activeGUIs.put(player.getUniqueId(), inv);
        player.openInventory(inv);
    }

    private ItemStack createJailedPlayerItem(OfflinePlayer jailedPlayer, JailManager.JailData data) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();

        if (meta != null) {
            // Setting the owner is what lets the click handler read the player's name back from
            // the clicked head.
            meta.setOwningPlayer(jailedPlayer);
            meta.setDisplayName(msg.colorize("&c" + jailedPlayer.getName()));

            List<String> lore = new ArrayList<>();
            lore.add(msg.colorize("&7Prison: &f" + data.getJailName()));
            lore.add(msg.colorize("&7Raison: &f" + data.getReason()));
            
            if (data.isPermanent()) {
                lore.add(msg.colorize("&7Durée: &c&lPermanent"));
            } else {
                // Shown rounded down to one unit by formatDuration, e.g. 5400 seconds shows as
                // "1h".
                long remaining = data.getRemainingSeconds();
                lore.add(msg.colorize("&7Temps restant: &e" + formatDuration(remaining)));
            }
            
            lore.add("");
            lore.add(msg.colorize("&e&l▶ Clic gauche &7pour libérer"));

            meta.setLore(lore);
            item.setItemMeta(meta);
        }

        return item;
    }

    /**
     * With ignoreCancelled, clicks already cancelled at a lower priority are not processed here.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        if (!activeGUIs.containsKey(player.getUniqueId())) return;
        if (!event.getInventory().equals(activeGUIs.get(player.getUniqueId()))) return;

        // Cancelling comes before the clicked-inventory check, so clicks in the viewer's own
        // inventory are also blocked while the GUI is open.
        event.setCancelled(true);
        if (!event.getInventory().equals(event.getClickedInventory())) return;

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;

        // Bouton de fermeture
        if (clicked.getType() == Material.BARRIER) {
            player.closeInventory();
            return;
        }

        // Libération d'un joueur
        if (clicked.getType() == Material.PLAYER_HEAD && event.isLeftClick()) {
            SkullMeta meta = (SkullMeta) clicked.getItemMeta();
            if (meta != null && meta.getOwningPlayer() != null) {
                // The inventory is closed before the command runs, so the viewer no longer has
                // this GUI open when the release happens.
                String playerName = meta.getOwningPlayer().getName();
                player.closeInventory();
                // The release is done by the unjail command as this viewer, with no further check
                // here.
                player.performCommand("unjail " + playerName);
            }
        }
    }

    /**
     * Runs on every close, including the barrier click and the close before unjail, so the map
     * never keeps a stale entry.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;
        Player player = (Player) event.getPlayer();
        activeGUIs.remove(player.getUniqueId());
    }

    private int calculateSize(int players) {
        // A full extra row is reserved, so even zero jailed players gives 9 slots holding only the
        // barrier.
        int neededSlots = players + 9; // +9 pour le bouton de fermeture
        int rows = (int) Math.ceil(neededSlots / 9.0);
        // 46 or more jailed players all give the 54-slot maximum.
        return Math.min(rows * 9, 54);
    }

    private String formatDuration(long seconds) {
        // Values are cut down to the largest whole unit: 90 gives "1m", 7199 gives "1h", 86400
        // gives "1j".
        if (seconds < 60) return seconds + "s";
        if (seconds < 3600) return (seconds / 60) + "m";
        if (seconds < 86400) return (seconds / 3600) + "h";
        return (seconds / 86400) + "j";
    }
}
