// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.attribute;

/** Something that has attributes. */
public interface Attributable {
    AttributeInstance getAttribute(Attribute attribute);
}
