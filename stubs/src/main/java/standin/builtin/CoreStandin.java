// Stand-in: the core plug-in of the stand-in server, holding the service providers that
// fr.prilezo.mycore.api.MyCoreAPI registers; not the core plug-in's own code.
package standin.builtin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CoreStandin extends JavaPlugin {
    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Plugin> owners = new ConcurrentHashMap<>();

    public <T> void register(Class<T> type, T provider, Plugin owner) {
        providers.put(type, provider);
        owners.put(type, owner);
    }

    public void unregisterAll(Plugin owner) {
        owners.entrySet().removeIf(entry -> {
            if (entry.getValue() != owner) {
                return false;
            }
            providers.remove(entry.getKey());
            return true;
        });
    }

    /** @return the provider registered for the type, or null */
    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
