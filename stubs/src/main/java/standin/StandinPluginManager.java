// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-ins in load order, their declared permissions, and their event handlers. An event reaches
 * the handlers registered for its class or a superclass that shares its handler list (the nearest class
 * declaring getHandlerList, as in Bukkit), lowest priority first, skipping handlers that ignore
 * cancelled events once it is cancelled.
 */
public class StandinPluginManager implements PluginManager {
    private final StandinServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, Permission> permissions = new HashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> eventType;
        final Class<?> listClass;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Handler(Plugin plugin, Listener listener, Method method, Class<?> eventType, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventType = eventType;
            this.listClass = handlerListClass(eventType);
            this.priority = annotation.priority();
            this.ignoreCancelled = annotation.ignoreCancelled();
        }
    }

    public StandinPluginManager(StandinServer server) {
        this.server = server;
    }

    /** Adds a loaded plug-in and its plugin.yml permissions. */
    void add(Plugin plugin) {
        plugins.add(plugin);
        for (Permission permission : plugin.getDescription().getPermissions()) {
            permissions.putIfAbsent(permission.getName().toLowerCase(Locale.ROOT), permission);
        }
    }

    Permission getPermission(String name) {
        return permissions.get(name.toLowerCase(Locale.ROOT));
    }

    /** The value that the permission's children (and theirs) give to the node, or null if none names it. */
    Boolean childValue(String parent, String node, Set<String> seen) {
        Permission permission = getPermission(parent);
        if (permission == null || !seen.add(permission.getName().toLowerCase(Locale.ROOT))) {
            return null;
        }
        for (Map.Entry<String, Boolean> child : permission.getChildren().entrySet()) {
            if (child.getKey().equalsIgnoreCase(node)) {
                return child.getValue();
            }
        }
        for (Map.Entry<String, Boolean> child : permission.getChildren().entrySet()) {
            Boolean value = child.getValue() ? childValue(child.getKey(), node, seen) : null;
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Declared permissions whose default holds for an operator or not. */
    List<Permission> defaultPermissions(boolean op) {
        List<Permission> result = new ArrayList<>();
        for (Permission permission : permissions.values()) {
            if (permission.getDefault().getValue(op)) {
                result.add(permission);
            }
        }
        return result;
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name.replace(' ', '_'))) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, but this stub throws
        // IllegalStateException, so code that catches the Bukkit type will not catch this.
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid "
                        + "EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, params[0], annotation));
        }
    }

    /** The nearest class, from this one up, that declares getHandlerList; else the class itself. */
    static Class<?> handlerListClass(Class<?> type) {
        for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("getHandlerList");
                return c;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        // An event class with no getHandlerList anywhere up to Event is still accepted here and
        // keyed on itself; Bukkit instead refuses to register a handler for it with
        // IllegalPluginAccessException.
        return type;
    }

    @Override
    public void callEvent(Event event) {
        // Unlike Bukkit, nothing checks that a synchronous event is fired on the main thread or an
        // asynchronous one off it. The handler list is found by reflection on the class, not
        // through event.getHandlers().
        Class<?> listClass = handlerListClass(event.getClass());
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.listClass == listClass && handler.eventType.isInstance(event)) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparingInt(h -> h.priority.ordinal()));
        for (Handler handler : matching) {
            if (!handler.plugin.isEnabled()) {
                continue;
            }
            if (handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin.getDescription().getFullName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        server.registerCommands(plugin);
        // Bukkit fires PluginEnableEvent after enabling a plug-in; this stub fires no such event.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling "
                    + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        // Bukkit fires PluginDisableEvent and unregisters the plug-in's messaging channels on
        // disable; this stub does neither.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling "
                    + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        handlers.removeIf(h -> h.plugin == plugin);
    }

    /** Disables every plug-in, the last loaded first. */
    void disableAll() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        java.util.Collections.reverse(reversed);
        for (Plugin plugin : reversed) {
            disablePlugin(plugin);
        }
    }
}
