package fr.prilezo.mycommands.constants;

/**
 * Centralized permission management for the MyCommands plugin
 * This class contains all permissions used by the plugin to avoid hardcoding and typos
 * 
 * Design :
 * - All permissions follow the standard "mycommands.*" pattern
 * - Constants are organized by functional categories
 * - Dynamic permissions (with suffixes) have dedicated methods
 * - Permissions are documented with their exact use case
 * 
 */
public final class Permissions {
    
    private Permissions() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
    
    // ==================== WILDCARD PERMISSIONS ====================
    
    /**
     * Wildcard permission that gives access to everything
     */
    public static final String ALL = "mycommands.*";
    
    /**
     * Permission for administrator commands
     */
    public static final String ADMIN = "mycommands.admin";
    
    /**
     * Permission for basic player commands
     */
    public static final String PLAYER = "mycommands.player";
    
    /**
     * Permission for extended commands
     */
    public static final String EXTENDED = "mycommands.extended";
    
    // ==================== ADMIN COMMANDS ====================
    
    /** Permission to use the /mycommands reload command
     */
    public static final String RELOAD = "mycommands.reload";
    
    /**
     * Permission to use the /mycommands migrate command
     */
    public static final String MIGRATE = "mycommands.migrate";
    
    /**
     * Permission to use the /mycommands help command
     */
    public static final String HELP = "mycommands.help";
    
    /**
     * Permission to use the /gamemode command
     */
    public static final String GAMEMODE = "mycommands.gamemode";
    
    /**
     * Permission to use the /fly command
     */
    public static final String FLY = "mycommands.fly";
    
    /**
     * Permission to toggle fly mode for others
     */
    public static final String FLY_OTHERS = "mycommands.fly.others";
    
    /**
     * Permission to use the /heal command
     */
    public static final String HEAL = "mycommands.heal";
    
    /**
     * Permission to heal others
     */
    public static final String HEAL_OTHERS = "mycommands.heal.others";
    
    /**
     * Permission to use the /feed command
     */
    public static final String FEED = "mycommands.feed";
    
    /**
     * Permission to feed others
     */
    public static final String FEED_OTHERS = "mycommands.feed.others";
    
    /**
     * Permission to use the /god command
     */
    public static final String GOD = "mycommands.god";
    
    /**
     * Permission to toggle god mode for others
     */
    public static final String GOD_OTHERS = "mycommands.god.others";
    
    /**
     * Permission to use the /vanish command
     */
    public static final String VANISH = "mycommands.vanish";
    
    /**
     * Permission to see vanished players
     */
    public static final String VANISH_SEE = "mycommands.vanish.see";
    
    /**
     * Permission to use the /tp command
     */
    public static final String TP = "mycommands.tp";
    
    /**
     * Permission to use the /tphere command
     */
    public static final String TPHERE = "mycommands.tphere";
    
    /**
     * Permission to use the /tpall command
     */
    public static final String TPALL = "mycommands.tpall";
    
    /**
     * Permission to use the /give command
     */
    public static final String GIVE = "mycommands.give";
    
    /**
     * Permission to use the /clear command
     */
    public static final String CLEAR = "mycommands.clear";
    
    /**
     * Permission to use the /invsee command
     */
    public static final String INVSEE = "mycommands.invsee";
    
    /**
     * Permission to use the /enderchest command
     */
    public static final String ENDERCHEST = "mycommands.enderchest";
    
    /**
     * Permission to use other people's enderchest
     */
    public static final String ENDERCHEST_OTHERS = "mycommands.enderchest.others";
    
    /**
     * Permission to use the /weather command
     */
    public static final String WEATHER = "mycommands.weather";
    
    /**
     * Permission to use the /time command
     */
    public static final String TIME = "mycommands.time";
    
    /**
     * Permission to use the /speed command
     */
    public static final String SPEED = "mycommands.speed";
    
    /**
     * Permission to use the /broadcast command
     */
    public static final String BROADCAST = "mycommands.broadcast";
    
    /**
     * Permission to use the /kick command
     */
    public static final String KICK = "mycommands.kick";
    
    /**
     * Permission to use the /freeze command
     */
    public static final String FREEZE = "mycommands.freeze";
    
