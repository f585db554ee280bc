// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.entity;

import org.bukkit.attribute.Attributable;

/** A living entity. */
public interface LivingEntity extends Attributable, Damageable {
}
