// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.attribute;

/** One attribute of one entity. */
public interface AttributeInstance {
    double getBaseValue();

    void setBaseValue(double value);

    double getValue();

}
