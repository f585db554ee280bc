/*
 * Shared base for command executors. It holds the manager references taken from the plugin at
 * construction time and offers helpers for permissions, sender type, cooldowns, charging and
 * refunds, and argument parsing. startTeleportDelay chains the cooldown check, then payment, then
 * the cooldown manager's delayed run. Every check helper sends its own failure message, so callers
 * just stop when they get false or null.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.CooldownManager;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.managers.EconomyManager;
import fr.prilezo.mycommands.managers.MessageManager;
import fr.prilezo.mycommands.managers.StatisticsManager;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Base commande avec helpers
 */
public abstract class BaseCommand implements CommandExecutor {

    protected final MyCommands plugin;
    protected final MessageManager msg;
    protected final DataManager dataManager;
    protected final CooldownManager cooldownManager;
    protected final StatisticsManager statsManager;
    protected final EconomyManager economyManager;

    /**
     * Snapshots the plugin's managers. Any of them may be null if that feature was off or failed
     * at startup, except those always created in initializeManagers.
     */
    public BaseCommand(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        this.dataManager = plugin.getDataManager();
        this.cooldownManager = plugin.getCooldownManager();
        this.statsManager = plugin.getStatisticsManager();
        this.economyManager = plugin.getEconomyManager();
    }

    protected boolean checkPermission(CommandSender sender, String permission) {
        if (!sender.hasPermission(permission)) {
            msg.sendMessage(sender, "general.no-permission");
            return false;
        }
        return true;
    }

    protected Player getPlayer(CommandSender sender) {
        if (!(sender instanceof Player)) {
            msg.sendMessage(sender, "general.command-player-only");
            return null;
        }
        return (Player) sender;
    }

    /**
     * Permission is checked first. A console sender without the permission sees no-permission, not
     * player-only.
     */
    protected Player getPlayerWithPermission(CommandSender sender, String permission) {
        if (!checkPermission(sender, permission))
            return null;
        return getPlayer(sender);
    }

    /**
     * Check cooldown avec gestion OP
     */
    protected boolean checkCooldown(Player player, String action) {
        // Bypass si permission
        if (player.hasPermission("mycommands.cooldown.bypass")) {
            return true;
        }

        // Bypass pour OP si configuré
        if (player.isOp() && plugin.getConfig().getBoolean("cooldowns.bypass-for-ops", true)) {
            return true;
        }

        if (cooldownManager.hasCooldown(player.getUniqueId(), action)) {
            long remaining = cooldownManager.getRemainingCooldown(player.getUniqueId(), action);
            msg.sendMessage(player, "general.cooldown-active",
                    msg.placeholder("time", msg.formatTime(remaining)));
            return false;
        }

        return true;
    }

    /**
     * Check et charge l'économie
     */
    protected boolean checkEconomy(Player player, String action) {
        if (economyManager == null || !economyManager.isEnabled()) {
            return true;
        }

        // Bypass avec permission
        if (player.hasPermission("mycommands.economy.bypass")) {
            msg.sendMessage(player, "economy.action-free");
            return true;
        }

        return economyManager.charge(player, action);
    }

    /**
     * Rembourse si l'action échoue
     */
    protected void refundEconomy(Player player, String action) {
        if (economyManager == null || !economyManager.isEnabled()) {
            return;
        }

        if (player.hasPermission("mycommands.economy.bypass")) {
            return;
        }

        economyManager.refund(player, action);
    }

    /**
     * Teleport delay avec économie
     */
    protected boolean startTeleportDelay(Player player, String action, Runnable onSuccess) {
        // Vérifier cooldown
        if (!checkCooldown(player, action)) {
            return false;
        }

        // Vérifier économie
        if (!checkEconomy(player, action)) {
            return false;
        }

        cooldownManager.startTeleportDelayWithCooldown(player, action, onSuccess);
        return true;
    }

    /**
     * Example: for args ["5"], index 0 is true; index 1 is false because it is out of range; an
     * empty string is also false.
     */
    protected boolean hasArg(String[] args, int index) {
        return args.length > index && args[index] != null && !args[index].isEmpty();
    }

    protected String getArgOrDefault(String[] args, int index, String defaultValue) {
        return hasArg(args, index) ? args[index] : defaultValue;
    }

    /**
     * Returns null both for a missing argument and for non-numeric text. Example: "12" gives 12,
     * while "abc" or "1.5" gives null.
     */
    protected Integer parseIntArg(String[] args, int index) {
        if (!hasArg(args, index))
            return null;
        try {
            return Integer.parseInt(args[index]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected Double parseDoubleArg(String[] args, int index) {
        if (!hasArg(args, index))
            return null;
        try {
            return Double.parseDouble(args[index]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    protected void sendUsage(CommandSender sender, String usage) {
        msg.sendMessage(sender, "general.invalid-usage",
                msg.placeholder("usage", usage));
    }
}
