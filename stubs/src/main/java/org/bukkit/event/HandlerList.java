// Stand-in: a plain stand-in of the Bukkit API for this plug-in's build and the stand-in server; not Bukkit.
package org.bukkit.event;

/**
 * Marks the event class whose handlers an event reaches: as in Bukkit, a handler registered for a class
 * gets the events of that class and of its subclasses that declare no handler list of their own.
 */
public class HandlerList {
}
