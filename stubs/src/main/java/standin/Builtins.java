// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import fr.prilezo.mycore.api.player.PlayerProvider;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import standin.builtin.CoreStandin;
import standin.builtin.PlaceholderStandin;
import standin.builtin.VaultStandin;

/**
 * The built-in stand-in plug-ins (Vault, PlaceholderAPI, MyCore) and their console lines.
 */
public final class Builtins {
    private Builtins() {
    }

    /** Enables the built-in stand-in plug-ins, before the loaded ones. */
    public static void enableAll(StandinServer server) {
        server.addBuiltinPlugin(new VaultStandin(), "Vault", "1.7.3");
        server.addBuiltinPlugin(new PlaceholderStandin(), "PlaceholderAPI", "2.11.6");
        server.addBuiltinPlugin(new CoreStandin(), "MyCore", "1.0.0");
    }

    /** Console line "money NAME AMOUNT": sets the player's balance. */
    public static void money(StandinServer server, String name, double amount) {
        VaultStandin vault = builtin(server, "Vault", VaultStandin.class);
        if (vault == null) {
            server.getConsoleSender().sendMessage("no economy");
            return;
        }
        OfflinePlayer player = server.getOfflinePlayer(name);
        // Sets the balance outright rather than depositing. The reply reads the balance back and
        // formats it to two decimals with a dot, whatever the default locale is.
        vault.getEconomy().setBalance(player, amount);
        server.getConsoleSender().sendMessage("balance of " + player.getName() + ": "
                + String.format(Locale.ROOT, "%.2f", vault.getEconomy().getBalance(player)));
    }

    /** Console line "papi NAME TEXT": the text with its placeholders replaced for the player. */
    public static void papi(StandinServer server, String name, String text) {
        PlaceholderStandin papi = builtin(server, "PlaceholderAPI", PlaceholderStandin.class);
        if (papi == null) {
            // Without an enabled PlaceholderAPI plug-in of this class, the text is echoed
            // unchanged, placeholders and all.
            server.getConsoleSender().sendMessage(text);
            return;
        }
        server.getConsoleSender().sendMessage(papi.setPlaceholders(server.getOfflinePlayer(name), text));
    }

    /** Console line "mycore NAME": every answer of the registered PlayerProvider for the player. */
    public static void mycore(StandinServer server, String name) {
        CoreStandin core = builtin(server, "MyCore", CoreStandin.class);
        PlayerProvider provider = core == null ? null : core.getProvider(PlayerProvider.class);
        if (provider == null) {
            server.getConsoleSender().sendMessage("no provider");
            return;
        }
        OfflinePlayer offline = server.getOfflinePlayer(name);
        Player online = server.getPlayerExact(name);
        UUID id = offline.getUniqueId();
        List<String> lines = new ArrayList<>();

        lines.add("provider: " + provider.getProviderName() + " " + provider.getProviderVersion());
        lines.add("enabled: " + provider.isEnabled());

        // Homes
        List<String> homes = provider.getHomeNames(id);
        lines.add("homes: " + String.join(", ", homes));
        lines.add("home count: " + provider.getHomeCount(id));
        // Questions that take a Player are asked only while the player is online. When the player
        // is offline, the per-id forms answer the states, and the max homes and display name lines
        // are left out.
        if (online != null) {
            lines.add("max homes: " + provider.getMaxHomes(online));
        }
        for (String home : homes) {
            lines.add("home " + home + ": " + format(provider.getHome(id, home))
                    + " (exists: " + provider.hasHome(id, home) + ")");
        }

        // Warps
        List<String> warps = provider.getWarpNames();
        lines.add("warps: " + String.join(", ", warps));
        for (String warp : warps) {
            lines.add("warp " + warp + ": " + format(provider.getWarp(warp))
                    + " (exists: " + provider.warpExists(warp) + ")");
        }

        // Spawn
        lines.add("spawn set: " + provider.isSpawnSet());
        lines.add("spawn: " + format(provider.getSpawn()));

        // States (the Player forms when online)
        lines.add("afk: " + (online != null ? provider.isAFK(online) : provider.isAFK(id)));
        lines.add("vanished: " + (online != null ? provider.isVanished(online) : provider.isVanished(id)));
        lines.add("frozen: " + (online != null ? provider.isFrozen(online) : provider.isFrozen(id)));
        lines.add("god: " + (online != null ? provider.isGodMode(online) : provider.isGodMode(id)));
        lines.add("jailed: " + (online != null ? provider.isJailed(online) : provider.isJailed(id)));

        // Nickname
        lines.add("nickname: " + provider.getNickname(id).orElse("none"));
        lines.add("has nickname: " + provider.hasNickname(id));
        if (online != null) {
            lines.add("display name: " + provider.getDisplayName(online));
        }

        // Statistics
        lines.add("last location: " + format(provider.getLastLocation(id)));
        lines.add("last known location: " + format(provider.getLastKnownLocation(id)));
        lines.add("playtime: " + provider.getPlaytime(id));
        lines.add("first join: " + provider.getFirstJoin(id));
        lines.add("last seen: " + provider.getLastSeen(id));

        // Ignores
        List<String> ignored = new ArrayList<>();
        for (UUID target : provider.getIgnoredPlayers(id)) {
            String targetName = server.getOfflinePlayer(target).getName();
            ignored.add((targetName != null ? targetName : target.toString())
                    + " (ignoring: " + provider.isIgnoring(id, target) + ")");
        }
        lines.add("ignored: " + String.join(", ", ignored));

        for (String line : lines) {
            server.getConsoleSender().sendMessage(line);
        }
    }

    private static <T> T builtin(StandinServer server, String name, Class<T> type) {
        Plugin plugin = server.getPluginManager().getPlugin(name);
        // Gives null when no plug-in has that name, when the plug-in is not of the expected class,
        // or when it is disabled. The callers then print their fallback line.
        return type.isInstance(plugin) && plugin.isEnabled() ? type.cast(plugin) : null;
    }

    private static String format(Optional<Location> location) {
        if (location.isEmpty()) {
            return "none";
        }
        Location loc = location.get();
        return (loc.getWorld() != null ? loc.getWorld().getName() : "?") + " "
                + String.format(Locale.ROOT, "%.1f %.1f %.1f", loc.getX(), loc.getY(), loc.getZ());
    }
}
