package fr.prilezo.mycommands.integrations;

import fr.prilezo.mycommands.MyCommands;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Hooks into Vault: takes the Economy registered with the server's services manager
 */
public class VaultIntegration {

    private final MyCommands plugin;
    private Economy economy;

    public VaultIntegration(MyCommands plugin) {
        this.plugin = plugin;
    }

    /**
     * Look up Vault's Economy provider
     * @return true if an economy is available
     */
    public boolean setupEconomy() {
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }

        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }

        economy = rsp.getProvider();
        return economy != null;
    }

    public Economy getEconomy() {
        return economy;
    }

    public boolean isEconomyAvailable() {
        return economy != null;
    }
}
