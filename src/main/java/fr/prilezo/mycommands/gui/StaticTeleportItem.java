/*
 * Holds one fixed GUI entry read once from a guis.yml section: its slot, optional permission,
 * icon, colored name and lore, and a target location. Values are copied into final fields at
 * construction, with defaults for missing keys, so later config edits need a new instance. The
 * world is kept by name and resolved on each call, so hasValidLocation should be checked before
 * getLocation is used for a teleport.
 */
package fr.prilezo.mycommands.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Item fixe d'un GUI (static home / static warp) lu depuis une section de guis.yml :
 * enabled, slot, permission, material, name, lore et location (world, x, y, z, yaw, pitch).
 */
public class StaticTeleportItem {

    private final boolean enabled;
    private final int slot;
    private final String permission;
    private final Material material;
    private final String name;
    private final List<String> lore;
    private final String worldName;
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private final float pitch;

    public StaticTeleportItem(String key, ConfigurationSection section) {
        // Missing keys fall back: enabled true, slot 0, permission empty.
        this.enabled = section.getBoolean("enabled", true);
        this.slot = section.getInt("slot", 0);
        this.permission = section.getString("permission", "");

        Material mat;
        try {
            // The name is upper-cased before lookup, so "ender_pearl" works; an unknown name such
            // as "PEARL" falls back to ENDER_PEARL instead of failing the whole item.
            mat = Material.valueOf(section.getString("material", "ENDER_PEARL").toUpperCase());
        } catch (IllegalArgumentException e) {
            mat = Material.ENDER_PEARL;
        }
        this.material = mat;

        // Without a name key, the section's own key becomes the display name.
        this.name = section.getString("name", key);
        this.lore = section.getStringList("lore");

        // No default here, so worldName is null when location.world is absent.
        this.worldName = section.getString("location.world");
        this.x = section.getDouble("location.x", 0);
        this.y = section.getDouble("location.y", 0);
        this.z = section.getDouble("location.z", 0);
        // Yaw and pitch are read as doubles and narrowed to float to fit Location.
        this.yaw = (float) section.getDouble("location.yaw", 0);
        this.pitch = (float) section.getDouble("location.pitch", 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * An empty string means no permission is required.
     */
    public boolean hasPermission() {
        return permission != null && !permission.isEmpty();
    }

    public String getPermission() {
        return permission;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Construit l'ItemStack affiché dans le GUI
     */
    public ItemStack createItem() {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // The meta can be null, in which case the item is returned as a plain stack with no name
        // or lore.
        if (meta != null) {
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
            List<String> coloredLore = new ArrayList<>();
            for (String line : lore) {
                // Each '&' code is turned into a color, for example "&aHome" becomes green "Home".
                coloredLore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            meta.setLore(coloredLore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Vrai quand le monde de la destination existe
     */
    public boolean hasValidLocation() {
        // Checks the world against the worlds currently loaded, so a world that is named but
        // unloaded counts as invalid.
        return worldName != null && Bukkit.getWorld(worldName) != null;
    }

    public Location getLocation() {
        // The returned Location may carry a null world when the name is missing or unloaded.
        World world = worldName != null ? Bukkit.getWorld(worldName) : null;
        return new Location(world, x, y, z, yaw, pitch);
    }
}
