// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * Enchantments under their Bukkit 1.20 field names and game keys, with maximum levels.
 */
public class Enchantment implements Keyed {
    /**
     * This fixed table, filled when the class loads, answers getByKey here, where in Bukkit the
     * server supplies the enchantments that lookups return.
     */
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = add("PROTECTION_ENVIRONMENTAL", "protection", 4);
    public static final Enchantment PROTECTION_FIRE = add("PROTECTION_FIRE", "fire_protection", 4);
    public static final Enchantment PROTECTION_FALL = add("PROTECTION_FALL", "feather_falling", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = add("PROTECTION_EXPLOSIONS", "blast_protection", 4);
    public static final Enchantment PROTECTION_PROJECTILE = add("PROTECTION_PROJECTILE", "projectile_protection", 4);
    public static final Enchantment OXYGEN = add("OXYGEN", "respiration", 3);
    public static final Enchantment WATER_WORKER = add("WATER_WORKER", "aqua_affinity", 1);
    public static final Enchantment THORNS = add("THORNS", "thorns", 3);
    public static final Enchantment DEPTH_STRIDER = add("DEPTH_STRIDER", "depth_strider", 3);
    public static final Enchantment FROST_WALKER = add("FROST_WALKER", "frost_walker", 2);
    public static final Enchantment BINDING_CURSE = add("BINDING_CURSE", "binding_curse", 1);
    public static final Enchantment DAMAGE_ALL = add("DAMAGE_ALL", "sharpness", 5);
    public static final Enchantment DAMAGE_UNDEAD = add("DAMAGE_UNDEAD", "smite", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = add("DAMAGE_ARTHROPODS", "bane_of_arthropods", 5);
    public static final Enchantment KNOCKBACK = add("KNOCKBACK", "knockback", 2);
    public static final Enchantment FIRE_ASPECT = add("FIRE_ASPECT", "fire_aspect", 2);
    public static final Enchantment LOOT_BONUS_MOBS = add("LOOT_BONUS_MOBS", "looting", 3);
    public static final Enchantment SWEEPING_EDGE = add("SWEEPING_EDGE", "sweeping", 3);
    public static final Enchantment DIG_SPEED = add("DIG_SPEED", "efficiency", 5);
    public static final Enchantment SILK_TOUCH = add("SILK_TOUCH", "silk_touch", 1);
    public static final Enchantment DURABILITY = add("DURABILITY", "unbreaking", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = add("LOOT_BONUS_BLOCKS", "fortune", 3);
    public static final Enchantment ARROW_DAMAGE = add("ARROW_DAMAGE", "power", 5);
    public static final Enchantment ARROW_KNOCKBACK = add("ARROW_KNOCKBACK", "punch", 2);
    public static final Enchantment ARROW_FIRE = add("ARROW_FIRE", "flame", 1);
    public static final Enchantment ARROW_INFINITE = add("ARROW_INFINITE", "infinity", 1);
    public static final Enchantment LUCK = add("LUCK", "luck_of_the_sea", 3);
    public static final Enchantment LURE = add("LURE", "lure", 3);
    public static final Enchantment LOYALTY = add("LOYALTY", "loyalty", 3);
    public static final Enchantment IMPALING = add("IMPALING", "impaling", 5);
    public static final Enchantment RIPTIDE = add("RIPTIDE", "riptide", 3);
    public static final Enchantment CHANNELING = add("CHANNELING", "channeling", 1);
    public static final Enchantment MULTISHOT = add("MULTISHOT", "multishot", 1);
    public static final Enchantment QUICK_CHARGE = add("QUICK_CHARGE", "quick_charge", 3);
    public static final Enchantment PIERCING = add("PIERCING", "piercing", 4);
    public static final Enchantment MENDING = add("MENDING", "mending", 1);
    public static final Enchantment VANISHING_CURSE = add("VANISHING_CURSE", "vanishing_curse", 1);
    public static final Enchantment SOUL_SPEED = add("SOUL_SPEED", "soul_speed", 3);
    public static final Enchantment SWIFT_SNEAK = add("SWIFT_SNEAK", "swift_sneak", 3);

    private final String name;
    private final NamespacedKey key;
    private final int maxLevel;

    protected Enchantment(String name, NamespacedKey key, int maxLevel) {
        this.name = name;
        this.key = key;
        this.maxLevel = maxLevel;
    }

    private static Enchantment add(String name, String key, int maxLevel) {
        Enchantment e = new Enchantment(name, NamespacedKey.minecraft(key), maxLevel);
        BY_KEY.put(e.key, e);
        return e;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + name + "]";
    }

}
