// Stand-in: the core plug-in's static service registry, written for this project's build from the
// calls the plug-in makes; not the core plug-in's own code. The providers live in the running
// stand-in core plug-in (standin.builtin.CoreStandin).
package fr.prilezo.mycore.api;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.builtin.CoreStandin;

public final class MyCoreAPI {

    private MyCoreAPI() {
    }

    public static <T> void register(Class<T> type, T provider, Plugin owner) {
        core().register(type, provider, owner);
    }

    public static void unregisterAll(Plugin owner) {
        core().unregisterAll(owner);
    }

    /**
     * @return the provider registered for the type, or null
     */
    public static <T> T getProvider(Class<T> type) {
        return core().getProvider(type);
    }

    private static CoreStandin core() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("MyCore");
        if (!(plugin instanceof CoreStandin)) {
            throw new IllegalStateException("the core plug-in is not running");
        }
        return (CoreStandin) plugin;
    }
}
