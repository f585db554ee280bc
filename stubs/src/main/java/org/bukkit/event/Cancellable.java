// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.event;

/** An event whose action can be stopped. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
