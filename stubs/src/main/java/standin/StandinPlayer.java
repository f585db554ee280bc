// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

/**
 * A player: keeps location, health, food, flight, speeds, game mode, level, names, inventories, open
 * view, sneaking, operator status and granted permissions; what the player is shown prints as
 * "[NAME] text". The server keeps one object per player name for the whole run.
 */
public class StandinPlayer implements Player {
    private final StandinServer server;
    private final String name;
    private final UUID uuid;
    private boolean online;
    private boolean playedBefore;
    private long firstPlayed;
    private long lastPlayed;
    private boolean op;
    private final Map<String, Boolean> grants = new LinkedHashMap<>();

    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private boolean allowFlight;
    private boolean flying;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private String displayName;
    private String playerListName;
    private boolean sneaking;
    private boolean invulnerable;
    private long playerTime;
    private boolean playerTimeRelative = true;
    private WeatherType playerWeather;
    private final Map<UUID, Set<Plugin>> hidden = new HashMap<>();
    private final Map<Attribute, StandinAttribute> attributes = new EnumMap<>(Attribute.class);
    private final StandinPlayerInventory inventory = new StandinPlayerInventory(this);
    private final StandinInventory enderChest = new StandinInventory(this, InventoryType.ENDER_CHEST, 27, "Ender Chest");
    private final StandinInventory crafting = new StandinInventory(this, InventoryType.CRAFTING, 5, "Crafting");
    private View view = new View(crafting, "Crafting");

    /** What the player sees: a top inventory over the player's own. */
    private final class View extends InventoryView {
        private final Inventory top;
        private final String title;

        View(Inventory top, String title) {
            this.top = top;
            this.title = title;
        }

        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public Inventory getBottomInventory() {
            return inventory;
        }

        @Override
        public HumanEntity getPlayer() {
            return StandinPlayer.this;
        }

        @Override
        public InventoryType getType() {
            return top.getType();
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    public StandinPlayer(StandinServer server, String name, UUID uuid, Location spawn) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.location = spawn.clone();
    }

    // ---- joining and leaving (called by the server)

    void joined() {
        online = true;
        // A new session, as on a real server: own names and who this player sees start afresh
        displayName = null;
        playerListName = null;
        hidden.clear();
        long now = System.currentTimeMillis();
        if (firstPlayed == 0) {
            firstPlayed = now;
        }
        lastPlayed = now;
    }

    void left() {
        online = false;
        playedBefore = true;
        lastPlayed = System.currentTimeMillis();
    }

    void grant(String node, boolean value) {
        grants.put(node.toLowerCase(Locale.ROOT), value);
    }

    private void show(String text) {
        server.print("[" + name + "] " + text);
    }

    private static String plain(String text) {
        return text == null ? "" : ChatColor.stripColor(text);
    }

    // ---- CommandSender

    @Override
    public void sendMessage(String message) {
        if (message == null || !online) {
            return;
        }
        for (String line : message.split("\n", -1)) {
            show(plain(line));
        }
    }

    @Override
    public void sendMessage(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    /** Grants (and their children) first, then plugin.yml defaults (and their children), then op status. */
    @Override
    public boolean hasPermission(String permission) {
        String node = permission.toLowerCase(Locale.ROOT);
        Boolean granted = grants.get(node);
        if (granted != null) {
            return granted;
        }
        StandinPluginManager manager = server.getPluginManager();
        for (Map.Entry<String, Boolean> grant : grants.entrySet()) {
            Boolean value = grant.getValue() ? manager.childValue(grant.getKey(), node, new HashSet<>()) : null;
            if (value != null) {
                return value;
            }
        }
        Permission declared = manager.getPermission(node);
        if (declared != null && declared.getDefault().getValue(op)) {
            return true;
        }
        for (Permission parent : manager.defaultPermissions(op)) {
            Boolean value = manager.childValue(parent.getName(), node, new HashSet<>());
            if (value != null) {
                return value;
            }
        }
        return declared != null ? false : op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    // ---- OfflinePlayer

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public long getFirstPlayed() {
        return firstPlayed;
    }

    @Override
    public long getLastPlayed() {
        return lastPlayed;
    }

    // ---- Entity

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location target) {
        return teleport(target, TeleportCause.PLUGIN);
    }

    /** Fires PlayerTeleportEvent; the player moves (closing any open inventory) unless it is cancelled. */
    @Override
    public boolean teleport(Location target, TeleportCause cause) {
        if (target == null || target.getWorld() == null) {
            throw new IllegalArgumentException("location and its world cannot be null");
        }
        if (!online || health <= 0) {
            return false;
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), target.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getTo() == null) {
            return false;
        }
        closeInventory();
        location = event.getTo().clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    /** The console's move line: fires PlayerMoveEvent; cancelled, the player stays. */
    void move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getTo() != null) {
            location = event.getTo().clone();
        }
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    // ---- LivingEntity

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gets an instance, made on first request at the attribute's default base
        // value and then kept; a real server returns null for attributes a player does not have.
        return attributes.computeIfAbsent(attribute, StandinAttribute::new);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health 0 kills: PlayerDeathEvent, its message broadcast, items and levels lost, respawn at the world spawn. */
    @Override
    public void setHealth(double value) {
        double max = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (value < 0 || value > max) {
            throw new IllegalArgumentException("Health value (" + value + ") must be between 0 and " + max);
        }
        boolean wasAlive = health > 0;
        health = value;
        if (value == 0 && wasAlive && online) {
            die();
        }
    }

