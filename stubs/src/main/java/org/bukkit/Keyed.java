// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit;

/** Something named by a namespaced key. */
public interface Keyed {
    NamespacedKey getKey();
}
