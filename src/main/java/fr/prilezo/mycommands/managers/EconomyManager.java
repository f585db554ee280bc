package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.integrations.VaultIntegration;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Manages economy system using Vault
 * Handles all monetary transactions for commands
 */
public class EconomyManager {

    private final MyCommands plugin;
    private final MessageManager msg;
    private final VaultIntegration vault;

    private final Map<String, Double> costs = new HashMap<>();
    private final Map<String, Double> discounts = new HashMap<>();
    private boolean enabled = false;

    public EconomyManager(MyCommands plugin, VaultIntegration vault) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        this.vault = vault;

        if (vault != null && vault.setupEconomy()) {
            enabled = plugin.getConfig().getBoolean("economy.enabled", true);
            loadCosts();
            loadDiscounts();
            plugin.getLogger().info("EconomyManager initialized with Vault");
        } else {
            plugin.getLogger().warning("EconomyManager disabled (Vault not found)");
        }
    }

    /**
     * Load costs from config
     */
    private void loadCosts() {
        costs.clear();

        // Home commands
        costs.put("home", plugin.getConfig().getDouble("economy.costs.home-teleport", 0.0));
        costs.put("home-set", plugin.getConfig().getDouble("economy.costs.home-set", 0.0));
        costs.put("delhome", plugin.getConfig().getDouble("economy.costs.home-delete", 0.0));

        // Warp commands
        costs.put("warp", plugin.getConfig().getDouble("economy.costs.warp", 0.0));

        // Spawn
        costs.put("spawn", plugin.getConfig().getDouble("economy.costs.spawn", 0.0));

        // Utility
        costs.put("back", plugin.getConfig().getDouble("economy.costs.back", 0.0));

        // TPA
        costs.put("tpa-request", plugin.getConfig().getDouble("economy.costs.tpa-request", 0.0));

        // Other
        costs.put("nick-change", plugin.getConfig().getDouble("economy.costs.nick-change", 0.0));

        plugin.getLogger().info("Loaded " + costs.size() + " economy costs");
    }

    /**
     * Load the built-in VIP discounts
     */
    private void loadDiscounts() {
        discounts.clear();

        // VIP discount percentages per permission node
        discounts.put("mycommands.economy.discount.vip", 0.10); // 10% discount
        discounts.put("mycommands.economy.discount.mvp", 0.25); // 25% discount
        discounts.put("mycommands.economy.discount.admin", 0.50); // 50% discount

        plugin.getLogger().info("Loaded " + discounts.size() + " VIP discounts");
    }

    // ==================== COST OPERATIONS ====================

    /**
     * Get the base cost for an action
     * @param action The action name
     * @return The cost
     */
    public double getCost(String action) {
        return costs.getOrDefault(action, 0.0);
    }

    /**
     * Get the cost with VIP discount for a player
     * @param player The player
     * @param action The action
     * @return The discounted cost
     */
    public double getCostWithDiscount(Player player, String action) {
        double baseCost = getCost(action);

        if (baseCost <= 0.0) {
            return 0.0;
        }

        double discount = getPlayerDiscount(player);
        return baseCost * (1.0 - discount);
    }

    /**
     * Get player's VIP discount percentage
     * @param player The player
     * @return The discount percentage (0.0 to 1.0)
     */
    public double getPlayerDiscount(Player player) {
        // Check from highest to lowest
        if (player.hasPermission("mycommands.economy.discount.admin")) {
            return discounts.get("mycommands.economy.discount.admin");
        }
        if (player.hasPermission("mycommands.economy.discount.mvp")) {
            return discounts.get("mycommands.economy.discount.mvp");
        }
        if (player.hasPermission("mycommands.economy.discount.vip")) {
            return discounts.get("mycommands.economy.discount.vip");
        }
        return 0.0;
    }

    // ==================== PLAYER BALANCE OPERATIONS ====================

    /**
     * Check if player has enough money
     * @param player The player
     * @param amount The amount to check
     * @return true if player has enough
     */
    public boolean has(Player player, double amount) {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return true; // Economy disabled, allow everything
        }
        return vault.getEconomy().has(player, amount);
    }

    /**
     * Withdraw money from player
     * @param player The player
     * @param amount The amount to withdraw
     * @return true if successful
     */
    public boolean withdraw(Player player, double amount) {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return true; // Economy disabled, don't charge
        }
        return vault.getEconomy().withdrawPlayer(player, amount).transactionSuccess();
    }

    /**
     * Deposit money to player
     * @param player The player
     * @param amount The amount to deposit
     * @return true if successful
     */
    public boolean deposit(Player player, double amount) {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return true; // Economy disabled
        }
        return vault.getEconomy().depositPlayer(player, amount).transactionSuccess();
    }

    /**
     * Get player's balance
     * @param player The player
     * @return The balance
     */
    public double getBalance(Player player) {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return 0.0;
        }
        return vault.getEconomy().getBalance(player);
    }

    // ==================== COST-SPECIFIC OPERATIONS ====================

    /**
     * Check if player can afford an action (with discount applied)
     * @param player The player
     * @param action The action name
     * @return true if player can afford
     */
    public boolean canAfford(Player player, String action) {
        if (!enabled || vault == null) {
            return true;
        }

        double cost = getCostWithDiscount(player, action);
        if (cost <= 0.0) {
            return true; // Free action
        }

        return has(player, cost);
    }

    /**
     * Charge player for an action (with discount applied)
     * @param player The player
     * @param action The action name
     * @return true if successful or free, false if can't afford
     */
    public boolean charge(Player player, String action) {
        if (!enabled || vault == null) {
            return true;
        }

        double cost = getCostWithDiscount(player, action);
        if (cost <= 0.0) {
            return true; // Free action
        }

        if (!has(player, cost)) {
            msg.sendMessage(player, "economy.insufficient-funds",
                    msg.placeholder("cost", msg.formatMoney(cost)),
                    msg.placeholder("balance", msg.formatMoney(getBalance(player)))
            );
            return false;
        }

        if (withdraw(player, cost)) {
            // Optional: Send charge message
            if (plugin.getConfig().getBoolean("economy.show-charge-message", true)) {
                msg.sendMessage(player, "economy.charged",
                        msg.placeholder("amount", msg.formatMoney(cost))
                );
            }
            return true;
        }

        return false;
    }

    /**
     * Refund player for an action
     * @param player The player
     * @param action The action name
     */
    public void refund(Player player, String action) {
        if (!enabled || vault == null) {
            return;
        }

        double cost = getCostWithDiscount(player, action);
        if (cost <= 0.0) {
            return; // No charge was made
        }

        deposit(player, cost);

        // Optional: Send refund message
        if (plugin.getConfig().getBoolean("economy.show-refund-message", true)) {
            msg.sendMessage(player, "economy.refunded",
                    msg.placeholder("amount", msg.formatMoney(cost))
            );
        }
    }

    // ==================== ADMIN ECONOMY OPERATIONS ====================

    /**
     * Give money to player
     * @param player The player
     * @param amount The amount
     */
    public void pay(Player player, double amount) {
        if (!enabled || vault == null) {
            return;
        }
        deposit(player, amount);
    }

    /**
     * Take money from player
     * @param player The player
     * @param amount The amount
     */
    public void take(Player player, double amount) {
        if (!enabled || vault == null) {
            return;
        }
        withdraw(player, amount);
    }

    /**
     * Set player's balance
     * @param player The player
     * @param amount The new balance
     */
    public void setBalance(Player player, double amount) {
        if (!enabled || vault == null) {
            return;
        }

        double current = getBalance(player);
        double difference = amount - current;

        if (difference > 0) {
            deposit(player, difference);
        } else if (difference < 0) {
            withdraw(player, Math.abs(difference));
        }
    }

    // ==================== FORMATTED STRINGS ====================

    /**
     * Get formatted balance string
     * @param player The player
     * @return The formatted balance with currency symbol
     */
    public String getFormattedBalance(Player player) {
        if (!enabled || vault == null) {
            return "N/A";
        }
        return msg.formatMoney(getBalance(player));
    }

    /**
     * Get currency symbol
     * @return The currency symbol
     */
    public String getCurrencySymbol() {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return plugin.getConfig().getString("economy.currency-symbol", "$");
        }
        return vault.getEconomy().currencyNameSingular();
    }

    /**
     * Get currency name (singular or plural)
     * @param plural true for plural, false for singular
     * @return The currency name
     */
    public String getCurrencyName(boolean plural) {
        if (!enabled || vault == null || vault.getEconomy() == null) {
            return plural ? "dollars" : "dollar";
        }
        return plural
                ? vault.getEconomy().currencyNamePlural()
                : vault.getEconomy().currencyNameSingular();
    }

    // ==================== GETTERS & SETTERS ====================

    public boolean isEnabled() {
        return enabled && vault != null && vault.getEconomy() != null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        plugin.getConfig().set("economy.enabled", enabled);
        plugin.saveConfig();
    }

    public void reload() {
        // Reload config values
        this.enabled = plugin.getConfig().getBoolean("economy.enabled", true);
        loadCosts();
        loadDiscounts();

        plugin.getLogger().info("EconomyManager reloaded");
    }

    public VaultIntegration getVault() {
        return vault;
    }

    // ==================== UTILITY ====================

    /**
     * Get number of paid actions (actions with cost > 0)
     * @return Count of paid actions
     */
    public int getPaidActionsCount() {
        int count = 0;
        for (double cost : costs.values()) {
            if (cost > 0.0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Get total cost of all actions
     * @return Total cost
     */
    public double getTotalCosts() {
        return costs.values().stream().mapToDouble(Double::doubleValue).sum();
    }

    /**
     * Get average cost per action
     * @return Average cost
     */
    public double getAverageCost() {
        if (costs.isEmpty()) {
            return 0.0;
        }
        return getTotalCosts() / costs.size();
    }

    /**
     * Print economy stats
     */
    public void printStats() {
        plugin.getLogger().info("=== EconomyManager Stats ===");
        plugin.getLogger().info("Enabled: " + enabled);
        plugin.getLogger().info("Vault: " + (vault != null ? "Connected" : "Not found"));
        plugin.getLogger().info("Costs loaded: " + costs.size());
        plugin.getLogger().info("Discounts loaded: " + discounts.size());
        plugin.getLogger().info("Paid actions: " + getPaidActionsCount());
        plugin.getLogger().info("Total costs: " + msg.formatMoney(getTotalCosts()));
    }

    /**
     * List all costs
     */
    public void listCosts() {
        plugin.getLogger().info("=== Economy Costs ===");
        for (Map.Entry<String, Double> entry : costs.entrySet()) {
            plugin.getLogger().info(entry.getKey() + ": " + msg.formatMoney(entry.getValue()));
        }
    }

    /**
     * List all discounts
     */
    public void listDiscounts() {
        plugin.getLogger().info("=== VIP Discounts ===");
        for (Map.Entry<String, Double> entry : discounts.entrySet()) {
            plugin.getLogger().info(entry.getKey() + ": " + (entry.getValue() * 100) + "%");
        }
    }
}
