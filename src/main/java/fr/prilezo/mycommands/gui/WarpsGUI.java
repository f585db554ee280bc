/*
 * Builds a configurable chest inventory of the saved warps, plus static teleport items at fixed
 * slots, info and close buttons in the last row and optional filler, all read from GUIConfig. open
 * places warp items in map order, then static items, then buttons, then filler into slots still
 * empty, so later steps overwrite earlier ones on shared slots and filler never covers anything.
 * The inventory is stored under the viewer's UUID; the click handler identifies the clicked item
 * by material and slot and either closes, teleports directly, runs the warp command with a name
 * recovered from the display name, or reports a locked warp. The close handler removes the record.
 */
package fr.prilezo.mycommands.gui;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.GUIConfig;
import fr.prilezo.mycommands.managers.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * GUI pour la liste des warps
 */
public class WarpsGUI implements Listener {

    private final MyCommands plugin;
    private final MessageManager msg;
    private final GUIConfig guiConfig;
    /**
     * Viewer UUID to the open warps inventory, added in open, removed on close and checked by
     * every click.
     */
    private final Map<UUID, Inventory> activeGUIs = new HashMap<>();

    public WarpsGUI(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        this.guiConfig = plugin.getGUIConfig();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Ouvre le GUI des warps
     */
    public void open(Player player) {
        if (!guiConfig.isWarpsGUIEnabled()) {
            msg.sendMessage(player, "gui.disabled");
            return;
        }

        if (!player.hasPermission("mycommands.gui.warps")) {
            msg.sendMessage(player, "no-permission");
            return;
        }

        Map<String, Location> warps = plugin.getDataManager().getWarps();

        // See calculateInventorySize: either "auto" from the warp count and static slots, or a
        // fixed number.
        int size = calculateInventorySize(warps.size(), guiConfig.getWarpsSizeConfig());
        
        Map<String, String> titlePlaceholders = new HashMap<>();
        titlePlaceholders.put("count", String.valueOf(warps.size()));
        String title = guiConfig.replacePlaceholders(guiConfig.getWarpsTitle(), titlePlaceholders);
        
        Inventory inv = Bukkit.createInventory(null, size, title);

        int slot = 0;
        for (Map.Entry<String, Location> entry : warps.entrySet()) {
            // Warp items never enter the last row, which holds the buttons.
            if (slot >= size - 9) break;

            String warpName = entry.getKey();
            Location loc = entry.getValue();

            boolean hasPermission = true;
            // Off by default, so every warp is shown unlocked; when on, lacking
            // mycommands.warp.<name> gives the locked material and name.
            if (plugin.getConfig().getBoolean("warps.per-warp-permission", false)) {
                hasPermission = player.hasPermission("mycommands.warp." + warpName);
            }

            ItemStack item = createWarpItem(warpName, loc, hasPermission);
            inv.setItem(slot, item);
            slot++;
        }

        // Ajout des items statiques
        if (guiConfig.isStaticWarpsEnabled()) {
            List<StaticTeleportItem> staticWarps = guiConfig.getStaticWarps();
            for (StaticTeleportItem staticWarp : staticWarps) {
                // Vérifier la permission si requis
                if (!staticWarp.isEnabled() || staticWarp.hasPermission() && !player.hasPermission(staticWarp.getPermission())) {
                    continue;
                }
                // The configured slot is used as is, so a static item can replace a warp item
                // already placed there.
                inv.setItem(staticWarp.getSlot(), staticWarp.createItem());
            }
        }

        // Done after static items, so the buttons at size-5 and size-1 replace any static item on
        // those slots.
        addControlButtons(inv, size, warps.size());

        // Ajouter les décorations si activées
        if (guiConfig.isWarpsDecorationEnabled()) {
            // Last step, so the filler only takes slots left null or air.
            fillEmptySlots(inv, guiConfig.getWarpsDecorationMaterial(), guiConfig.getWarpsDecorationName());
        }

        activeGUIs.put(player.getUniqueId(), inv);
        player.openInventory(inv);
        playSound(player, guiConfig.getOpenGUISound());
    }

    private ItemStack createWarpItem(String warpName, Location loc, boolean hasPermission) {
        Material material = hasPermission ? 
            guiConfig.getWarpItemMaterial() : guiConfig.getWarpLockedMaterial();
        
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        Map<String, String> namePlaceholders = new HashMap<>();
        namePlaceholders.put("warp", warpName);
        String displayName = hasPermission ? 
            guiConfig.getWarpItemName() : guiConfig.getWarpLockedName();
        meta.setDisplayName(guiConfig.replacePlaceholders(displayName, namePlaceholders));

        Map<String, String> lorePlaceholders = new HashMap<>();
        lorePlaceholders.put("warp", warpName);
        // The world placeholder becomes "unknown" when the location has no world.
        lorePlaceholders.put("world", loc.getWorld() != null ? loc.getWorld().getName() : "unknown");
        // The int casts truncate toward zero, so x = -3.7 shows as -3.
        lorePlaceholders.put("x", String.valueOf((int) loc.getX()));
        lorePlaceholders.put("y", String.valueOf((int) loc.getY()));
        lorePlaceholders.put("z", String.valueOf((int) loc.getZ()));

        // The configured lore list is copied before placeholders are applied.
        List<String> lore = hasPermission ? 
            new ArrayList<>(guiConfig.getWarpItemLore()) : 
            new ArrayList<>(guiConfig.getWarpLockedLore());
        
        meta.setLore(guiConfig.replacePlaceholders(lore, lorePlaceholders));

        item.setItemMeta(meta);
        return item;
    }

    private void addControlButtons(Inventory inv, int size, int warpCount) {
        int lastLineStart = size - 9;
        // For 27 slots, the row starts at 18, the info button goes to 22 and the close button to
        // 26.
        int infoButtonSlot = lastLineStart + 4;  // Centre
        int closeButtonSlot = lastLineStart + 8; // Droite
        
        // Bouton d'information (centre)
        if (guiConfig.isWarpsInfoButtonEnabled()) {
            ItemStack infoButton = createInfoButton(warpCount);
            inv.setItem(infoButtonSlot, infoButton);
        }
        
        // Bouton de fermeture (droite)
        if (guiConfig.isWarpsCloseButtonEnabled()) {
            ItemStack closeButton = createCloseButton();
            inv.setItem(closeButtonSlot, closeButton);
        }
    }

    private ItemStack createInfoButton(int warpCount) {
        ItemStack item = new ItemStack(guiConfig.getWarpsInfoButtonMaterial());
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(guiConfig.getWarpsInfoButtonName());
        
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("count", String.valueOf(warpCount));
        
        List<String> lore = new ArrayList<>(guiConfig.getWarpsInfoButtonLore());
        meta.setLore(guiConfig.replacePlaceholders(lore, placeholders));
        
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createCloseButton() {
        ItemStack item = new ItemStack(guiConfig.getWarpsCloseButtonMaterial());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(guiConfig.getWarpsCloseButtonName());
        meta.setLore(guiConfig.getWarpsCloseButtonLore());
        item.setItemMeta(meta);
        return item;
    }

    private void fillEmptySlots(Inventory inv, Material material, String name) {
        ItemStack filler = new ItemStack(material);
        ItemMeta meta = filler.getItemMeta();
        meta.setDisplayName(name);
        filler.setItemMeta(meta);

        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) == null || inv.getItem(i).getType() == Material.AIR) {
                inv.setItem(i, filler);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        if (!activeGUIs.containsKey(player.getUniqueId())) return;
        if (!event.getInventory().equals(activeGUIs.get(player.getUniqueId()))) return;

        // When item taking is allowed, the click is not cancelled but is still acted on below.
        if (guiConfig.isPreventItemTake()) {
            event.setCancelled(true);
        }
        // Clicks in the viewer's own inventory stop here after the optional cancel.
        if (!event.getInventory().equals(event.getClickedInventory())) return;

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;

        // Son de clic
        playSound(player, guiConfig.getClickItemSound());

        // Bouton de fermeture
        if (clicked.getType() == guiConfig.getWarpsCloseButtonMaterial()) {
            player.closeInventory();
            return;
        }

        // Bouton d'information (pas d'action)
        if (clicked.getType() == guiConfig.getWarpsInfoButtonMaterial()) {
            return;
        }

        // Décoration (pas d'action)
        if (guiConfig.isWarpsDecorationEnabled()) {
            if (clicked.getType() == guiConfig.getWarpsDecorationMaterial()) {
                return;
            }
        }

        // Vérifier si c'est un item statique
        if (guiConfig.isStaticWarpsEnabled()) {
            // Static items are matched after the close, info and filler material checks, so a
            // static item sharing one of those materials acts as that button instead.
            List<StaticTeleportItem> staticWarps = guiConfig.getStaticWarps();
            for (StaticTeleportItem staticWarp : staticWarps) {
                // Matched by slot, and the permission is checked again at click time.
                if (event.getSlot() == staticWarp.getSlot() && staticWarp.isEnabled()) {
                    // Vérifier la permission
                    if (staticWarp.hasPermission() && !player.hasPermission(staticWarp.getPermission())) {
                        msg.sendMessage(player, "no-permission");
                        playSound(player, guiConfig.getErrorSound());
                        return;
                    }
                    
                    // Téléporter vers la destination
                    if (staticWarp.hasValidLocation()) {
                        if (guiConfig.isCloseAfterTeleport()) {
                            player.closeInventory();
                        }
                        player.teleport(staticWarp.getLocation());
                        playSound(player, guiConfig.getTeleportSound());
                    }
                    return;
                }
            }
        }

        // Warp disponible
        if (clicked.getType() == guiConfig.getWarpItemMaterial()) {
            // The name is recovered from the display name, so the warp item name template must
            // contain the warp placeholder for this to succeed.
            String warpName = extractWarpName(clicked);
            if (warpName == null) return;

            if (guiConfig.isCloseAfterTeleport()) {
                player.closeInventory();
            }

            // The warp command is run as the viewer; the click sound and teleport sound both play
            // regardless of the command's outcome.
            player.performCommand("warp " + warpName);
            playSound(player, guiConfig.getTeleportSound());
        }
        // Warp verrouillé
        else if (clicked.getType() == guiConfig.getWarpLockedMaterial()) {
            msg.sendMessage(player, "gui.warps.no-permission");
            playSound(player, guiConfig.getErrorSound());
        }
    }

    /**
     * Returns null when the item has no meta or no display name, which makes the click do nothing.
     */
    private String extractWarpName(ItemStack item) {
        if (!item.hasItemMeta()) return null;

        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return null;

        // The name stands where {warp} stands in the item name template
        return guiConfig.extractPlaceholder(meta.getDisplayName(), guiConfig.getWarpItemName(), "warp");
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;
        Player player = (Player) event.getPlayer();
        activeGUIs.remove(player.getUniqueId());
    }

    private int calculateInventorySize(int items, String sizeConfig) {
        // For example 10 warps need 19 slots; an enabled static item at slot 30 raises that to 31,
        // giving 4 rows, so 36.
        if (sizeConfig.equalsIgnoreCase("auto")) {
            int neededSlots = items + 9; // +9 pour la dernière ligne
            
            // Vérifier si on a des warps statiques qui dépassent
            if (guiConfig.isStaticWarpsEnabled()) {
                List<StaticTeleportItem> staticWarps = guiConfig.getStaticWarps();
                for (StaticTeleportItem staticWarp : staticWarps) {
                    if (staticWarp.isEnabled()) {
                        int requiredSlots = staticWarp.getSlot() + 1;
                        if (requiredSlots > neededSlots) {
                            neededSlots = requiredSlots;
                        }
                    }
                }
            }
            
            int rows = (int) Math.ceil(neededSlots / 9.0);
            return Math.min(rows * 9, 54);
        } else {
            try {
                int size = Integer.parseInt(sizeConfig);
                // Rounded up to a multiple of 9 and then kept within 9 to 54: "20" gives 27, "0"
                // gives 9, "100" gives 54; a non-numeric value gives 27.
                size = (int) Math.ceil(size / 9.0) * 9;
                return Math.max(9, Math.min(size, 54));
            } catch (NumberFormatException e) {
                return 27;
            }
        }
    }

    private void playSound(Player player, Sound sound) {
        // When sounds are disabled in the config, nothing plays.
        if (!guiConfig.isSoundEnabled()) return;
        // Any exception from playSound is dropped, so opening or clicking goes on regardless.
        try {
            player.playSound(player.getLocation(), sound, guiConfig.getSoundVolume(), guiConfig.getSoundPitch());
        } catch (Exception e) {
            // Son invalide, ignorer
        }
    }
}
