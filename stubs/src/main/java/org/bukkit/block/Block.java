// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** One block of a world. */
public interface Block {
    Material getType();

    void setType(Material type);

    Location getLocation();

}
