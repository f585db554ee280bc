// Stand-in: Vault's economy service interface, written for this project's build from the members
// the plug-in calls; not Vault's own code.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    boolean has(OfflinePlayer player, double amount);

    double getBalance(OfflinePlayer player);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    String currencyNameSingular();

    String currencyNamePlural();
}
