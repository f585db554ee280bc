// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: one flat world "world", the players who joined during the run, the plug-ins
 * (built-in stand-ins first, then those loaded from jars or classes folders), commands from plugin.yml,
 * events, a tick scheduler, and the console lines that the README lists. Every line shown is printed to stdout
 * and kept in output().
 */
public class StandinServer implements Server {
    private final File pluginsDir;
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final Logger logger;
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinServicesManager servicesManager = new StandinServicesManager();
    private final StandinConsole console = new StandinConsole(this);
    private final Map<String, StandinWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, StandinPlayer> known = new LinkedHashMap<>();
    private final List<StandinPlayer> online = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<URLClassLoader> loaders = new ArrayList<>();
    private boolean stopped;

    private StandinServer(File serverDir) {
        this.pluginsDir = new File(serverDir, "plugins");
        this.logger = newLogger(null);
        worlds.put("world", new StandinWorld(this, "world"));
    }

    // ---- test API

    /**
     * Starts a server in serverDir (plug-in data under serverDir/plugins) with the built-in stand-in
     * plug-ins, then loads and enables the plug-ins of the given jars or classes folders (each holding
     * plugin.yml). No tick thread: time passes through tick(n). A server still running in this JVM is
     * stopped first.
     */
    public static StandinServer start(File serverDir, File... pluginSources) {
        if (Bukkit.getServer() instanceof StandinServer) {
            ((StandinServer) Bukkit.getServer()).stop();
        }
        StandinServer server = new StandinServer(serverDir);
        Bukkit.setServer(server);
        server.print("[INFO] Starting stand-in server " + server.getVersion());
        // A real server's bStats config starts with enabled set to true. Here it is rewritten with
        // enabled false on every start, so bStats in the loaded plug-ins stays off during a run.
        server.writeBstatsConfig();
        Builtins.enableAll(server);
        List<Plugin> loaded = new ArrayList<>();
        // Bukkit's plug-in manager sorts plug-ins by depend, softdepend and loadbefore and rejects
        // duplicate names. Here plug-ins are loaded and enabled in the order the sources were
        // given, with none of those checks.
        for (File source : pluginSources) {
            try {
                loaded.add(server.loadPlugin(source));
            } catch (Exception ex) {
                server.logger.log(Level.SEVERE, "Could not load '" + source + "'", ex);
            }
        }
        for (Plugin plugin : loaded) {
            server.pluginManager.enablePlugin(plugin);
        }
        server.print("[INFO] Done: " + loaded.size() + " plug-in(s) loaded");
        return server;
    }

