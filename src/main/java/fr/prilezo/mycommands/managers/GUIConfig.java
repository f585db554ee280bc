/*
 * Loads guis.yml from the plugin data folder, copying the bundled file there first if it is
 * absent, and sets the bundled copy as defaults beneath it. It then serves typed getters for the
 * homes GUI, the warps GUI, sounds and general flags. loadConfig runs from the constructor and
 * again on each reload. Each run replaces the file, the configuration and both static-item caches,
 * so every getter reads the result of the latest load. Material and sound names are resolved by
 * enum lookup, with a logged warning and a fallback on bad input. The placeholder helpers put
 * {key} tokens into text and can recover a value from rendered text.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.gui.StaticTeleportItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Gestionnaire de configuration centralisé pour les GUI (homes, warps)
 * Charge le fichier guis.yml et fournit un accès facile à toutes les configurations
 * Le guis.yml embarqué dans le plugin fournit les valeurs par défaut
 */
public class GUIConfig {
    
    private final MyCommands plugin;
    /**
     * Replaced on every loadConfig call, along with guiConfig, so neither is final.
     */
    private File guiFile;
    private FileConfiguration guiConfig;
    /**
     * Captured once at construction and used for colorize and stripColor by the getters and
     * helpers.
     */
    private final MessageManager msg;
    
    // 💾 Cache des items statiques pour éviter les recréations
    private final Map<String, List<StaticTeleportItem>> staticHomesCache = new HashMap<>();
    /**
     * Both caches use the single key "default", written only by loadStaticItems; a missing key
     * means nothing was loaded for that GUI.
     */
    private final Map<String, List<StaticTeleportItem>> staticWarpsCache = new HashMap<>();
    
    public GUIConfig(MyCommands plugin) {
        this.plugin = plugin;
        // Fetched before loadConfig runs, so the plugin's message manager must already exist when
        // this object is built.
        this.msg = plugin.getMessageManager();
        this.loadConfig();
    }
    
    /**
     * Charge le fichier guis.yml
     */
    public void loadConfig() {
        this.guiFile = new File(plugin.getDataFolder(), "guis.yml");
        
        if (!guiFile.exists()) {
            // The false flag means an existing user file is never overwritten; the bundled copy is
            // written only on first run or after deletion.
            plugin.saveResource("guis.yml", false);
        }
        
        try {
            // Reading through a UTF-8 reader keeps accented titles intact whatever the platform
            // charset is. On any failure an empty configuration is used, so each getter falls back
            // to its own hard-coded default.
            this.guiConfig = YamlConfiguration.loadConfiguration(
                new InputStreamReader(new FileInputStream(guiFile), StandardCharsets.UTF_8)
            );
        } catch (Exception e) {
            plugin.getLogger().severe("Erreur lors du chargement de guis.yml: " + e.getMessage());
            this.guiConfig = new YamlConfiguration();
        }
        
        // Charger les valeurs par défaut depuis le guis.yml embarqué
        try {
            // If the bundled resource cannot be opened, building the reader throws, and the catch
            // logs a warning instead of aborting the load.
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(
                new InputStreamReader(plugin.getResource("guis.yml"), StandardCharsets.UTF_8)
            );
            // Paths read with no explicit fallback, such as those in getMaterial, getSound and the
            // list getters, can resolve to the bundled values when the user file lacks them.
            guiConfig.setDefaults(defConfig);
        } catch (Exception e) {
            plugin.getLogger().warning("Impossible de charger les valeurs par d\u00e9faut de guis.yml");
        }
        
        // 💾 Charger les items statiques en cache
        loadStaticItems();
    }
    