    /**
     * Permission to bypass the /freeze command
     */
    public static final String FREEZE_BYPASS = "mycommands.freeze.bypass";
    
    /**
     * Permission to use the /setspawn command
     */
    public static final String SETSPAWN = "mycommands.setspawn";
    
    /**
     * Permission to use the /setwarp command
     */
    public static final String SETWARP = "mycommands.setwarp";
    
    /**
     * Permission to use the /delwarp command
     */
    public static final String DELWARP = "mycommands.delwarp";
    
    /**
     * Permission to use the /socialspy command
     */
    public static final String SOCIALSPY = "mycommands.socialspy";
    
    /**
     * Permission to set others' nicknames
     */
    public static final String NICK_OTHERS = "mycommands.nick.others";
    
    /**
     * Permission to view others' statistics
     */
    public static final String STATS_OTHERS = "mycommands.stats.others";
    
    // ==================== ITEM AND UTILITY COMMANDS ====================
    
    /**
     * Permission to use the /more command
     */
    public static final String MORE = "mycommands.more";
    
    /**
     * Permission to use the /repair command
     */
    public static final String REPAIR = "mycommands.repair";
    
    /**
     * Permission to repair all items
     */
    public static final String REPAIR_ALL = "mycommands.repair.all";
    
    /**
     * Permission to use the /enchant command
     */
    public static final String ENCHANT = "mycommands.enchant";
    
    /**
     * Permission to bypass the maximum enchantment level
     */
    public static final String ENCHANT_UNSAFE = "mycommands.enchant.unsafe";
    
    /**
     * Permission to use the /anvil command
     */
    public static final String ANVIL = "mycommands.anvil";
    
    /**
     * Permission to use the /ptime command
     */
    public static final String PTIME = "mycommands.ptime";
    
    /**
     * Permission to modify others' time
     */
    public static final String PTIME_OTHERS = "mycommands.ptime.others";
    
    /**
     * Permission to use the /pweather command
     */
    public static final String PWEATHER = "mycommands.pweather";
    
    /**
     * Permission to modify others' weather
     */
    public static final String PWEATHER_OTHERS = "mycommands.pweather.others";
    
    /**
     * Permission to use the /workbench command
     */
    public static final String WORKBENCH = "mycommands.workbench";
    
    /**
     * Permission to use the /cartography command
     */
    public static final String CARTOGRAPHY = "mycommands.cartography";
    
    /**
     * Permission to use the /grindstone command
     */
    public static final String GRINDSTONE = "mycommands.grindstone";
    
    /**
     * Permission to use the /smithing command
     */
    public static final String SMITHING = "mycommands.smithing";
    
    /**
     * Permission to use the /loom command
     */
    public static final String LOOM = "mycommands.loom";
    
    /**
     * Permission to use the /stonecutter command
     */
    public static final String STONECUTTER = "mycommands.stonecutter";
    
    /**
     * Permission to use the /disposal command
     */
    public static final String DISPOSAL = "mycommands.disposal";
    
    /**
     * Permission to use the /hat command
     */
    public static final String HAT = "mycommands.hat";
    
    /**
     * Permission to use the /skull command
     */
    public static final String SKULL = "mycommands.skull";
    
    // ==================== JAIL AND PLAYER INFO COMMANDS ====================
    
    /**
     * Permission to use the /jail command
     */
    public static final String JAIL = "mycommands.jail";
    
    /**
     * Permission to use the /unjail command
     */
    public static final String UNJAIL = "mycommands.unjail";
    
    /**
     * Permission to set a jail
     */
    public static final String SETJAIL = "mycommands.setjail";
    
    /**
     * Permission to delete a jail
     */
    public static final String DELJAIL = "mycommands.deljail";
    
    /**
     * Permission to view the jail list
     */
    public static final String JAILS = "mycommands.jails";
    
    /**
     * Permission to use the /realname command
     */
    public static final String REALNAME = "mycommands.realname";
    
    /**
     * Permission to use the /seen command
     */
    public static final String SEEN = "mycommands.seen";
    
    // ==================== STANDARD COMMANDS ====================
    
    /**
     * Permission to use the /list command
     */
    public static final String LIST = "mycommands.list";
    
    /**
     * Permission to use the /motd command
     */
    public static final String MOTD = "mycommands.motd";
    