    /** Runs one console line (as the README lists them) now, on this thread. */
    public void console(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }
        String[] w = trimmed.split("\\s+");
        try {
            runLine(trimmed, w);
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, "Console line failed: " + trimmed, ex);
        }
    }

    /** Every line printed so far. */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    public void clearOutput() {
        output.clear();
    }

    /** Lets n ticks pass: scheduler tasks, then the worlds, tick by tick. */
    public void tick(int n) {
        for (int i = 0; i < n && !stopped; i++) {
            scheduler.tick();
            for (StandinWorld world : worlds.values()) {
                world.tick();
            }
        }
    }

    /** Disables the plug-ins (last loaded first), lets the players go and releases Bukkit's server. */
    public void stop() {
        if (stopped) {
            return;
        }
        print("[INFO] Stopping server");
        pluginManager.disableAll();
        for (StandinPlayer player : new ArrayList<>(online)) {
            player.left();
        }
        online.clear();
        stopped = true;
        for (URLClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
        if (Bukkit.getServer() == this) {
            Bukkit.setServer(null);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Gives a built-in stand-in plug-in its description and data folder, then loads and enables it. */
    public void addBuiltinPlugin(JavaPlugin plugin, String name, String version) {
        PluginDescriptionFile description = new PluginDescriptionFile(name, version, plugin.getClass().getName());
        plugin.init(this, description, new File(pluginsDir, name), null, newLogger(name));
        pluginManager.add(plugin);
        plugin.onLoad();
        pluginManager.enablePlugin(plugin);
    }

    // ---- output

    /** Prints one line to stdout and keeps it. */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    private Logger newLogger(String pluginName) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.setLevel(Level.INFO);
        String prefix = pluginName == null ? "" : "[" + pluginName + "] ";
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (!isLoggable(record)) {
                    return;
                }
                String message = record.getMessage() == null ? "" : record.getMessage();
                if (record.getParameters() != null && record.getParameters().length > 0) {
                    message = java.text.MessageFormat.format(message, record.getParameters());
                }
                print("[" + record.getLevel().getName() + "] " + prefix + ChatColor.stripColor(message));
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    for (String traceLine : trace.toString().split("\\R")) {
                        print(traceLine);
                    }
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    // ---- plug-ins

    private void writeBstatsConfig() {
        File file = new File(pluginsDir, "bStats/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("enabled", false);
        if (!config.isSet("serverUuid")) {
            config.set("serverUuid", UUID.randomUUID().toString());
        }
        for (String key : new String[] {"logFailedRequests", "logSentData", "logResponseStatusText"}) {
            if (!config.isSet(key)) {
                config.set(key, false);
            }
        }
        try {
            config.save(file);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "Could not write " + file, ex);
        }
    }

    private Plugin loadPlugin(File source) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = pluginYml(source)) {
            description = new PluginDescriptionFile(in);
        }
        // Each loader sees only its own source and the server's classes. Bukkit's plug-in class
        // loaders can also find classes from other loaded plug-ins, but here one plug-in cannot
        // load another's classes.
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        loaders.add(loader);
        Class<?> main = Class.forName(description.getMain(), true, loader);
        if (!JavaPlugin.class.isAssignableFrom(main)) {
            throw new IllegalArgumentException("main class `" + description.getMain() + "' does not extend JavaPlugin");
        }
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsDir, description.getName()), source,
                newLogger(description.getName()));
        pluginManager.add(plugin);
        plugin.getLogger().info("Loading " + description.getFullName());
        plugin.onLoad();
        return plugin;
    }

    private static InputStream pluginYml(File source) throws IOException {
        if (source.isDirectory()) {
            return new java.io.FileInputStream(new File(source, "plugin.yml"));
        }
        try (ZipFile zip = new ZipFile(source)) {
            ZipEntry entry = zip.getEntry("plugin.yml");
            if (entry == null) {
                throw new IOException("Jar does not contain plugin.yml");
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return new java.io.ByteArrayInputStream(in.readAllBytes());
            }
        }
    }

    /** Creates the plug-in's commands from plugin.yml: name, aliases, usage, description, permission. */
    void registerCommands(Plugin plugin) {
        String prefix = plugin.getName().toLowerCase(Locale.ROOT) + ":";
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            // Bukkit's plugin.yml command parser logs and skips a command name or alias that
            // contains a colon; here such names are registered as written.
            String name = entry.getKey().toLowerCase(Locale.ROOT);
            if (commands.get(prefix + name) != null) {
                continue;
            }
            Map<String, Object> data = entry.getValue();
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            if (data.get("description") != null) {
                command.setDescription(data.get("description").toString());
            }
            if (data.get("usage") != null) {
                command.setUsage(data.get("usage").toString());
            }
            if (data.get("permission") != null) {
                command.setPermission(data.get("permission").toString());
            }
            if (data.get("permission-message") != null) {
                command.setPermissionMessage(data.get("permission-message").toString());
            }
            List<String> aliases = new ArrayList<>();
            Object rawAliases = data.get("aliases");
            if (rawAliases instanceof List) {
                for (Object alias : (List<?>) rawAliases) {
                    aliases.add(alias.toString());
                }
            } else if (rawAliases != null) {
                aliases.add(rawAliases.toString());
            }
            command.setAliases(aliases);
            commands.put(prefix + name, command);
            Command existing = commands.get(name);
            if (existing == null || !existing.getName().equalsIgnoreCase(name)) {
                commands.put(name, command);
            }
            for (String alias : aliases) {
                commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
                commands.putIfAbsent(prefix + alias.toLowerCase(Locale.ROOT), command);
            }
        }
    }

    // ---- players

    static UUID uuidFor(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    StandinPlayer known(UUID uuid) {
        return known.get(uuid);
    }

    /** The player of that name as remembered during this run (created if new). */
    StandinPlayer remember(UUID uuid, String name) {
        return known.computeIfAbsent(uuid, id -> new StandinPlayer(this, name, id, getMainWorld().getSpawnLocation()));
    }

    private StandinPlayer rememberName(String name) {
        for (StandinPlayer player : known.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return remember(uuidFor(name), name);
    }

    StandinWorld getMainWorld() {
        return worlds.get("world");
    }

    /** A player joins: placed at the world spawn the first time, PlayerJoinEvent, join message. */
    public Player join(String name) {
        StandinPlayer player = rememberName(name);
        if (player.isOnline()) {
            console.sendMessage(name + " is already online");
            return player;
        }
        player.joined();
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    /** A player leaves: the open inventory closes, PlayerQuitEvent, the quit message. */
    void quit(StandinPlayer player, String message) {
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, message);
        pluginManager.callEvent(event);
        online.remove(player);
        player.left();
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    // ---- console lines

    private void runLine(String line, String[] w) {
        switch (w[0]) {
            case "join":
                if (need(w, 2, "join NAME")) {
                    join(w[1]);
                }
                return;
            case "quit":
                if (need(w, 2, "quit NAME") && onlinePlayer(w[1]) != null) {
                    quit(onlinePlayer(w[1]), ChatColor.YELLOW + onlinePlayer(w[1]).getName() + " left the game");
                }
                return;
            case "op":
                if (need(w, 2, "op NAME")) {
                    StandinPlayer player = rememberName(w[1]);
                    player.setOp(true);
                    console.sendMessage("Made " + player.getName() + " a server operator");
                }
                return;
            case "perm":
                if (need(w, 3, "perm NAME NODE")) {
                    StandinPlayer player = rememberName(w[1]);
                    boolean value = !w[2].startsWith("-");
                    player.grant(value ? w[2] : w[2].substring(1), value);
                    console.sendMessage((value ? "Granted " : "Denied ") + (value ? w[2] : w[2].substring(1))
                            + " to " + player.getName());
                }
                return;
            case "move":
                if (need(w, 5, "move NAME X Y Z")) {
                    StandinPlayer player = onlinePlayer(w[1]);
                    if (player != null) {
                        Location from = player.getLocation();
                        player.move(new Location(from.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                                Double.parseDouble(w[4]), from.getYaw(), from.getPitch()));
                    }
                }
                return;
            case "sneak":
                if (need(w, 3, "sneak NAME on|off") && onlinePlayer(w[1]) != null) {
                    onlinePlayer(w[1]).setSneaking(w[2].equalsIgnoreCase("on"));
                }
                return;
            case "hand":
                if (need(w, 3, "hand NAME MATERIAL [AMOUNT]") && onlinePlayer(w[1]) != null) {
                    Material material = material(w[2]);
                    if (material != null) {
                        int amount = w.length > 3 ? Integer.parseInt(w[3]) : 1;
                        onlinePlayer(w[1]).getInventory().setItemInMainHand(new ItemStack(material, amount));
                    }
                }
                return;
            case "block":
                if (need(w, 5, "block X Y Z MATERIAL")) {
                    Material material = material(w[4]);
                    if (material != null) {
                        getMainWorld().getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                                .setType(material);
                    }
                }
                return;
            case "click":
                if (need(w, 3, "click NAME SLOT [right]") && onlinePlayer(w[1]) != null) {
                    click(onlinePlayer(w[1]), Integer.parseInt(w[2]),
                            w.length > 3 && w[3].equalsIgnoreCase("right") ? ClickType.RIGHT : ClickType.LEFT);
                }
                return;
            case "close":
                if (need(w, 2, "close NAME") && onlinePlayer(w[1]) != null) {
                    onlinePlayer(w[1]).closeInventory();
                }
                return;
            case "money":
                if (need(w, 3, "money NAME AMOUNT")) {
                    Builtins.money(this, w[1], Double.parseDouble(w[2]));
                }
                return;
            case "papi":
                if (need(w, 3, "papi NAME TEXT")) {
                    Builtins.papi(this, w[1], line.split("\\s+", 3)[2]);
                }
                return;
            case "mycore":
                if (need(w, 2, "mycore NAME")) {
                    Builtins.mycore(this, w[1]);
                }
                return;
            case "wait":
                if (need(w, 2, "wait SECONDS")) {
                    tick((int) Math.round(Double.parseDouble(w[1]) * 20));
                }
                return;
            case "stop":
                stop();
                return;
            default:
                break;
        }
        if (w[0].startsWith("/")) {
            dispatchCommand(console, line.substring(1));
            return;
        }
        StandinPlayer player = onlinePlayer(w[0]);
        if (player != null && w.length > 1) {
            player.chat(line.substring(w[0].length()).trim());
        } else if (player == null) {
            console.sendMessage(w[0] + " is not online");
        }
    }

    private boolean need(String[] words, int count, String usage) {
        if (words.length < count) {
            console.sendMessage("Usage: " + usage);
            return false;
        }
        return true;
    }

    private StandinPlayer onlinePlayer(String name) {
        StandinPlayer player = (StandinPlayer) getPlayerExact(name);
        if (player == null) {
            console.sendMessage(name + " is not online");
        }
        return player;
    }

    private Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            console.sendMessage("Unknown material " + name);
        }
        return material;
    }

    /**
     * A click on a raw slot of the player's open view: InventoryClickEvent; unless cancelled, the
     * clicked stack moves to the other inventory (the player's own, or the open one).
     */
    private void click(StandinPlayer player, int rawSlot, ClickType type) {
        InventoryView view = player.getOpenInventory();
        if (view.getType() == InventoryType.CRAFTING) {
            console.sendMessage(player.getName() + " has no open inventory");
            return;
        }
        if (rawSlot < 0 || rawSlot >= view.countSlots()) {
            console.sendMessage("No slot " + rawSlot + " in " + player.getName() + "'s open inventory");
            return;
        }
        // Only CONTAINER and QUICKBAR are ever reported here, whereas the real server also reports
        // ARMOR, RESULT, CRAFTING, FUEL or OUTSIDE for the matching slots.
        InventoryType.SlotType slotType = rawSlot < view.getTopInventory().getSize() ? InventoryType.SlotType.CONTAINER
                : view.convertSlot(rawSlot) < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        ItemStack current = view.getItem(rawSlot);
        InventoryAction action = current == null ? InventoryAction.NOTHING
                : type == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot, type, action);
        pluginManager.callEvent(event);
        if (event.isCancelled() || current == null || player.getOpenInventory() != view) {
            return;
        }
        // In the game, a plain left click puts the stack on the cursor and a right click puts half
        // of it there. Here the whole stack moves straight into the other inventory, as a
        // shift-click would, whatever the click type or the PICKUP action the event reported.
        Inventory target = view.getInventory(rawSlot) == view.getTopInventory() ? view.getBottomInventory()
                : view.getTopInventory();
        view.setItem(rawSlot, null);
        for (ItemStack rest : target.addItem(current).values()) {
            view.setItem(rawSlot, rest);
        }
    }

    // ---- Server

    @Override
    public String getName() {
        return "Standin";
    }

    @Override
    public String getVersion() {
        return "standin-2.8.0 (MC: 1.20.1)";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // CraftBukkit returns an unmodifiable live view of its player list. Here callers get a
        // snapshot copy, which does not reflect later joins or quits.
        return Collections.unmodifiableList(new ArrayList<>(online));
    }

    @Override
    public int getMaxPlayers() {
        // The value is fixed at 20; a real server reads max-players from server.properties.
        return 20;
    }

    /** Exact name first (any case), else the online name that starts with it and is closest in length. */
    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        Player found = null;
        int delta = Integer.MAX_VALUE;
        String lower = name.toLowerCase(Locale.ROOT);
        for (Player player : getOnlinePlayers()) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(lower)) {
                int d = player.getName().length() - name.length();
                if (d < delta) {
                    found = player;
                    delta = d;
                }
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        StandinPlayer player = known.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    @Deprecated
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player != null) {
            return player;
        }
        for (StandinPlayer p : known.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return new StandinOfflinePlayer(this, p.getUniqueId(), p.getName());
            }
        }
        return new StandinOfflinePlayer(this, uuidFor(name), name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new StandinOfflinePlayer(this, id, null);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // CraftBukkit lists offline players from the player data files in the world folder. Here
        // only players who joined during this run are listed, because firstPlayed is set only by
        // joining.
        List<OfflinePlayer> result = new ArrayList<>();
        for (StandinPlayer player : known.values()) {
            if (player.getFirstPlayed() > 0) {
                result.add(new StandinOfflinePlayer(this, player.getUniqueId(), player.getName()));
            }
        }
        return result.toArray(new OfflinePlayer[0]);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public StandinPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandinScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandinServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public StandinConsole getConsoleSender() {
        return console;
    }

    @Override
    public int broadcastMessage(String message) {
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
            count++;
        }
        console.sendMessage(message);
        return count;
    }

    @Override
    public int broadcast(String message, String permission) {
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    /**
     * Runs "label args" as the sender: the plug-in command of that name or alias, its permission, its
     * executor; an unknown label tells the sender so and returns false.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        String label = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        // Only commands registered from plugin.yml are known here; built-in Bukkit and vanilla
        // commands such as help, version, plugins or op fall through to the unknown-command reply.
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (RuntimeException ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + command,
                    ex.getCause() != null ? ex.getCause() : ex);
        }
        return true;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commands.get(name.toLowerCase(Locale.ROOT));
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, InventoryType.CHEST.getDefaultTitle());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got "
                    + size + ")");
        }
        return new StandinInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        return createInventory(owner, type, type.getDefaultTitle());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        // CraftBukkit rejects inventory types that are not creatable, such as PLAYER or CRAFTING.
        // Here any type gives a plain inventory of that type's default size.
        return new StandinInventory(owner, type, type.getDefaultSize(), title);
    }
}