    /**
     * 💾 Charge tous les items statiques en cache à chaque chargement de la configuration
     */
    private void loadStaticItems() {
        // Clear caches
        staticHomesCache.clear();
        // Clearing first makes a reload drop items removed from the file. A section that is
        // missing or disabled leaves its cache empty, and the matching getter then returns an
        // empty list.
        staticWarpsCache.clear();
        
        // Charger static homes
        ConfigurationSection homesSection = guiConfig.getConfigurationSection("homes-gui.static-homes");
        // Both the section and its enabled flag are required; a missing flag counts as enabled.
        if (homesSection != null && guiConfig.getBoolean("homes-gui.static-homes.enabled", true)) {
            List<StaticTeleportItem> staticHomes = new ArrayList<>();
            
            // Only direct children are read, so each child key is one item id, for example "spawn"
            // under static-homes.
            for (String key : homesSection.getKeys(false)) {
                // The enabled flag sits beside the item entries and is not an item, so it is
                // skipped.
                if (key.equals("enabled")) continue;
                
                ConfigurationSection itemSection = homesSection.getConfigurationSection(key);
                // Children that are plain values rather than sections are ignored.
                if (itemSection != null) {
                    // The item builds itself from its own subsection and is cached only if it
                    // reports itself enabled.
                    StaticTeleportItem item = new StaticTeleportItem(key, itemSection);
                    if (item.isEnabled()) {
                        staticHomes.add(item);
                    }
                }
            }
            
            staticHomesCache.put("default", staticHomes);
            plugin.getLogger().info("Charg\u00e9 " + staticHomes.size() + " static homes");
        }
        
        // Charger static warps
        ConfigurationSection warpsSection = guiConfig.getConfigurationSection("warps-gui.static-warps");
        // Same rules as the homes block: the section must exist and the enabled flag defaults to
        // true.
        if (warpsSection != null && guiConfig.getBoolean("warps-gui.static-warps.enabled", true)) {
            List<StaticTeleportItem> staticWarps = new ArrayList<>();
            
            for (String key : warpsSection.getKeys(false)) {
                // Skips the sibling enabled flag, as in the homes loop.
                if (key.equals("enabled")) continue;
                
                ConfigurationSection itemSection = warpsSection.getConfigurationSection(key);
                if (itemSection != null) {
                    StaticTeleportItem item = new StaticTeleportItem(key, itemSection);
                    if (item.isEnabled()) {
                        staticWarps.add(item);
                    }
                }
            }
            
            // Stored under "default", the key getStaticWarps reads.
            staticWarpsCache.put("default", staticWarps);
            plugin.getLogger().info("Charg\u00e9 " + staticWarps.size() + " static warps");
        }
    }
    
    /**
     * Recharge le fichier guis.yml
     */
    public void reload() {
        // Re-running loadConfig also rebuilds both static caches, so no separate cache refresh is
        // needed.
        loadConfig();
    }
    
