// Stand-in: PlaceholderAPI's expansion base class, written for this project's build from what the
// plug-in's expansion overrides and calls; not PlaceholderAPI's own code.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import standin.builtin.PlaceholderStandin;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /**
     * Answers %identifier_params% for a player; null when the placeholder is unknown.
     */
    public abstract String onRequest(OfflinePlayer player, String params);

    /**
     * Hands this expansion to the running placeholder plug-in.
     * @return false when that plug-in is absent or the identifier is taken
     */
    public boolean register() {
        Plugin host = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        return host instanceof PlaceholderStandin && ((PlaceholderStandin) host).register(this);
    }
}
