// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit;

/** A player's game mode. */
public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
