/*
 * Bukkit plugin entry point that builds the managers on enable, wires up listeners, commands and
 * optional hooks, and shuts the managers down on disable. onEnable runs a fixed sequence: core
 * managers, UX managers, the Vault economy, listeners, commands, PlaceholderAPI, metrics and the
 * MyCore provider. Commands are created after the managers because BaseCommand copies manager
 * references in its constructor. A feature that is switched off in config, or whose setup failed,
 * leaves its field null, and its getter returns that null. reloadPlugin only pushes new config
 * into managers that already exist.
 */
package fr.prilezo.mycommands;

import fr.prilezo.mycommands.commands.CommandRegistry;
import fr.prilezo.mycommands.integrations.MyCommandsExpansion;
import fr.prilezo.mycommands.integrations.MyPlayerProvider;
import fr.prilezo.mycommands.integrations.VaultIntegration;
import fr.prilezo.mycommands.libs.bstats.bukkit.Metrics;
import fr.prilezo.mycommands.listeners.JoinQuitListener;
import fr.prilezo.mycommands.listeners.PlayerListener;
import fr.prilezo.mycommands.managers.AFKManager;
import fr.prilezo.mycommands.managers.CacheManager;
import fr.prilezo.mycommands.managers.ConfirmationManager;
import fr.prilezo.mycommands.managers.CooldownManager;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.managers.EconomyManager;
import fr.prilezo.mycommands.managers.EffectsManager;
import fr.prilezo.mycommands.managers.GUIConfig;
import fr.prilezo.mycommands.managers.JailManager;
import fr.prilezo.mycommands.managers.MessageManager;
import fr.prilezo.mycommands.managers.SoundManager;
import fr.prilezo.mycommands.managers.StatisticsManager;
import fr.prilezo.mycommands.storage.SQLOptimizer;
import fr.prilezo.mycommands.utils.AsyncOperations;
import fr.prilezo.mycore.api.MyCoreAPI;
import fr.prilezo.mycore.api.player.PlayerProvider;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MyCommands extends JavaPlugin {

    /**
     * Any of these fields may be null when its feature is disabled in config or its setup threw.
     * Callers must null-check the getter results or use the is...Enabled helpers.
     */
    private MessageManager messageManager;
    private DataManager dataManager;
    private CooldownManager cooldownManager;
    private StatisticsManager statisticsManager;
    private EconomyManager economyManager;
    private GUIConfig guiConfig;
    private EffectsManager effectsManager;
    private SoundManager soundManager;
    private ConfirmationManager confirmationManager;
    private AFKManager afkManager;
    private JailManager jailManager;
    private CacheManager cacheManager;
    private AsyncOperations asyncOperations;
    private SQLOptimizer sqlOptimizer;
    private VaultIntegration vaultIntegration;

    @Override
    public void onEnable() {
        // Used only to report the startup time in the enabled log line.
        long startTime = System.currentTimeMillis();

        // Only exceptions that escape a step land here and disable the plugin: core manager setup,
        // listener registration and command registration. The optional steps catch their own
        // failures.
        try {
            saveDefaultConfig();
            // Must run before registerCommands, since each command captures these managers once
            // when it is constructed.
            initializeManagers();
            initializeUXManagers();
            initializeIntegrations();
            registerListeners();
            registerCommands();
            registerPlaceholders();
            initializeMetrics();
            registerWithMyCore();

            long duration = System.currentTimeMillis() - startTime;
            getLogger().info("MyCommands v" + getVersion() + " enabled! (" + duration + "ms)");

        } catch (Exception e) {
            getLogger().severe("FATAL: " + e.getMessage());
            e.printStackTrace();
            // Disabling here can happen with only some managers built, which is why onDisable
            // null-checks each one.
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Message, data, cooldown, GUI config and async managers are always created. Statistics is on
     * unless turned off, while cache is off unless turned on. Any exception is wrapped in a
     * RuntimeException so that onEnable treats it as fatal.
     */
    private void initializeManagers() {
        try {
            messageManager = new MessageManager(this);
            dataManager = new DataManager(this);
            cooldownManager = new CooldownManager(this);

            if (getConfig().getBoolean("statistics.enabled", true)) {
                statisticsManager = new StatisticsManager(this);
            }

            guiConfig = new GUIConfig(this);

            if (getConfig().getBoolean("cache.enabled", false)) {
                cacheManager = new CacheManager(this);
            }

            asyncOperations = new AsyncOperations(this);

            // Example: storage "MySQL" with database.batch-enabled absent creates the optimizer,
            // because the comparison ignores case and the flag defaults to true. Any other storage
            // type leaves sqlOptimizer null.
            if (dataManager.getStorageType().equalsIgnoreCase("mysql")
                    && getConfig().getBoolean("database.batch-enabled", true)) {
                sqlOptimizer = new SQLOptimizer(this);
            }

        } catch (Exception e) {
            throw new RuntimeException("Manager initialization failed", e);
        }
    }

    /**
     * A failure here is not fatal. It is logged only in debug mode, and every manager after the
     * failing one stays null; for example, an exception from EffectsManager leaves sounds, AFK,
     * jail and confirmations unset.
     */
    private void initializeUXManagers() {
        try {
            // Effects & Sounds
            effectsManager = new EffectsManager(this);
            soundManager = new SoundManager(this);

            // AFK & Jail
            if (getConfig().getBoolean("afk.enabled", true)) {
                afkManager = new AFKManager(this);
            }

            if (getConfig().getBoolean("jail.enabled", true)) {
                jailManager = new JailManager(this);
            }

            // Confirmations
            if (getConfig().getBoolean("confirmations.enabled", true)) {
                confirmationManager = new ConfirmationManager(this);
            }

        } catch (Exception e) {
            debug("UX managers init failed: " + e.getMessage());
        }
    }

    /**
     * economyManager is created only if the Vault plugin is loaded and setupEconomy returns true.
     * vaultIntegration can therefore be set while economyManager is still null.
     */
    private void initializeIntegrations() {
        if (getServer().getPluginManager().getPlugin("Vault") != null) {
            try {
                vaultIntegration = new VaultIntegration(this);
                if (vaultIntegration.setupEconomy()) {
                    economyManager = new EconomyManager(this, vaultIntegration);
                }
            } catch (Exception e) {
                debug("Vault integration failed: " + e.getMessage());
            }
        }
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        getServer().getPluginManager().registerEvents(new JoinQuitListener(this), this);
    }

    private void registerCommands() {
    	CommandRegistry registry = new CommandRegistry(this);
        registry.registerAll();

        // The confirm and cancel executors are bound here only when the confirmation manager
        // exists.
        if (confirmationManager != null) {
            registerConfirmationCommands();
        }
    }

    private void registerConfirmationCommands() {
        // getCommand returns null for a command not declared in plugin.yml, so each binding is
        // skipped independently.
        if (getCommand("confirm") != null) {
            getCommand("confirm").setExecutor((sender, cmd, label, args) -> {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(messageManager.getMessage("general.command-player-only"));
                    return true;
                }
                // The boolean from confirm goes straight back to Bukkit as the command result.
                return confirmationManager.confirm((Player) sender);
            });
        }

        if (getCommand("cancel") != null) {
            getCommand("cancel").setExecutor((sender, cmd, label, args) -> {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(messageManager.getMessage("general.command-player-only"));
                    return true;
                }
                return confirmationManager.cancel((Player) sender);
            });
        }
    }

    private void registerPlaceholders() {
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            try {
                new MyCommandsExpansion(this).register();
            } catch (Exception e) {
                debug("PlaceholderAPI registration failed: " + e.getMessage());
            }
        }
    }

    private void initializeMetrics() {
        if (getConfig().getBoolean("metrics.enabled", true)) {
            try {
                // A failure is dropped without any log, even in debug mode.
                new Metrics(this, 28736);
            } catch (Exception e) {
                // Metrics optionnelles, ne pas logger l'erreur
            }
        }
    }

    @Override
    public void onDisable() {
        try {
            // Runs before any player data is saved or any manager is stopped.
            unregisterFromMyCore();

            // Each online player's data is saved here, before dataManager.shutdown further down.
            for (Player player : getServer().getOnlinePlayers()) {
                if (dataManager != null) {
                    dataManager.savePlayerData(player.getUniqueId());
                }
            }

            // Shutdown dans l'ordre
            if (confirmationManager != null)
                confirmationManager.shutdown();
            if (afkManager != null)
                afkManager.shutdown();
            if (jailManager != null)
                jailManager.shutdown();
            if (dataManager != null)
                dataManager.shutdown();
            if (cooldownManager != null)
                cooldownManager.shutdown();
            if (statisticsManager != null)
                statisticsManager.shutdown();
            if (asyncOperations != null)
                asyncOperations.shutdown();
            if (cacheManager != null)
                cacheManager.shutdown();

            getLogger().info("MyCommands disabled.");

        } catch (Exception e) {
            // All shutdown steps share one try block, so an exception from any step skips the
            // steps after it.
            getLogger().severe("Shutdown error: " + e.getMessage());
        }
    }

    // Getters
    public MessageManager getMessageManager() {
        return messageManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public StatisticsManager getStatisticsManager() {
        return statisticsManager;
    }

    public EconomyManager getEconomyManager() {
        return economyManager;
    }

    public GUIConfig getGUIConfig() {
        return guiConfig;
    }

    public VaultIntegration getVaultIntegration() {
        return vaultIntegration;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public AsyncOperations getAsyncOperations() {
        return asyncOperations;
    }

    public SQLOptimizer getSQLOptimizer() {
        return sqlOptimizer;
    }

    public EffectsManager getEffectsManager() {
        return effectsManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ConfirmationManager getConfirmationManager() {
        return confirmationManager;
    }

    public AFKManager getAFKManager() {
        return afkManager;
    }

    public JailManager getJailManager() {
        return jailManager;
    }

    /**
     * Managers that were null at startup stay null, even if their config flag is now true.
     * Statistics, AFK, jail, confirmations and GUI config are not reloaded. A failure is logged
     * and then rethrown to the caller.
     */
    public void reloadPlugin() {
        try {
            reloadConfig();

            if (messageManager != null)
                messageManager.reload();
            if (dataManager != null)
                dataManager.reload();
            if (cooldownManager != null)
                cooldownManager.reload();
            if (economyManager != null)
                economyManager.reload();
            if (cacheManager != null)
                cacheManager.reload();
            if (effectsManager != null)
                effectsManager.reload();
            if (soundManager != null)
                soundManager.reload();

            getLogger().info("Configuration reloaded.");
        } catch (Exception e) {
            getLogger().severe("Reload failed: " + e.getMessage());
            throw new RuntimeException("Reload failed", e);
        }
    }

    /**
     * The config is read on every call, so a reload turns debug output on or off at once.
     */
    public boolean isDebugMode() {
        return getConfig().getBoolean("debug.enabled", false);
    }

    public void debug(String message) {
        if (isDebugMode()) {
            getLogger().info("[DEBUG] " + message);
        }
    }

    /**
     * Logs at warning level and prints the stack trace to standard error, but only in debug mode.
     */
    public void debug(String message, Throwable throwable) {
        if (isDebugMode()) {
            getLogger().warning("[DEBUG] " + message);
            throwable.printStackTrace();
        }
    }

    public String getVersion() {
        return getDescription().getVersion();
    }

    public String getAuthor() {
        // Returns the first listed author, or "DevTeam" when plugin.yml lists none.
        return getDescription().getAuthors().isEmpty() ? "DevTeam" : getDescription().getAuthors().get(0);
    }

    /**
     * These checks need both a live instance and the current config flag. After a reload that
     * turns a feature off, the check returns false even though the manager still exists.
     */
    public boolean areStatisticsEnabled() {
        return statisticsManager != null && getConfig().getBoolean("statistics.enabled", true);
    }

    public boolean isEconomyEnabled() {
        return economyManager != null && economyManager.isEnabled();
    }

    public boolean isCacheEnabled() {
        return cacheManager != null && getConfig().getBoolean("cache.enabled", false);
    }

    public boolean isEffectsEnabled() {
        return effectsManager != null && getConfig().getBoolean("effects.enabled", true);
    }

    public boolean isSoundsEnabled() {
        return soundManager != null && getConfig().getBoolean("sounds.enabled", true);
    }

    public boolean isConfirmationsEnabled() {
        return confirmationManager != null && getConfig().getBoolean("confirmations.enabled", true);
    }

    public String getStorageType() {
        // Returns "unknown" when the data manager was never created.
        return dataManager != null ? dataManager.getStorageType() : "unknown";
    }

    public boolean isVaultAvailable() {
        return vaultIntegration != null && vaultIntegration.isEconomyAvailable();
    }

    public boolean isPlaceholderAPIAvailable() {
        // Checks the plugin manager on every call rather than caching the result.
        return getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
    }

    /**
     * Only attempted when the MyCore plugin is loaded. Any exception is swallowed, so the plugin
     * still runs without the provider.
     */
    private void registerWithMyCore() {
        if (getServer().getPluginManager().getPlugin("MyCore") != null) {
            try {
                MyCoreAPI.register(PlayerProvider.class, new MyPlayerProvider(this), this);
            } catch (Exception e) {
                // Silencieux: graceful degradation
            }
        }
    }

    private void unregisterFromMyCore() {
        if (getServer().getPluginManager().getPlugin("MyCore") != null) {
            try {
                MyCoreAPI.unregisterAll(this);
            } catch (Exception e) {
                // Silencieux: graceful degradation
            }
        }
    }
}