    /**
     * Permission to use the /rules command
     */
    public static final String RULES = "mycommands.rules";
    
    /**
     * Permission to use the /spawn command
     */
    public static final String SPAWN = "mycommands.spawn";
    
    /**
     * Permission to use the /home command
     */
    public static final String HOME = "mycommands.home";
    
    /**
     * Permission to use the /sethome command
     */
    public static final String SETHOME = "mycommands.sethome";
    
    /**
     * Permission to use the /delhome command
     */
    public static final String DELHOME = "mycommands.delhome";
    
    /**
     * Permission to use the /homes command
     */
    public static final String HOMES = "mycommands.homes";
    
    /**
     * Permission to use the /warp command
     */
    public static final String WARP = "mycommands.warp";
    
    /**
     * Permission to use the /warps command
     */
    public static final String WARPS = "mycommands.warps";
    
    /**
     * Permission to use the /back command
     */
    public static final String BACK = "mycommands.back";
    
    /**
     * Permission to use the /tpa command
     */
    public static final String TPA = "mycommands.tpa";
    
    /**
     * Permission to use the /tpaccept command
     */
    public static final String TPACCEPT = "mycommands.tpaccept";
    
    /**
     * Permission to use the /tpdeny command
     */
    public static final String TPDENY = "mycommands.tpdeny";
    
    /**
     * Permission to use the /msg command
     */
    public static final String MSG = "mycommands.msg";
    
    /**
     * Permission to use the /reply command
     */
    public static final String REPLY = "mycommands.reply";
    
    /**
     * Permission to use the /ignore command
     */
    public static final String IGNORE = "mycommands.ignore";
    
    /**
     * Permission to use the /nick command
     */
    public static final String NICK = "mycommands.nick";
    
    /**
     * Permission to use the /stats command
     */
    public static final String STATS = "mycommands.stats";
    
    /**
     * Permission to use the /suicide command
     */
    public static final String SUICIDE = "mycommands.suicide";
    
    /**
     * Permission to use the /me command
     */
    public static final String ME = "mycommands.me";
    
    /**
     * Permission to use the /near command
     */
    public static final String NEAR = "mycommands.near";
    
    /**
     * Permission to use the /confirm command
     */
    public static final String CONFIRM = "mycommands.confirm";
    
    /**
     * Permission to use the /cancel command
     */
    public static final String CANCEL = "mycommands.cancel";
    
    /**
     * Permission to use the /afk command
     */
    public static final String AFK = "mycommands.afk";
    
    /**
     * Permission to bypass AFK handling
     */
    public static final String AFK_BYPASS = "mycommands.afk.bypass";
    
    // ==================== GUI PERMISSIONS ====================
    
    /**
     * Permission to access the main GUI menu
     */
    public static final String GUI = "mycommands.gui";
    
    /**
     * Permission to access the homes GUI
     */
    public static final String GUI_HOMES = "mycommands.gui.homes";
    
    /**
     * Permission to access the warps GUI
     */
    public static final String GUI_WARPS = "mycommands.gui.warps";
    
    // ==================== HOME MANAGEMENT PERMISSIONS ====================
    
    /**
     * Permission to create unlimited homes
     */
    public static final String SETHOME_UNLIMITED = "mycommands.sethome.unlimited";
    
    /**
     * Prefix for the dynamic home limit permission
     * Usage: mycommands.sethome.X where X is the number
     */
    public static final String SETHOME_LIMIT_PREFIX = "mycommands.sethome.";
    
    // ==================== ADVANCED FEATURE PERMISSIONS ====================
    
    /**
     * Permission to bypass command cooldowns
     */
    public static final String COOLDOWN_BYPASS = "mycommands.cooldown.bypass";
    
    /**
     * Permission to bypass teleportation delay
     */
    public static final String TELEPORT_DELAY_BYPASS = "mycommands.teleportdelay.bypass";
    
    /**
     * Permission to bypass economy costs
     */
    public static final String ECONOMY_BYPASS = "mycommands.economy.bypass";
    
    /**
     * Permission for VIP discount
     */
    public static final String ECONOMY_DISCOUNT_VIP = "mycommands.economy.discount.vip";
    
    /**
     * Permission for MVP discount
     */
    public static final String ECONOMY_DISCOUNT_MVP = "mycommands.economy.discount.mvp";
    
