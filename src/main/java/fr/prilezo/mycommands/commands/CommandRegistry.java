/*
 * Builds one executor object per command name and binds it to the matching command declared in
 * plugin.yml. The commands are grouped into admin, player, warp, message and special sets, which
 * registerAll runs in that fixed order. Every group goes through register, which looks the name up
 * on the plugin, sets the executor and, when the same object also implements TabCompleter, the tab
 * completer, then records the name in registeredCommands and raises successCount; a missing name
 * only raises failureCount. The counters and the map are never reset, so a second registerAll call
 * would add to the same totals and build new executor objects.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.gui.HomesGUI;
import fr.prilezo.mycommands.gui.JailsGUI;
import fr.prilezo.mycommands.gui.WarpsGUI;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

/**
 * Centralized command registration system.
 * <p>
 * This class manages the registration of all commands in MyCommands,
 * providing a single point of control for command initialization. It ensures
 * consistent registration patterns and handles both {@link CommandExecutor}
 * and {@link TabCompleter} registration.
 * </p>
 * <p>
 * Benefits of using this centralized registry:
 * </p>
 * <ul>
 *   <li><strong>Maintainability:</strong> All commands in one place</li>
 *   <li><strong>Consistency:</strong> Uniform registration patterns</li>
 *   <li><strong>Debugging:</strong> Easy to see what's registered</li>
 *   <li><strong>Error handling:</strong> Graceful handling of missing commands</li>
 *   <li><strong>Statistics:</strong> Tracks successful/failed registrations</li>
 * </ul>
 *
 * @see CommandExecutor
 * @see TabCompleter
 */
public class CommandRegistry {

    private final MyCommands plugin;
    /**
     * Maps each successfully bound name to its executor. A name registered twice keeps the last
     * executor, so the map size can be lower than successCount: two register calls for "tp" give
     * successCount 2 but size 1.
     */
    private final Map<String, CommandExecutor> registeredCommands;
    /**
     * Running totals of register calls that did or did not find their plugin.yml entry. Neither
     * counter is ever decremented or reset.
     */
    private int successCount;
    private int failureCount;

    /**
     * Initialize the registry.
     *
     * @param plugin The {@link MyCommands} plugin instance
     */
    public CommandRegistry(MyCommands plugin) {
        this.plugin = plugin;
        this.registeredCommands = new HashMap<>();

        // Both counters start at zero here and only grow as register runs.
        this.successCount = 0;
        this.failureCount = 0;
    }

    /**
     * Register all commands with the server.
     *
     * @return Number of successfully registered commands
     */
    public int registerAll() {
        // Admin commands
        registerAdminCommands();

        // Player commands
        registerPlayerCommands();

        // Warp commands
        registerWarpCommands();

        // Message commands
        registerMessageCommands();

        // Special commands
        registerSpecialCommands();

        // One summary warning after all groups have run. Each missing name was already logged on
        // its own by register, so this line only signals that at least one occurred.
        if (failureCount > 0) {
            plugin.getLogger().warning("Some commands could not be registered. Check plugin.yml!");
        }

        // Counts every successful binding across all groups, duplicates included; getCommandCount
        // gives the distinct-name total instead.
        return successCount;
    }

    // ==================== ADMIN COMMANDS ====================

    /**
     * Register administrative commands (moderation, world control, etc.).
     */
    private void registerAdminCommands() {
        // Game mode commands
        register("gamemode", new GamemodeCommand(plugin));
        register("fly", new FlyCommand(plugin));
        register("heal", new HealCommand(plugin));
        register("feed", new FeedCommand(plugin));

        // Player management
        register("god", new GodCommand(plugin));
        register("vanish", new VanishCommand(plugin));
        register("tp", new TeleportCommand(plugin));
        register("tphere", new TeleportHereCommand(plugin));
        register("tpall", new TeleportAllCommand(plugin));

        // Inventory commands
        register("give", new GiveCommand(plugin));
        register("clear", new ClearCommand(plugin));
        register("invsee", new InvseeCommand(plugin));
        register("enderchest", new EnderchestCommand(plugin));

        // World commands
        register("weather", new WeatherCommand(plugin));
        register("time", new TimeCommand(plugin));
        register("speed", new SpeedCommand(plugin));

        // Moderation
        register("broadcast", new BroadcastCommand(plugin));
        register("kick", new KickCommand(plugin));
        register("freeze", new FreezeCommand(plugin));
        register("setspawn", new SetSpawnCommand(plugin));

        // Item commands
        register("more", new MoreCommand(plugin));
        register("repair", new RepairCommand(plugin));
        register("enchant", new EnchantCommand(plugin));
        register("anvil", new AnvilCommand(plugin));

        register("day", new DayCommand(plugin));
        register("night", new NightCommand(plugin));
        register("noon", new NoonCommand(plugin));
        register("midnight", new MidnightCommand(plugin));

        // Weather commands
        register("sun", new SunCommand(plugin));
        register("rain", new RainCommand(plugin));
        register("storm", new StormCommand(plugin));

        register("ptime", new PTimeCommand(plugin));
        register("pweather", new PWeatherCommand(plugin));

        // Workstation commands
        register("workbench", new WorkbenchCommand(plugin));
        register("cartography", new CartographyCommand(plugin));
        register("grindstone", new GrindstoneCommand(plugin));
        register("smithing", new SmithingCommand(plugin));
        register("loom", new LoomCommand(plugin));
        register("stonecutter", new StonecutterCommand(plugin));

        // Disposal
        register("disposal", new DisposalCommand(plugin));

        register("hat", new HatCommand(plugin));
        register("skull", new SkullCommand(plugin));

        // Jail commands
        register("jail", new JailCommand(plugin));
        register("unjail", new UnjailCommand(plugin));
        register("setjail", new SetJailCommand(plugin));
        register("deljail", new DelJailCommand(plugin));
        register("jails", new JailsCommand(plugin));
    }