    /**
     * Sauvegarde la configuration dans le fichier
     */
    public void save() {
        try {
            // Writes the in-memory configuration; a failed write is logged and does not propagate.
            guiConfig.save(guiFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Erreur lors de la sauvegarde de guis.yml: " + e.getMessage());
        }
    }
    
    // ============ Homes GUI ============
    
    public boolean isHomesGUIEnabled() {
        return guiConfig.getBoolean("homes-gui.enabled", true);
    }
    
    public String getHomesTitle() {
        // The {count} token is left in place here for the caller to fill in, for example through
        // replacePlaceholders.
        return msg.colorize(guiConfig.getString("homes-gui.title", "&6&lMes Homes &8({count})"));
    }
    
    public String getHomesSizeConfig() {
        // Returned as raw text; "auto" or any other value is left for the caller to interpret.
        return guiConfig.getString("homes-gui.size", "auto");
    }
    
    // Dynamic Homes (les homes du joueur)
    public boolean isDynamicHomesEnabled() {
        return guiConfig.getBoolean("homes-gui.dynamic-homes.enabled", true);
    }
    
    public int getDynamicHomesStartSlot() {
        // Inventory slot index where the player's homes start being laid out; the default is 10.
        return guiConfig.getInt("homes-gui.dynamic-homes.start-slot", 10);
    }
    
    public Material getHomeItemMaterial() {
        return getMaterial("homes-gui.dynamic-homes.home-item.material", Material.RED_BED);
    }
    
    public String getHomeItemName() {
        return msg.colorize(guiConfig.getString("homes-gui.dynamic-homes.home-item.name", "&6&l{home}"));
    }
    
    public List<String> getHomeItemLore() {
        // The list returned by getStringList is colorized in place and handed back directly.
        return colorizeList(guiConfig.getStringList("homes-gui.dynamic-homes.home-item.lore"));
    }
    
    // Static Homes (items fixes préconfigurés)
    public boolean isStaticHomesEnabled() {
        return guiConfig.getBoolean("homes-gui.static-homes.enabled", true);
    }
    
    /**
     * 💾 Retourne les items statiques depuis le cache (pas de recréation)
     */
    public List<StaticTeleportItem> getStaticHomes() {
        // The copy lets callers add or remove entries without altering the cache, while the item
        // objects themselves are shared.
        return new ArrayList<>(staticHomesCache.getOrDefault("default", new ArrayList<>()));
    }
    
    // Add Home Button
    public Material getAddHomeButtonMaterial() {
        return getMaterial("homes-gui.add-home-button.material", Material.LIME_STAINED_GLASS_PANE);
    }
    
    public String getAddHomeButtonName() {
        return msg.colorize(guiConfig.getString("homes-gui.add-home-button.name", "&a&l+ Cr\u00e9er un nouveau home"));
    }
    
    public List<String> getAddHomeButtonLore() {
        return colorizeList(guiConfig.getStringList("homes-gui.add-home-button.lore"));
    }
    
    public int getAddHomeButtonSlot() {
        return guiConfig.getInt("homes-gui.add-home-button.slot", 0);
    }
    
    public boolean isAddHomeButtonEnabled() {
        return guiConfig.getBoolean("homes-gui.add-home-button.enabled", true);
    }
    
    // Limit Reached Item
    public Material getLimitReachedMaterial() {
        return getMaterial("homes-gui.limit-reached-item.material", Material.RED_STAINED_GLASS_PANE);
    }
    
    public String getLimitReachedName() {
        return msg.colorize(guiConfig.getString("homes-gui.limit-reached-item.name", "&c&lLimite atteinte"));
    }
    
    public List<String> getLimitReachedLore() {
        return colorizeList(guiConfig.getStringList("homes-gui.limit-reached-item.lore"));
    }
    
    public boolean isLimitReachedEnabled() {
        return guiConfig.getBoolean("homes-gui.limit-reached-item.enabled", true);
    }
    
    // Close Button
    public Material getHomesCloseButtonMaterial() {
        return getMaterial("homes-gui.close-button.material", Material.BARRIER);
    }
    
    public String getHomesCloseButtonName() {
        return msg.colorize(guiConfig.getString("homes-gui.close-button.name", "&c&lFermer"));
    }
    
    public List<String> getHomesCloseButtonLore() {
        return colorizeList(guiConfig.getStringList("homes-gui.close-button.lore"));
    }
    
    public int getHomesCloseButtonSlot() {
        return guiConfig.getInt("homes-gui.close-button.slot", 8);
    }
    
    public boolean isHomesCloseButtonEnabled() {
        return guiConfig.getBoolean("homes-gui.close-button.enabled", true);
    }
    
    // Decoration
    public boolean isHomesDecorationEnabled() {
        // Unlike most flags here, decoration is off unless the file enables it.
        return guiConfig.getBoolean("homes-gui.decoration.enabled", false);
    }
    
    public Material getHomesDecorationMaterial() {
        return getMaterial("homes-gui.decoration.material", Material.GRAY_STAINED_GLASS_PANE);
    }
    
    public String getHomesDecorationName() {
        // The default is a single space.
        return msg.colorize(guiConfig.getString("homes-gui.decoration.name", " "));
    }
    
    public List<Integer> getHomesDecorationSlots() {
        // Returns the slot numbers to fill with decoration, or an empty list when the path is
        // absent.
        return guiConfig.getIntegerList("homes-gui.decoration.slots");
    }
    
    // ============ Warps GUI ============
    
    public boolean isWarpsGUIEnabled() {
        return guiConfig.getBoolean("warps-gui.enabled", true);
    }
    
    public String getWarpsTitle() {
        return msg.colorize(guiConfig.getString("warps-gui.title", "&5&lWarps du Serveur &8({count})"));
    }
    
    public String getWarpsSizeConfig() {
        return guiConfig.getString("warps-gui.size", "auto");
    }
    
    // Dynamic Warps (les warps du plugin)
    public boolean isDynamicWarpsEnabled() {
        return guiConfig.getBoolean("warps-gui.dynamic-warps.enabled", true);
    }
    
    public int getDynamicWarpsStartSlot() {
        return guiConfig.getInt("warps-gui.dynamic-warps.start-slot", 10);
    }
    
    public Material getWarpItemMaterial() {
        return getMaterial("warps-gui.dynamic-warps.warp-item.material", Material.ENDER_PEARL);
    }
    
    public String getWarpItemName() {
        return msg.colorize(guiConfig.getString("warps-gui.dynamic-warps.warp-item.name", "&d&l{warp}"));
    }
    
    public List<String> getWarpItemLore() {
        return colorizeList(guiConfig.getStringList("warps-gui.dynamic-warps.warp-item.lore"));
    }
    
    // Locked Warps
    public Material getWarpLockedMaterial() {
        // Appearance used for warps shown as locked, read from its own subsection next to
        // warp-item.
        return getMaterial("warps-gui.dynamic-warps.warp-locked-item.material", Material.ENDER_EYE);
    }
    
    public String getWarpLockedName() {
        return msg.colorize(guiConfig.getString("warps-gui.dynamic-warps.warp-locked-item.name", "&d&l{warp}"));
    }
    
    public List<String> getWarpLockedLore() {
        return colorizeList(guiConfig.getStringList("warps-gui.dynamic-warps.warp-locked-item.lore"));
    }
    
    // Static Warps (items fixes préconfigurés)
    public boolean isStaticWarpsEnabled() {
        return guiConfig.getBoolean("warps-gui.static-warps.enabled", true);
    }
    
    /**
     * 💾 Retourne les items statiques depuis le cache (pas de recréation)
     */
    public List<StaticTeleportItem> getStaticWarps() {
        // Returns a copy, as getStaticHomes does, so the cache cannot be changed from outside.
        return new ArrayList<>(staticWarpsCache.getOrDefault("default", new ArrayList<>()));
    }
    
    // Info Button
    public Material getWarpsInfoButtonMaterial() {
        return getMaterial("warps-gui.info-button.material", Material.BOOK);
    }
    
    public String getWarpsInfoButtonName() {
        return msg.colorize(guiConfig.getString("warps-gui.info-button.name", "&e&lInformations"));
    }
    
    public List<String> getWarpsInfoButtonLore() {
        return colorizeList(guiConfig.getStringList("warps-gui.info-button.lore"));
    }
    
    public int getWarpsInfoButtonSlot() {
        return guiConfig.getInt("warps-gui.info-button.slot", 4);
    }
    
    public boolean isWarpsInfoButtonEnabled() {
        return guiConfig.getBoolean("warps-gui.info-button.enabled", true);
    }
    
    // Close Button
    public Material getWarpsCloseButtonMaterial() {
        return getMaterial("warps-gui.close-button.material", Material.BARRIER);
    }
    
    public String getWarpsCloseButtonName() {
        return msg.colorize(guiConfig.getString("warps-gui.close-button.name", "&c&lFermer"));
    }
    
    public List<String> getWarpsCloseButtonLore() {
        return colorizeList(guiConfig.getStringList("warps-gui.close-button.lore"));
    }
    
    public int getWarpsCloseButtonSlot() {
        return guiConfig.getInt("warps-gui.close-button.slot", 8);
    }
    
    public boolean isWarpsCloseButtonEnabled() {
        return guiConfig.getBoolean("warps-gui.close-button.enabled", true);
    }
    
    // Decoration
    public boolean isWarpsDecorationEnabled() {
        return guiConfig.getBoolean("warps-gui.decoration.enabled", false);
    }
    
    public Material getWarpsDecorationMaterial() {
        return getMaterial("warps-gui.decoration.material", Material.GRAY_STAINED_GLASS_PANE);
    }
    
    public String getWarpsDecorationName() {
        return msg.colorize(guiConfig.getString("warps-gui.decoration.name", " "));
    }
    
    public List<Integer> getWarpsDecorationSlots() {
        return guiConfig.getIntegerList("warps-gui.decoration.slots");
    }
    
    // ============ Sounds ============
    
    public boolean isSoundEnabled() {
        return guiConfig.getBoolean("sounds.enabled", true);
    }
    
    public Sound getOpenGUISound() {
        return getSound("sounds.open-gui", Sound.UI_BUTTON_CLICK);
    }
    
    public Sound getClickItemSound() {
        return getSound("sounds.click-item", Sound.UI_BUTTON_CLICK);
    }
    
    public Sound getTeleportSound() {
        return getSound("sounds.teleport", Sound.ENTITY_ENDERMAN_TELEPORT);
    }
    
    public Sound getErrorSound() {
        return getSound("sounds.error", Sound.ENTITY_VILLAGER_NO);
    }
    
    public float getSoundVolume() {
        // Read as a double and narrowed to float for the sound volume; pitch below follows the
        // same pattern.
        return (float) guiConfig.getDouble("sounds.volume", 1.0);
    }
    
    public float getSoundPitch() {
        return (float) guiConfig.getDouble("sounds.pitch", 1.0);
    }
    
    // ============ General ============
    
    public boolean isPreventItemTake() {
        // The general flags all default to true when the file does not set them.
        return guiConfig.getBoolean("general.prevent-item-take", true);
    }
    
    public boolean isPreventItemPlace() {
        return guiConfig.getBoolean("general.prevent-item-place", true);
    }
    
    public boolean isCloseAfterTeleport() {
        return guiConfig.getBoolean("general.close-after-teleport", true);
    }
    
    public boolean isRefreshAfterDelete() {
        return guiConfig.getBoolean("general.refresh-after-delete", true);
    }
    
    // ============ Helpers ============
    
    private Material getMaterial(String path, Material defaultMaterial) {
        String materialName = guiConfig.getString(path);
        // An absent path returns the default without any warning; only names that are present but
        // unknown are logged.
        if (materialName == null) return defaultMaterial;
        
        try {
            // Upper-casing makes names case-insensitive, so "red_bed" resolves to RED_BED. An
            // unknown name throws IllegalArgumentException, which is caught below.
            return Material.valueOf(materialName.toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Material invalide dans guis.yml: " + path + " = " + materialName);
            return defaultMaterial;
        }
    }
    
    private Sound getSound(String path, Sound defaultSound) {
        String soundName = guiConfig.getString(path);
        // Same rules as getMaterial: absent means default, and an unknown name logs a warning and
        // returns the default.
        if (soundName == null) return defaultSound;
        
        try {
            return Sound.valueOf(soundName.toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Sound invalide dans guis.yml: " + path + " = " + soundName);
            return defaultSound;
        }
    }
    
    private List<String> colorizeList(List<String> list) {
        // Mutates the given list in place and returns the same instance.
        list.replaceAll(msg::colorize);
        return list;
    }
    
    /**
     * Remplace les placeholders dans une chaîne
     */
    public String replacePlaceholders(String text, Map<String, String> placeholders) {
        // Every occurrence of each {key} is replaced. For example, with home=base, "&6&l{home}"
        // becomes "&6&lbase". Entries are applied in map iteration order, so a value that itself
        // contains a {token} may or may not be replaced again.
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return text;
    }
    
    /**
     * Inverse de replacePlaceholders : la valeur qui se tient à la place de {key} dans le texte
     * rendu depuis le modèle, couleurs retirées (le texte entier s'il ne suit pas le modèle)
     */
    public String extractPlaceholder(String text, String template, String key) {
        // Colors are removed from both strings first so that lengths line up with the visible
        // characters.
        text = msg.stripColor(text);
        template = msg.stripColor(template);
        int start = template.indexOf("{" + key + "}");
        // tail is the number of template characters after the token. For the template "Home:
        // {home} (x)" and key "home", start is 6 and tail is 16 - 6 - 4 - 2 = 4.
        int tail = template.length() - start - key.length() - 2;
        // A template without the token, or text shorter than the prefix plus suffix, returns the
        // whole stripped text. Only the lengths of the prefix and suffix are used; their content
        // is not compared.
        if (start < 0 || text.length() < start + tail) return text;
        // Continuing the example, the text "Home: base (x)" has length 14, so substring(6, 10)
        // gives "base".
        return text.substring(start, text.length() - tail);
    }
    
    /**
     * Remplace les placeholders dans une liste de lignes
     */
    public List<String> replacePlaceholders(List<String> list, Map<String, String> placeholders) {
        // Applies the single-string version to each line in place, mutating and returning the
        // caller's list.
        list.replaceAll(line -> replacePlaceholders(line, placeholders));
        return list;
    }
}