    /**
     * Permission for admin discount
     */
    public static final String ECONOMY_DISCOUNT_ADMIN = "mycommands.economy.discount.admin";
    
    // ==================== DYNAMIC PERMISSION METHODS ====================
    
    /**
     * Generates the permission for a specific warp
     * Standard pattern: mycommands.warp.{warpname}
     * 
     * Examples :
     *   - warp("pvp") -> "mycommands.warp.pvp"
     *   - warp("shop") -> "mycommands.warp.shop"
     *   - warp("spawn") -> "mycommands.warp.spawn"
     * 
     * @param warpName the name of the warp (will be converted to lowercase)
     * @return the complete permission for this warp
     * @throws IllegalArgumentException if warpName is null or empty
     */
    public static String warp(String warpName) {
        if (warpName == null || warpName.trim().isEmpty()) {
            throw new IllegalArgumentException("Warp name cannot be null or empty");
        }
        return "mycommands.warp." + warpName.toLowerCase().trim();
    }
    
    // ==================== UTILITY METHODS ====================
    
    /**
     * Checks if a permission is a bypass permission
     * 
     * @param permission the permission to check
     * @return true if it's a bypass permission, false otherwise
     */
    public static boolean isBypassPermission(String permission) {
        if (permission == null) return false;
        return permission.equals(COOLDOWN_BYPASS) ||
               permission.equals(TELEPORT_DELAY_BYPASS) ||
               permission.equals(FREEZE_BYPASS) ||
               permission.equals(ECONOMY_BYPASS) ||
               permission.equals(AFK_BYPASS);
    }
    
    /**
     * Checks if a permission is an economy-related permission
     * 
     * @param permission the permission to check
     * @return true if it's an economy permission, false otherwise
     */
    public static boolean isEconomyPermission(String permission) {
        if (permission == null) return false;
        return permission.startsWith("mycommands.economy.");
    }
    
    /**
     * Checks if a permission is a discount permission
     * 
     * @param permission the permission to check
     * @return true if it's a discount permission, false otherwise
     */
    public static boolean isDiscountPermission(String permission) {
        if (permission == null) return false;
        return permission.equals(ECONOMY_DISCOUNT_VIP) ||
               permission.equals(ECONOMY_DISCOUNT_MVP) ||
               permission.equals(ECONOMY_DISCOUNT_ADMIN);
    }
    
    /**
     * Checks if a permission is a GUI-related permission
     * 
     * @param permission the permission to check
     * @return true if it's a GUI permission, false otherwise
     */
    public static boolean isGUIPermission(String permission) {
        if (permission == null) return false;
        return permission.equals(GUI) || permission.startsWith(GUI + ".");
    }
    
    /**
     * Generates the permission for a specific home limit
     * 
     * @param limit the maximum number of homes
     * @return the permission for this limit
     * @throws IllegalArgumentException if limit is less than 1
     */
    public static String sethomeLimit(int limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Home limit must be at least 1");
        }
        return SETHOME_LIMIT_PREFIX + limit;
    }
    
    /**
     * Gets all permissions related to home limits
     * 
     * @return an array of home limit permissions
     */
    public static String[] getHomeLimitPermissions() {
        return new String[] {
            SETHOME_UNLIMITED
        };
    }
    
    /**
     * Gets all economy discount permissions
     * 
     * @return an array of discount permissions
     */
    public static String[] getDiscountPermissions() {
        return new String[] {
            ECONOMY_DISCOUNT_VIP,
            ECONOMY_DISCOUNT_MVP,
            ECONOMY_DISCOUNT_ADMIN
        };
    }
    
    /**
     * Gets all bypass permissions
     * 
     * @return an array of bypass permissions
     */
    public static String[] getBypassPermissions() {
        return new String[] {
            COOLDOWN_BYPASS,
            TELEPORT_DELAY_BYPASS,
            FREEZE_BYPASS,
            ECONOMY_BYPASS,
            AFK_BYPASS
        };
    }
    
    /**
     * Gets all GUI permissions
     * 
     * @return an array of GUI permissions
     */
    public static String[] getGUIPermissions() {
        return new String[] {
            GUI,
            GUI_HOMES,
            GUI_WARPS
        };
    }
}
