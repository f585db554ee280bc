// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.entity;

/** An entity with health. */
public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);
}