    // ==================== PLAYER COMMANDS ====================

    /**
     * Register player commands (homes, teleportation, etc.).
     */
    private void registerPlayerCommands() {
        // Spawn
        register("spawn", new SpawnCommand(plugin));

        // Home system
        register("home", new HomeCommand(plugin));
        register("sethome", new SetHomeCommand(plugin));
        register("delhome", new DelHomeCommand(plugin));
        register("homes", new HomesCommand(plugin));

        // Back
        register("back", new BackCommand(plugin));

        // TPA system
        register("tpa", new TpaCommand(plugin));
        register("tpaccept", new TpAcceptCommand(plugin));
        register("tpdeny", new TpDenyCommand(plugin));

        // Utility
        register("suicide", new SuicideCommand(plugin));
        register("ignore", new IgnoreCommand(plugin));
        register("socialspy", new SocialSpyCommand(plugin));
        register("nick", new NickCommand(plugin));
        register("stats", new StatsCommand(plugin));
        register("afk", new AFKCommand(plugin));
        register("me", new MeCommand(plugin));
        register("near", new NearCommand(plugin));
        register("realname", new RealnameCommand(plugin));

        // Information
        register("seen", new SeenCommand(plugin));
        register("list", new ListCommand(plugin));
        register("motd", new MotdCommand(plugin));
        register("rules", new RulesCommand(plugin));
    }

    // ==================== WARP COMMANDS ====================

    /**
     * Register warp system commands.
     */
    private void registerWarpCommands() {
        register("warp", new WarpCommand(plugin));
        register("setwarp", new SetWarpCommand(plugin));
        register("delwarp", new DelWarpCommand(plugin));
        register("warps", new WarpsCommand(plugin));
    }

    // ==================== MESSAGE COMMANDS ====================

    /**
     * Register private messaging commands.
     */
    private void registerMessageCommands() {
        register("msg", new MsgCommand(plugin));
        register("reply", new ReplyCommand(plugin));
    }

    // ==================== SPECIAL COMMANDS ====================

    /**
     * Register special commands (reload, help, GUIs, etc.).
     */
    private void registerSpecialCommands() {
        // Reload command (main plugin command)
        register("mycommands", new MigrateCommand(plugin));

        // GUI commands (only if GUIs are enabled)
        if (plugin.getConfig().getBoolean("guis.homes-gui-enabled", true)) {
            // The GUI object is built only when its flag is true (the default) and is handed to
            // the command that opens it. With the flag off, neither object is created and homegui
            // gets no executor from this class.
            HomesGUI homesGUI = new HomesGUI(plugin);
            register("homegui", new HomeGUICommand(plugin, homesGUI));
        }

        if (plugin.getConfig().getBoolean("guis.warps-gui-enabled", true)) {
            // Same pattern as the homes GUI, gated by guis.warps-gui-enabled.
            WarpsGUI warpsGUI = new WarpsGUI(plugin);
            register("warpgui", new WarpGUICommand(plugin, warpsGUI));
        }

        // Jail GUI
        if (plugin.getConfig().getBoolean("jail.enabled", true)) {
            // This GUI is gated by the general jail.enabled key rather than a guis.* key, so
            // turning jails off also leaves jailgui unbound here.
            JailsGUI jailsGUI = new JailsGUI(plugin);
            register("jailgui", new JailGUICommand(plugin, jailsGUI));
        }

        // Help command
        register("help", new HelpCommand(plugin));
    }

    // ==================== REGISTRATION HELPER ====================

    /**
     * Register a single command with the server.
     * <p>
     * This method handles both the command executor and optional tab completer.
     * </p>
     *
     * @param name The command name as defined in plugin.yml
     * @param executor The {@link CommandExecutor} to handle the command
     */
    private void register(String name, CommandExecutor executor) {
        // The executor already exists when this lookup runs. If the lookup fails, its
        // constructor's side effects have still happened; DisposalCommand, for example, registers
        // an event listener in its constructor.
        PluginCommand command = plugin.getCommand(name);

        // A null result means the name is not declared in plugin.yml. The command is skipped and
        // counted as a failure, and registration continues with the next name instead of stopping.
        if (command == null) {
            plugin.getLogger().warning(String.format("Command '%s' not found in plugin.yml!", name));
            failureCount++;
            return;
        }

        // Set the executor
        command.setExecutor(executor);

        // If the executor also implements TabCompleter, set it
        if (executor instanceof TabCompleter) {
            // A command class that also implements TabCompleter supplies completion from the same
            // object; for other classes no completer is set here.
            command.setTabCompleter((TabCompleter) executor);
        }

        // Track registration
        registeredCommands.put(name, executor);
        // The name is tracked and counted only after its executor has actually been set.
        successCount++;

        // A per-command log line appears only when debug.enabled is true in the config; it
        // defaults to false.
        if (plugin.getConfig().getBoolean("debug.enabled", false)) {
            plugin.getLogger().info("  ✓ " + name);
        }
    }

    /**
     * Get statistics about registered commands.
     *
     * @return Total number of registered commands
     */
    public int getCommandCount() {
        // Returns the number of distinct names, taken from the map rather than from successCount,
        // so a repeated name counts once.
        return registeredCommands.size();
    }
}
