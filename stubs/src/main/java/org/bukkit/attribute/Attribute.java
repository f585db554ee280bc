// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.attribute;

/** Entity attributes, with the default base value of each. */
public enum Attribute {
    GENERIC_MAX_HEALTH(20.0);

    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The base value an entity starts with (not a Bukkit member; used by the stand-in server). */
    public double defaultValue() {
        return defaultValue;
    }
}
