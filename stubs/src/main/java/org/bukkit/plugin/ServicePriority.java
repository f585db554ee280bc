// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.plugin;

/** Which registered provider of a service wins. */
public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
