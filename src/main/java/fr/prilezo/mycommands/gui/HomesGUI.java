/*
 * Builds a chest-style homes menu for one player, lets the player click it to teleport to or
 * delete homes, and forwards those actions to the existing home and delhome commands. open() fills
 * the menu in layers: home items first, then static teleport items, then the bottom-row control
 * buttons, then decoration in any slots still empty, so each later layer can overwrite an earlier
 * one. activeGUIs ties each player's UUID to the exact Inventory instance they were shown. The
 * click handler acts only on that instance and works out the action from slot position and item
 * material, while the close handler drops the entry.
 */
package fr.prilezo.mycommands.gui;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.constants.Permissions;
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
 * Management of the homes GUI
 */
public class HomesGUI implements Listener {
    
    private final MyCommands plugin;
    private final MessageManager msg;
    private final GUIConfig guiConfig;
    /**
     * Maps player UUID to the inventory last built by open(); since inventories are created with a
     * null holder, this map is the only way clicks are recognised as belonging to this menu.
     */
    private final Map<UUID, Inventory> activeGUIs = new HashMap<>();
    
    public HomesGUI(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        this.guiConfig = plugin.getGUIConfig();
        
        // Registering here means the click and close handlers are active as soon as the object is
        // constructed.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    /**
     * Opens the homes GUI for a player
     * @param player The player
     */
    public void open(Player player) {
        // The global GUI toggle is checked before the permission, so a disabled menu reports
        // gui.disabled even to players without the permission.
        if (!guiConfig.isHomesGUIEnabled()) {
            msg.sendMessage(player, "gui.disabled");
            return;
        }
        
        if (!player.hasPermission(Permissions.GUI_HOMES)) {
            msg.sendMessage(player, "no-permission");
            return;
        }
        
        Map<String, Location> homes = plugin.getDataManager().getHomes(player.getUniqueId());
        int maxHomes = getMaxHomes(player);
        
        int size = calculateInventorySize(homes.size(), guiConfig.getHomesSizeConfig());
        
        Map<String, String> titlePlaceholders = new HashMap<>();
        titlePlaceholders.put("count", String.valueOf(homes.size()));
        // getMaxHomes returns Integer.MAX_VALUE for unlimited players, which is shown as the
        // infinity sign rather than the raw number.
        titlePlaceholders.put("max", maxHomes == Integer.MAX_VALUE ? "∞" : String.valueOf(maxHomes));
        titlePlaceholders.put("player", player.getName());
        String title = guiConfig.replacePlaceholders(guiConfig.getHomesTitle(), titlePlaceholders);
        
        Inventory inv = Bukkit.createInventory(null, size, title);
        
        int slot = 0;
        for (Map.Entry<String, Location> entry : homes.entrySet()) {
            // The last row is reserved for control buttons, so with a 27-slot menu homes fill
            // slots 0 to 17 and any further homes, in the map's iteration order, are not shown.
            if (slot >= size - 9) break;
            
            String homeName = entry.getKey();
            Location loc = entry.getValue();
            
            ItemStack item = createHomeItem(homeName, loc);
            inv.setItem(slot, item);
            slot++;
        }
        
        if (guiConfig.isStaticHomesEnabled()) {
            List<StaticTeleportItem> staticHomes = guiConfig.getStaticHomes();
            for (StaticTeleportItem staticHome : staticHomes) {
                // Because && binds tighter than ||, an item is skipped when it is disabled, or
                // when it names a permission the player lacks.
                if (!staticHome.isEnabled() || staticHome.hasPermission() && !player.hasPermission(staticHome.getPermission())) {
                    continue;
                }
                
                // Placed after home items, so a static item whose slot is already used by a home
                // replaces that home's icon.
                inv.setItem(staticHome.getSlot(), staticHome.createItem());
            }
        }
        
        // Buttons go on after static items and can overwrite a static item configured in the first
        // or last slot of the bottom row.
        addControlButtons(inv, size, homes.size(), maxHomes);
        
        if (guiConfig.isHomesDecorationEnabled()) {
            // Runs last so only slots left empty by every earlier step receive filler.
            fillEmptySlots(inv, guiConfig.getHomesDecorationMaterial(), guiConfig.getHomesDecorationName());
        }
        
        // The new inventory is recorded before openInventory so that, when a menu is reopened over
        // an old one, the close event for the old inventory does not match and cannot remove this
        // new entry.
        activeGUIs.put(player.getUniqueId(), inv);
        
        player.openInventory(inv);
        playSound(player, guiConfig.getOpenGUISound());
    }
    
    /**
     * Creates a home item
     * @param homeName The home name
     * @param loc The home location
     * @return The created ItemStack
     */
    private ItemStack createHomeItem(String homeName, Location loc) {
        ItemStack item = new ItemStack(guiConfig.getHomeItemMaterial());
        ItemMeta meta = item.getItemMeta();
        
        Map<String, String> namePlaceholders = new HashMap<>();
        namePlaceholders.put("home", homeName);
        meta.setDisplayName(guiConfig.replacePlaceholders(guiConfig.getHomeItemName(), namePlaceholders));
        
        Map<String, String> lorePlaceholders = new HashMap<>();
        lorePlaceholders.put("home", homeName);
        // A home whose world is no longer loaded still gets an item, with "unknown" as its world
        // name.
        lorePlaceholders.put("world", loc.getWorld() != null ? loc.getWorld().getName() : "unknown");
        // The int cast truncates toward zero, so x = -12.7 shows as -12 and 12.7 shows as 12.
        lorePlaceholders.put("x", String.valueOf((int) loc.getX()));
        lorePlaceholders.put("y", String.valueOf((int) loc.getY()));
        lorePlaceholders.put("z", String.valueOf((int) loc.getZ()));
        
        // The configured lore is copied into a new list before placeholders are applied to it.
        List<String> lore = new ArrayList<>(guiConfig.getHomeItemLore());
        meta.setLore(guiConfig.replacePlaceholders(lore, lorePlaceholders));
        
        item.setItemMeta(meta);
        return item;
    }
    
    /**
     * Adds control buttons (close, add, etc.)
     * @param inv Le GUI
     * @param size La taille du GUI
     * @param currentHomes Le nombre de homes actuels
     * @param maxHomes Le nombre maximum de homes
     */
    private void addControlButtons(Inventory inv, int size, int currentHomes, int maxHomes) {
        // Positionner les boutons sur la dernière ligne
        int lastLineStart = size - 9;
        // With a size of 27 the bottom row starts at 18, so this slot is 18 and the close slot is
        // 26.
        int addButtonSlot = lastLineStart;  // Premier slot de la dernière ligne (gauche)
        int closeButtonSlot = lastLineStart + 8;  // Dernier slot de la dernière ligne (droite)
        
        // For unlimited players currentHomes is always below Integer.MAX_VALUE, so they see the
        // add button if it is enabled; if the matching toggle is off, the slot is left for
        // decoration.
        if (currentHomes < maxHomes && guiConfig.isAddHomeButtonEnabled()) {
            ItemStack addButton = createAddHomeButton(currentHomes, maxHomes);
            inv.setItem(addButtonSlot, addButton);
        } else if (currentHomes >= maxHomes && guiConfig.isLimitReachedEnabled()) {
            ItemStack limitItem = createLimitReachedItem(maxHomes);
            inv.setItem(addButtonSlot, limitItem);
        }
        
        if (guiConfig.isHomesCloseButtonEnabled()) {
            ItemStack closeButton = createCloseButton();
            inv.setItem(closeButtonSlot, closeButton);
        }
    }
    
    /**
     * Crée le bouton d'ajout de home
     */
    private ItemStack createAddHomeButton(int current, int max) {
        ItemStack item = new ItemStack(guiConfig.getAddHomeButtonMaterial());
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(guiConfig.getAddHomeButtonName());
        
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("current", String.valueOf(current));
        placeholders.put("max", max == Integer.MAX_VALUE ? "∞" : String.valueOf(max));
        
        List<String> lore = new ArrayList<>(guiConfig.getAddHomeButtonLore());
        meta.setLore(guiConfig.replacePlaceholders(lore, placeholders));
        
        item.setItemMeta(meta);
        return item;
    }
    
    /**
     * Crée l'item de limite atteinte
     */
    private ItemStack createLimitReachedItem(int max) {
        ItemStack item = new ItemStack(guiConfig.getLimitReachedMaterial());
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(guiConfig.getLimitReachedName());
        
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("max", max == Integer.MAX_VALUE ? "∞" : String.valueOf(max));
        
        List<String> lore = new ArrayList<>(guiConfig.getLimitReachedLore());
        meta.setLore(guiConfig.replacePlaceholders(lore, placeholders));
        
        item.setItemMeta(meta);
        return item;
    }
    
    /**
     * Crée le bouton de fermeture
     */
    private ItemStack createCloseButton() {
        ItemStack item = new ItemStack(guiConfig.getHomesCloseButtonMaterial());
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(guiConfig.getHomesCloseButtonName());
        // The close button lore is used as configured, with no placeholder replacement.
        meta.setLore(guiConfig.getHomesCloseButtonLore());
        
        item.setItemMeta(meta);
        return item;
    }
    
    /**
     * Remplit les slots vides avec de la décoration
     */
    private void fillEmptySlots(Inventory inv, Material material, String name) {
        ItemStack filler = new ItemStack(material);
        ItemMeta meta = filler.getItemMeta();
        meta.setDisplayName(name);
        filler.setItemMeta(meta);
        
        for (int i = 0; i < inv.getSize(); i++) {
            // Null and AIR both count as empty; the same filler ItemStack is set into every empty
            // slot.
            if (inv.getItem(i) == null || inv.getItem(i).getType() == Material.AIR) {
                inv.setItem(i, filler);
            }
        }
    }
    
    /**
     * Handles clicks in the GUI
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        
        Player player = (Player) event.getWhoClicked();
        
        if (!activeGUIs.containsKey(player.getUniqueId())) return;
        // Requires the exact inventory instance recorded for this player, so other open
        // inventories, including a stale menu, are ignored.
        if (!event.getInventory().equals(activeGUIs.get(player.getUniqueId()))) return;
        
        if (guiConfig.isPreventItemTake()) {
            // Cancelling happens before the clicked-inventory check, so while the menu is open the
            // player's own inventory clicks are blocked too.
            event.setCancelled(true);
        }
        // Only clicks in the menu itself go on to trigger actions.
        if (!event.getInventory().equals(event.getClickedInventory())) return;
        
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;
        
        // The click sound plays for any non-empty slot, decoration included, before the action is
        // known.
        playSound(player, guiConfig.getClickItemSound());
        
        int size = event.getInventory().getSize();
        int lastLineStart = size - 9;
        int addButtonSlot = lastLineStart;  // Premier slot de la dernière ligne (gauche)
        int closeButtonSlot = lastLineStart + 8;  // Dernier slot de la dernière ligne (droite)
        
        // Priorité 1 : Boutons de contrôle
        if (event.getSlot() == closeButtonSlot && clicked.getType() == guiConfig.getHomesCloseButtonMaterial()) {
            player.closeInventory();
            return;
        }
        
        if (event.getSlot() == addButtonSlot && clicked.getType() == guiConfig.getAddHomeButtonMaterial()) {
            player.closeInventory();
            msg.sendMessage(player, "gui.homes.use-sethome");
            return;
        }
        
        if (event.getSlot() == addButtonSlot && clicked.getType() == guiConfig.getLimitReachedMaterial()) {
            msg.sendMessage(player, "gui.homes.limit-reached");
            playSound(player, guiConfig.getErrorSound());
            return;
        }
        
        // Priorité 2 : Décoration (ignorée)
        if (guiConfig.isHomesDecorationEnabled() && 
            clicked.getType() == guiConfig.getHomesDecorationMaterial()) {
            return;
        }
        
        // Priorité 3 : Items statiques (vérifier le slot exact)
        if (guiConfig.isStaticHomesEnabled()) {
            List<StaticTeleportItem> staticHomes = guiConfig.getStaticHomes();
            for (StaticTeleportItem staticHome : staticHomes) {
                // Static items are matched by slot; a disabled entry moves on to the next entry
                // for the same slot.
                if (event.getSlot() == staticHome.getSlot()) {
                    if (!staticHome.isEnabled()) continue;
                    
                    if (staticHome.hasPermission() && !player.hasPermission(staticHome.getPermission())) {
                        msg.sendMessage(player, "no-permission");
                        playSound(player, guiConfig.getErrorSound());
                        return;
                    }
                    
                    // With no valid location the click is consumed without teleporting or any
                    // message.
                    if (staticHome.hasValidLocation()) {
                        if (guiConfig.isCloseAfterTeleport()) {
                            player.closeInventory();
                        }
                        player.teleport(staticHome.getLocation());
                        playSound(player, guiConfig.getTeleportSound());
                    }
                    return;
                }
            }
        }
        
        // Priorité 4 : Items de home (vérifier le material)
        if (clicked.getType() == guiConfig.getHomeItemMaterial()) {
            String homeName = extractHomeName(clicked);
            // Null when the display name no longer fits the configured home name template, in
            // which case the click does nothing.
            if (homeName == null) return;
            
            if (event.isLeftClick()) {
                if (guiConfig.isCloseAfterTeleport()) {
                    player.closeInventory();
                }
                // Teleporting goes through the home command, so that command's own rules apply as
                // though the player had typed it.
                player.performCommand("home " + homeName);
                playSound(player, guiConfig.getTeleportSound());
                
            } else if (event.isRightClick()) {
                player.performCommand("delhome " + homeName);
                
                if (guiConfig.isRefreshAfterDelete()) {
                    // Reopening waits 2 ticks, then rebuilds the menu from the data manager,
                    // skipping players who have logged off in the meantime.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        if (player.isOnline()) {
                            open(player);
                        }
                    }, 2L);
                } else {
                    player.closeInventory();
                }
            }
            return;
        }
    }
    
    /**
     * Extracts the home name from an item
     * @param item The item
     * @return The home name or null
     */
    private String extractHomeName(ItemStack item) {
        if (!item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return null;
        
        // The name stands where {home} stands in the item name template
        return guiConfig.extractPlaceholder(meta.getDisplayName(), guiConfig.getHomeItemName(), "home");
    }
    
    /**
     * Handles GUI closing
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player)) return;
        Player player = (Player) event.getPlayer();
        // The two-argument remove deletes the entry only when it still points to the inventory
        // being closed, which keeps a menu opened by a refresh registered.
        activeGUIs.remove(player.getUniqueId(), event.getInventory());
    }
    
    /**
     * Calcule la taille de l'inventaire
     * @param items Nombre d'items
     * @param sizeConfig Configuration ("auto" ou nombre)
     * @return Taille calculée
     */
    private int calculateInventorySize(int items, String sizeConfig) {
        // In auto mode 10 homes need 10 + 9 = 19 slots, which is 3 rows or 27; the result is
        // capped at 54, so some homes may not be shown.
        if (sizeConfig.equalsIgnoreCase("auto")) {
            // Ajouter une ligne supplémentaire pour les boutons en bas
            int neededSlots = items + 9;
            
            if (guiConfig.isStaticHomesEnabled()) {
                List<StaticTeleportItem> staticHomes = guiConfig.getStaticHomes();
                for (StaticTeleportItem staticHome : staticHomes) {
                    if (staticHome.isEnabled()) {
                        // An enabled static item at slot 30 needs 31 slots, which enlarges the
                        // menu to 36 even with few homes.
                        int requiredSlots = staticHome.getSlot() + 1;
                        if (requiredSlots > neededSlots) {
                            neededSlots = requiredSlots;
                        }
                    }
                }
            }
            
            int rows = (int) Math.ceil(neededSlots / 9.0);
            return Math.min(rows * 9, 54);
        }
        
        try {
            int size = Integer.parseInt(sizeConfig);
            // A numeric size is rounded up to a full row and clamped to 9..54, so "20" gives 27
            // and "0" or a negative value gives 9.
            size = (int) Math.ceil(size / 9.0) * 9;
            return Math.max(9, Math.min(size, 54));
        } catch (NumberFormatException e) {
            // Any size that is neither "auto" nor an integer falls back to three rows.
            return 27;
        }
    }
    
    /**
     * Gets the maximum number of homes allowed for the player
     * @param player The player
     * @return The maximum number of homes
     */
    private int getMaxHomes(Player player) {
        // The unlimited permission is checked first and takes precedence over any numbered limit.
        if (player.hasPermission(Permissions.SETHOME_UNLIMITED)) {
            return Integer.MAX_VALUE;
        }
        
        // Counting down from 100 returns the highest numbered permission held, so a player with
        // sethome.5 and sethome.10 gets 10; limits above 100 are not detected.
        for (int i = 100; i >= 1; i--) {
            if (player.hasPermission(Permissions.sethomeLimit(i))) {
                return i;
            }
        }
        
        // Used only when the player holds no numbered permission, with 3 as the default when the
        // config key is absent.
        return plugin.getConfig().getInt("limits.max-homes", 3);
    }
    
    /**
     * Joue un son au joueur
     */
    private void playSound(Player player, Sound sound) {
        if (!guiConfig.isSoundEnabled()) return;
        
        // Any exception from playing the sound is ignored, so a sound problem never interrupts the
        // click or open logic.
        try {
            player.playSound(player.getLocation(), sound, 
                guiConfig.getSoundVolume(), 
                guiConfig.getSoundPitch());
        } catch (Exception e) {
        }
    }
}