    private void die() {
        // Death is handled at once inside setHealth. The drops list only goes into the event and
        // is never placed in the world, and the event's keep-inventory, keep-level and
        // new-experience settings are never read. The player respawns straight away. On a real
        // server the items drop, those settings apply and respawning waits for the player.
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item.clone());
            }
        }
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, name + " died");
        server.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server.broadcastMessage(event.getDeathMessage());
        }
        inventory.clear();
        level = 0;
        closeInventory();
        PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, server.getMainWorld().getSpawnLocation());
        server.getPluginManager().callEvent(respawn);
        location = respawn.getRespawnLocation().clone();
        health = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        foodLevel = 20;
        saturation = 5;
    }

    // ---- HumanEntity

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Inventory getEnderChest() {
        return enderChest;
    }

    /** Closes what is open, opens the inventory and prints its title, size and filled slots. */
    @Override
    public InventoryView openInventory(Inventory opened) {
        if (!online) {
            return null;
        }
        // No InventoryOpenEvent is fired, so listeners can neither see nor cancel the open as they
        // can on a real server; the view open before is closed first and fires its close event.
        closeInventory();
        String title = opened instanceof StandinInventory ? ((StandinInventory) opened).getTitle()
                : opened.getType().getDefaultTitle();
        view = new View(opened, title);
        show("(inventory) " + plain(title) + ", size " + opened.getSize());
        for (int slot = 0; slot < opened.getSize(); slot++) {
            ItemStack item = opened.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String shown = meta != null && meta.hasDisplayName() ? " \"" + plain(meta.getDisplayName()) + "\"" : "";
                show("(slot " + slot + ") " + item.getType().name() + shown
                        + (item.getAmount() != 1 ? " x" + item.getAmount() : ""));
            }
        }
        return view;
    }

    /** A station the server runs itself (MenuType): a view over a fresh inventory of that type. */
    public InventoryView station(InventoryType type, String title) {
        return new View(new StandinInventory(null, type, type.getDefaultSize(), title), title);
    }

    /** Closes what is open, opens a view the server made (a station) and prints its title and size. */
    @Override
    public void openInventory(InventoryView opened) {
        if (!online) {
            return;
        }
        // Here too no InventoryOpenEvent is fired; the cast means only views made by this class,
        // such as those from station, can be opened.
        closeInventory();
        view = (View) opened;
        show("(station) " + plain(opened.getTitle()) + ", size " + opened.getTopInventory().getSize());
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /** Fires InventoryCloseEvent if an inventory is open; then only the player's own is. */
    @Override
    public void closeInventory() {
        if (view.getTopInventory() == crafting) {
            return;
        }
        View closing = view;
        server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        if (view == closing) {
            view = new View(crafting, "Crafting");
            show("(inventory) closed");
        }
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative and spectator may fly (spectators do); survival and adventure may not. */
    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("GameMode cannot be null");
        }
        // No PlayerGameModeChangeEvent is fired, so the change cannot be cancelled as on a real
        // server; only the two flight flags follow the new mode.
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || (allowFlight && flying);
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public float getSaturation() {
        return saturation;
    }

    @Override
    public void setSaturation(float value) {
        saturation = value;
    }

    // ---- Player

    @Override
    public String getDisplayName() {
        return displayName == null ? name : displayName;
    }

    @Override
    public void setDisplayName(String value) {
        displayName = value;
    }

    @Override
    public String getPlayerListName() {
        return playerListName == null ? name : playerListName;
    }

    @Override
    public void setPlayerListName(String value) {
        playerListName = value;
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        sendTitle(title, subtitle, 10, 70, 20);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        if (online) {
            // The fade-in, stay and fade-out times are ignored: the title prints once and nothing
            // expires.
            show("(title) " + plain(title) + " | " + plain(subtitle));
        }
    }

    @Override
    public void playSound(Location where, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored, so the sound is printed as heard by this player
        // alone; a real server plays it at that location.
        if (online && sound != null) {
            show("(sound) " + sound.name());
        }
    }

    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX,
            double offsetY, double offsetZ, double extra, T data) {
        if (online) {
            show("(particle) " + particle.name() + " " + StandinWorld.coords(x, y, z) + " " + count);
        }
    }

    /** Fires PlayerKickEvent; unless cancelled, prints the kick and the player quits. */
    @Override
    public void kickPlayer(String message) {
        if (!online) {
            return;
        }
        PlayerKickEvent event = new PlayerKickEvent(this, message == null ? "" : message,
                ChatColor.YELLOW + name + " left the game");
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        show("(kicked) " + plain(event.getReason()));
        server.quit(this, event.getLeaveMessage());
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /**
     * What the player types: "/command" fires PlayerCommandPreprocessEvent and runs unless cancelled;
     * text fires AsyncPlayerChatEvent and, unless cancelled, goes to its recipients and the console.
     */
    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                server.dispatchCommand(this, event.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, this, message,
                new HashSet<Player>(server.getOnlinePlayers()));
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(line);
        }
        server.getConsoleSender().sendMessage(line);
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public void hidePlayer(Plugin plugin, Player player) {
        // Only bookkeeping for canSee: nothing is sent or changed for anyone, whereas a real
        // server also removes the hidden player from this player's world view and player list.
        if (player != this) {
            hidden.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>()).add(plugin);
        }
    }

    @Override
    public void showPlayer(Plugin plugin, Player player) {
        Set<Plugin> by = hidden.get(player.getUniqueId());
        if (by != null && by.remove(plugin) && by.isEmpty()) {
            hidden.remove(player.getUniqueId());
        }
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.containsKey(player.getUniqueId());
    }

    @Override
    public void setPlayerTime(long time, boolean relative) {
        playerTime = time;
        playerTimeRelative = relative;
    }

    /** The world's time plus the offset when relative, else the fixed time. */
    @Override
    public long getPlayerTime() {
        // A fixed time is returned exactly as set; a real server adds it to the start of the
        // world's current day instead.
        return playerTimeRelative ? getWorld().getFullTime() + playerTime : playerTime;
    }

    @Override
    public void resetPlayerTime() {
        setPlayerTime(0, true);
    }

    @Override
    public void setPlayerWeather(WeatherType type) {
        playerWeather = type;
    }

    @Override
    public WeatherType getPlayerWeather() {
        return playerWeather;
    }

    @Override
    public void resetPlayerWeather() {
        playerWeather = null;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        checkSpeed(value);
        walkSpeed = value;
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        checkSpeed(value);
        flySpeed = value;
    }

    private static void checkSpeed(float value) {
        if (value < -1f || value > 1f) {
            throw new IllegalArgumentException(value + " is too " + (value < 0 ? "low" : "high")
                    + " (must be between -1 and 1)");
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int value) {
        level = value;
    }

    @Override
    public int getPing() {
        // Always 0 here; a real server reports the connection's measured latency.
        return 0;
    }

    @Override
    public Spigot spigot() {
        // Only the plain text of the components is printed, so colors, click and hover parts are
        // dropped, and every position except ACTION_BAR prints like chat.
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                sendMessage(ChatMessageType.CHAT, new BaseComponent[] {component});
            }

            @Override
            public void sendMessage(BaseComponent... components) {
                sendMessage(ChatMessageType.CHAT, components);
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                sendMessage(position, new BaseComponent[] {component});
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                if (!online) {
                    return;
                }
                String text = plain(BaseComponent.toPlainText(components));
                if (position == ChatMessageType.ACTION_BAR) {
                    show("(action bar) " + text);
                } else {
                    for (String line : text.split("\n", -1)) {
                        show(line);
                    }
                }
            }
        };
    }

    @Override
    public String toString() {
        return "StandinPlayer{name=" + name + "}";
    }
}
