/*
 * Defines one public string constant per message key, so callers pass a named field instead of
 * typing a dotted key by hand; the class keeps no other state and has no behaviour beyond refusing
 * instantiation. Keys are grouped under banner comments, and in every group the text before the
 * first dot matches the section, with "teleport." shared by homes, warps, spawn, back and tpa.
 * Each field is a static final String set from a literal, so Java treats it as a compile-time
 * constant and copies the text into every class that reads it; a changed value only reaches
 * callers once they are recompiled too.
 */
package fr.prilezo.mycommands.constants;

/**
 * <p>
 * Clés de messages pour les fichiers de traduction.
 * </p>
 * <p>
 * Cette classe centralise toutes les clés de messages utilisées dans le plugin.
 * </p>
 */
public final class Messages {

    /**
     * The constructor is private, so no other class can write new Messages(), and nothing in this
     * class calls it, which leaves the type usable only through its static fields.
     */
    private Messages() {
        // Throwing covers reflection that forces the private constructor open: the call fails with
        // UnsupportedOperationException instead of yielding an instance, and the literal here is
        // plain text, not one of the keys below.
        throw new UnsupportedOperationException("This is a utility class");
    }

    // ==================== GÉNÉRAL ====================

    /** Messages généraux */
    public static final String NO_PERMISSION = "general.no-permission";
    /**
     * Like every constant in this class, the value is a lookup key string, not the wording a
     * player reads; since all fields share the type String, the compiler cannot tell one key from
     * another, so passing the wrong field still compiles.
     */
    public static final String COMMAND_PLAYER_ONLY = "general.command-player-only";
    public static final String PLAYER_NOT_FOUND = "general.player-not-found";
    public static final String PLAYER_OFFLINE = "general.player-offline";
    public static final String INVALID_ARGUMENTS = "general.invalid-arguments";
    public static final String INVALID_USAGE = "general.invalid-usage";
    public static final String COOLDOWN_ACTIVE = "general.cooldown-active";
    public static final String COOLDOWN_WAIT = "general.cooldown-wait";
    public static final String COOLDOWN_CANCELLED = "general.cooldown-cancelled";
    /**
     * USAGE ("general.usage") and INVALID_USAGE ("general.invalid-usage") are separate keys with
     * similar names, and swapping them goes unnoticed at compile time.
     */
    public static final String USAGE = "general.usage";
    public static final String SUCCESS = "general.success";
    public static final String ERROR = "general.error";

    // ==================== VALIDATION ====================

    /** Messages de validation */
    public static final String VALIDATION_HOME_NAME_INVALID = "validation.home-name-invalid";
    /**
     * Home names get four keys: a generic invalid one plus too-short, too-long and invalid-chars;
     * the warp-name keys below repeat the same four suffixes under "warp-name".
     */
    public static final String VALIDATION_HOME_NAME_TOO_SHORT = "validation.home-name-too-short";
    public static final String VALIDATION_HOME_NAME_TOO_LONG = "validation.home-name-too-long";
    public static final String VALIDATION_HOME_NAME_INVALID_CHARS = "validation.home-name-invalid-chars";
    public static final String VALIDATION_WARP_NAME_INVALID = "validation.warp-name-invalid";
    public static final String VALIDATION_WARP_NAME_TOO_SHORT = "validation.warp-name-too-short";
    public static final String VALIDATION_WARP_NAME_TOO_LONG = "validation.warp-name-too-long";
    public static final String VALIDATION_WARP_NAME_INVALID_CHARS = "validation.warp-name-invalid-chars";
    /**
     * Location checks have three distinct keys, invalid, unsafe and world-disabled, so a caller
     * reporting a failed location must choose which case applies.
     */
    public static final String VALIDATION_LOCATION_INVALID = "validation.location-invalid";
    public static final String VALIDATION_LOCATION_UNSAFE = "validation.location-unsafe";
    public static final String VALIDATION_LOCATION_WORLD_DISABLED = "validation.location-world-disabled";
    /**
     * Nickname validation has invalid, too-short and too-long but no invalid-chars key, unlike
     * home and warp names; the "nick." section further down also declares NICK_INVALID, whose
     * value "nick.invalid" differs from this "validation.nickname-invalid".
     */
    public static final String VALIDATION_NICKNAME_INVALID = "validation.nickname-invalid";
    public static final String VALIDATION_NICKNAME_TOO_SHORT = "validation.nickname-too-short";
    public static final String VALIDATION_NICKNAME_TOO_LONG = "validation.nickname-too-long";

    // ==================== TELEPORTATION ====================

    /** Messages de téléportation */
    public static final String HOME_UPDATED = "teleport.home.updated";
    /**
     * These three fields sit in a small block apart from the other teleport keys, but their values
     * use the same "teleport.home." and "teleport.warp." prefixes, so by value they belong with
     * HOME_SET and WARP_SET below.
     */
    public static final String HOME_OVERWRITE_WARNING = "teleport.home.overwrite-warning";
    public static final String WARP_UPDATED = "teleport.warp.updated";

    public static final String HOME_TELEPORTED = "teleport.home.teleported";
    public static final String HOME_NOT_FOUND = "teleport.home.not-found";
    public static final String HOME_SET = "teleport.home.set";
    public static final String HOME_DELETED = "teleport.home.deleted";
    public static final String HOME_LIMIT_REACHED = "teleport.home.limit-reached";
    public static final String HOME_NO_HOMES = "teleport.home.no-homes";
    /**
     * Showing the home list takes three separate keys, a header, one item key reused per entry and
     * a footer; HOME_NO_HOMES is the separate key for the empty case.
     */
    public static final String HOME_LIST_HEADER = "teleport.home.list-header";
    public static final String HOME_LIST_ITEM = "teleport.home.list-item";
    public static final String HOME_LIST_FOOTER = "teleport.home.list-footer";
    public static final String WARP_TELEPORTED = "teleport.warp.teleported";
    public static final String WARP_NOT_FOUND = "teleport.warp.not-found";
    public static final String WARP_SET = "teleport.warp.set";
    public static final String WARP_DELETED = "teleport.warp.deleted";
    /**
     * Warps mirror the home keys except that there is no limit-reached key, so only homes have a
     * key for hitting a limit.
     */
    public static final String WARP_NO_WARPS = "teleport.warp.no-warps";
    public static final String WARP_LIST_HEADER = "teleport.warp.list-header";
    public static final String WARP_LIST_ITEM = "teleport.warp.list-item";
    public static final String WARP_LIST_FOOTER = "teleport.warp.list-footer";
    public static final String SPAWN_TELEPORTED = "teleport.spawn.teleported";
    public static final String SPAWN_NOT_SET = "teleport.spawn.not-set";
    public static final String SPAWN_SET = "teleport.spawn.set";
    public static final String BACK_TELEPORTED = "teleport.back.teleported";
    public static final String BACK_NO_LOCATION = "teleport.back.no-location";
    /**
     * Several tpa fields are shorter than their values: TPA_SENT holds
     * "teleport.tpa.request-sent", TPA_RECEIVED holds "request-received" and TPA_EXPIRED holds
     * "request-expired", so searching the key text for "tpa.sent" finds nothing.
     */
    public static final String TPA_SENT = "teleport.tpa.request-sent";
    public static final String TPA_RECEIVED = "teleport.tpa.request-received";
    /**
     * The buttons key is separate from TPA_RECEIVED, and accepted and denied each come as a pair,
     * one plain key and one "-requester" key, giving four distinct keys for the two outcomes.
     */
    public static final String TPA_RECEIVED_BUTTONS = "teleport.tpa.request-received-buttons";
    public static final String TPA_ACCEPTED = "teleport.tpa.accepted";
    public static final String TPA_ACCEPTED_REQUESTER = "teleport.tpa.accepted-requester";
    public static final String TPA_DENIED = "teleport.tpa.denied";
    public static final String TPA_DENIED_REQUESTER = "teleport.tpa.denied-requester";
    public static final String TPA_NO_REQUEST = "teleport.tpa.no-request";
    public static final String TPA_EXPIRED = "teleport.tpa.request-expired";
    public static final String TPA_SELF = "teleport.tpa.self";
    /**
     * These three keys sit directly under "teleport." with no sub-group, unlike the home, warp,
     * spawn, back and tpa keys above, and TELEPORT_CANCELLED holds "teleport.teleport-cancelled",
     * with the word twice.
     */
    public static final String TELEPORT_TELEPORTING = "teleport.teleporting";
    public static final String TELEPORT_CANCELLED = "teleport.teleport-cancelled";
    public static final String TELEPORT_COUNTDOWN = "teleport.countdown";

    // ==================== CONFIRMATION ====================

    /** Messages de confirmation */
    public static final String CONFIRMATION_REQUIRED = "confirmation.required";
    /**
     * Header and footer are separate keys, and CONFIRMATION_FOOTER_TIMEOUT below is a third,
     * distinct footer key; TIMEOUT and EXPIRED are also two different keys.
     */
    public static final String CONFIRMATION_HEADER = "confirmation.header";
    public static final String CONFIRMATION_FOOTER = "confirmation.footer";
    public static final String CONFIRMATION_TIMEOUT = "confirmation.timeout";
    public static final String CONFIRMATION_EXPIRED = "confirmation.expired";
    public static final String CONFIRMATION_CONFIRMED = "confirmation.confirmed";
    public static final String CONFIRMATION_CANCELLED = "confirmation.cancelled";
    public static final String CONFIRMATION_NO_PENDING = "confirmation.no-pending";
    /**
     * CONFIRMATION_BUTTONS is one key, while the confirm and cancel buttons each have their own
     * key as well.
     */
    public static final String CONFIRMATION_BUTTONS = "confirmation.buttons";
    public static final String CONFIRMATION_BUTTON_CONFIRM = "confirmation.button-confirm";
    public static final String CONFIRMATION_BUTTON_CANCEL = "confirmation.button-cancel";
    /**
     * Deleting a home or a warp has its confirmation key under "confirmation." rather than under
     * the "teleport.home." or "teleport.warp." prefixes used by the other home and warp keys.
     */
    public static final String CONFIRMATION_HOME_DELETE = "confirmation.home-delete";
    public static final String CONFIRMATION_WARP_DELETE = "confirmation.warp-delete";
    public static final String CONFIRMATION_FOOTER_TIMEOUT = "confirmation.footer-timeout";

    // ==================== UX ====================

    /** Messages UX (Action Bar, Titles, etc.) */
    public static final String UX_ACTION_BAR_HOME_CREATED = "ux.action-bar.home-created";
    /**
     * UX keys add a middle segment naming where the text is shown, "action-bar", "title" or
     * "preview", before the final event name, giving three-part keys such as "ux.title.error".
     */
    public static final String UX_ACTION_BAR_WARP_CREATED = "ux.action-bar.warp-created";
    public static final String UX_ACTION_BAR_TELEPORTING = "ux.action-bar.teleporting";
    public static final String UX_TITLE_SUCCESS = "ux.title.success";
    public static final String UX_TITLE_ERROR = "ux.title.error";
    public static final String UX_TITLE_WARNING = "ux.title.warning";
    public static final String UX_PREVIEW_DESTINATION = "ux.preview.destination";

    // ==================== ÉCONOMIE ====================

    /** Messages économie */
    public static final String ECONOMY_CHARGED = "economy.charged";
    /**
     * Economy has six keys covering a charge, a refund, too little money, an action that is free,
     * an action that costs, and economy being off.
     */
    public static final String ECONOMY_REFUNDED = "economy.refunded";
    public static final String ECONOMY_INSUFFICIENT_FUNDS = "economy.insufficient-funds";
    public static final String ECONOMY_ACTION_FREE = "economy.action-free";
    public static final String ECONOMY_ACTION_COSTS = "economy.action-costs";
    public static final String ECONOMY_NOT_ENABLED = "economy.not-enabled";

    // ==================== GAMEMODE ====================

    /** Messages gamemode */
    public static final String GAMEMODE_CHANGED = "gamemode.changed";
    /**
     * Many later sections pair a key with a "-other" variant, here "gamemode.changed-other" beside
     * "gamemode.changed"; the same suffix appears under fly, heal, feed, god, clear, enderchest,
     * speed and nick.
     */
    public static final String GAMEMODE_CHANGED_OTHER = "gamemode.changed-other";
    public static final String GAMEMODE_INVALID = "gamemode.invalid";

    // ==================== FLY ====================

    /** Messages fly */
    public static final String FLY_ENABLED = "fly.enabled";
    public static final String FLY_DISABLED = "fly.disabled";
    /**
     * Fly keys cover two states times two subjects, enabled or disabled for oneself or for someone
     * else, four keys in all; the god section below has the same four-way split.
     */
    public static final String FLY_ENABLED_OTHER = "fly.enabled-other";
    public static final String FLY_DISABLED_OTHER = "fly.disabled-other";

    // ==================== HEAL ====================

    /** Messages heal */
    public static final String HEAL_HEALED = "heal.healed";
    public static final String HEAL_HEALED_OTHER = "heal.healed-other";

    // ==================== FEED ====================

    /** Messages feed */
    public static final String FEED_FED = "feed.fed";
    public static final String FEED_FED_OTHER = "feed.fed-other";

    // ==================== GOD ====================

    /** Messages god */
    public static final String GOD_ENABLED = "god.enabled";
    public static final String GOD_DISABLED = "god.disabled";
    public static final String GOD_ENABLED_OTHER = "god.enabled-other";
    public static final String GOD_DISABLED_OTHER = "god.disabled-other";

    // ==================== VANISH ====================

    /** Messages vanish */
    public static final String VANISH_ENABLED = "vanish.enabled";
    /**
     * Vanish has only enabled and disabled, with no "-other" variant like fly and god have.
     */
    public static final String VANISH_DISABLED = "vanish.disabled";

    // ==================== TP ====================

    /** Messages tp */
    public static final String TP_TELEPORTED_TO_PLAYER = "tp.teleported-to-player";
    /**
     * Three tp keys distinguish the destinations: another player, one player moved to another, and
     * coordinates.
     */
    public static final String TP_TELEPORTED_PLAYER_TO_PLAYER = "tp.teleported-player-to-player";
    public static final String TP_TELEPORTED_TO_COORDS = "tp.teleported-to-coords";

    // ==================== TPHERE ====================

    /** Messages tphere */
    public static final String TPHERE_TELEPORTED = "tphere.teleported";
    /**
     * Tphere splits into the message for the one running it and a "-target" key for the moved
     * player.
     */
    public static final String TPHERE_TELEPORTED_TARGET = "tphere.teleported-target";

    // ==================== TPALL ====================

    /** Messages tpall */
    public static final String TPALL_TELEPORTED = "tpall.teleported";
    /**
     * Tpall has a teleported key and a separate broadcast key.
     */
    public static final String TPALL_BROADCAST = "tpall.broadcast";

    // ==================== GIVE ====================

    /** Messages give */
    public static final String GIVE_GIVEN = "give.given";
    /**
     * Give has a key for the giver, one for the receiver and one for an invalid item.
     */
    public static final String GIVE_RECEIVED = "give.received";
    public static final String GIVE_INVALID_ITEM = "give.invalid-item";

    // ==================== CLEAR ====================

    /** Messages clear */
    public static final String CLEAR_CLEARED = "clear.cleared";
    /**
     * Clear has three keys: cleared for oneself, "-other" and "-target"; the latter two are
     * separate keys, not aliases of each other.
     */
    public static final String CLEAR_CLEARED_OTHER = "clear.cleared-other";
    public static final String CLEAR_CLEARED_TARGET = "clear.cleared-target";

    // ==================== INVSEE ====================

    /** Messages invsee */
    public static final String INVSEE_OPENED = "invsee.opened";

    // ==================== ENDERCHEST ====================

    /** Messages enderchest */
    public static final String ENDERCHEST_OPENED = "enderchest.opened";
    /**
     * Enderchest, like invsee above, uses an "opened" key, with an extra "-other" variant here.
     */
    public static final String ENDERCHEST_OPENED_OTHER = "enderchest.opened-other";

    // ==================== WEATHER ====================

    /** Messages weather */
    public static final String WEATHER_CLEAR = "weather.clear";
    /**
     * Each weather state has its own key rather than one key with the state filled in.
     */
    public static final String WEATHER_RAIN = "weather.rain";
    public static final String WEATHER_THUNDER = "weather.thunder";

    // ==================== TIME ====================

    /** Messages time */
    public static final String TIME_DAY = "time.day";
    /**
     * Four fixed times of day have their own keys, and TIME_SET is a separate fifth key.
     */
    public static final String TIME_NOON = "time.noon";
    public static final String TIME_NIGHT = "time.night";
    public static final String TIME_MIDNIGHT = "time.midnight";
    public static final String TIME_SET = "time.set";

    // ==================== SPEED ====================

    /** Messages speed */
    public static final String SPEED_SET = "speed.set";
    /**
     * Speed keys include "speed.walk" and "speed.fly" beside set, set-other and invalid.
     */
    public static final String SPEED_SET_OTHER = "speed.set-other";
    public static final String SPEED_WALK = "speed.walk";
    public static final String SPEED_FLY = "speed.fly";
    public static final String SPEED_INVALID = "speed.invalid";

    // ==================== KICK ====================

    /** Messages kick */
    public static final String KICK_KICKED = "kick.kicked";
    /**
     * KICK_KICKED, KICK_MESSAGE and KICK_DEFAULT_REASON are three distinct keys under "kick.".
     */
    public static final String KICK_MESSAGE = "kick.message";
    public static final String KICK_DEFAULT_REASON = "kick.default-reason";

    // ==================== FREEZE ====================

    /** Messages freeze */
    public static final String FREEZE_FROZEN = "freeze.frozen";
    /**
     * Freeze and unfreeze each have a plain and a "-target" key, followed by three cannot-* keys
     * for moving, chatting and commands.
     */
    public static final String FREEZE_FROZEN_TARGET = "freeze.frozen-target";
    public static final String FREEZE_UNFROZEN = "freeze.unfrozen";
    public static final String FREEZE_UNFROZEN_TARGET = "freeze.unfrozen-target";
    public static final String FREEZE_CANNOT_MOVE = "freeze.cannot-move";
    public static final String FREEZE_CANNOT_CHAT = "freeze.cannot-chat";
    public static final String FREEZE_CANNOT_COMMAND = "freeze.cannot-command";

    // ==================== BROADCAST ====================

    /** Messages broadcast */
    public static final String BROADCAST_FORMAT = "broadcast.format";

    // ==================== SUICIDE ====================

    /** Messages suicide */
    public static final String SUICIDE_KILLED = "suicide.killed";

    // ==================== AFK ====================

    /** Messages afk */
    public static final String AFK_DISABLED = "afk.disabled";
    /**
     * Going AFK has two keys, "now-auto" and "now-manual", and both going away and coming back
     * have a broadcast key of their own.
     */
    public static final String AFK_NOW_AUTO = "afk.now-auto";
    public static final String AFK_NOW_MANUAL = "afk.now-manual";
    public static final String AFK_RETURN = "afk.return";
    public static final String AFK_BROADCAST = "afk.broadcast";
    public static final String AFK_RETURN_BROADCAST = "afk.return-broadcast";
    public static final String AFK_KICK_REASON = "afk.kick-reason";
    public static final String AFK_KICK_BROADCAST = "afk.kick-broadcast";

    // ==================== MESSAGES PRIVÉS ====================

    /** Messages privés */
    public static final String MSG_FORMAT_SENDER = "messages.format-sender";
    /**
     * Field prefix and key prefix differ here: MSG_ fields hold keys starting with "messages.", so
     * a search for "msg." in the key text finds none of them.
     */
    public static final String MSG_FORMAT_RECEIVER = "messages.format-receiver";
    public static final String MSG_NO_REPLY = "messages.no-reply";
    public static final String MSG_SELF = "messages.self";
    public static final String MSG_IGNORED = "messages.ignored";
    public static final String MSG_IGNORED_BY = "messages.ignored-by";

    // ==================== IGNORE ====================

    /** Messages ignore */
    public static final String IGNORE_ADDED = "ignore.added";
    /**
     * Ignore keys cover adding, removing, targeting oneself, and a list built from header, item,
     * empty and footer keys.
     */
    public static final String IGNORE_REMOVED = "ignore.removed";
    public static final String IGNORE_SELF = "ignore.self";
    public static final String IGNORE_LIST_HEADER = "ignore.list-header";
    public static final String IGNORE_LIST_ITEM = "ignore.list-item";
    public static final String IGNORE_LIST_EMPTY = "ignore.list-empty";
    public static final String IGNORE_LIST_FOOTER = "ignore.list-footer";

    // ==================== SOCIALSPY ====================

    /** Messages socialspy */
    public static final String SOCIALSPY_ENABLED = "socialspy.enabled";
    /**
     * Socialspy has enabled and disabled keys plus a separate format key.
     */
    public static final String SOCIALSPY_DISABLED = "socialspy.disabled";
    public static final String SOCIALSPY_FORMAT = "socialspy.format";

    // ==================== NICK ====================

    /** Messages nick */
    public static final String NICK_SET = "nick.set";
    /**
     * Setting and resetting a nickname each come with a "-other" key, and NICK_TAKEN is its own
     * key.
     */
    public static final String NICK_SET_OTHER = "nick.set-other";
    public static final String NICK_RESET = "nick.reset";
    public static final String NICK_RESET_OTHER = "nick.reset-other";
    public static final String NICK_INVALID = "nick.invalid";
    public static final String NICK_TAKEN = "nick.taken";

    // ==================== STATS ====================

    /** Messages stats */
    public static final String STATS_DISABLED = "stats.disabled";
    /**
     * Stats keys are a disabled key plus a header and footer, with no item key in this section.
     */
    public static final String STATS_HEADER = "stats.header";
    public static final String STATS_FOOTER = "stats.footer";

    // ==================== GUI ====================

    /** Messages GUI */
    public static final String GUI_DISABLED = "gui.disabled";
    /**
     * The GUI keys are separate from the "teleport." keys with similar names, so
     * "gui.homes.no-homes" and "teleport.home.no-homes" are two different keys.
     */
    public static final String GUI_HOMES_NO_HOMES = "gui.homes.no-homes";
    public static final String GUI_HOMES_USE_SETHOME = "gui.homes.use-sethome";
    public static final String GUI_HOMES_LIMIT_REACHED = "gui.homes.limit-reached";
    public static final String GUI_WARPS_NO_WARPS = "gui.warps.no-warps";
    public static final String GUI_WARPS_NO_PERMISSION = "gui.warps.no-permission";

    // ==================== RELOAD ====================

    /** Messages reload */
    public static final String RELOAD_STARTING = "reload.starting";
    /**
     * The success and error sides each have their own header and footer keys.
     */
    public static final String RELOAD_CONFIG_RELOADED = "reload.config-reloaded";
    public static final String RELOAD_MESSAGES_RELOADED = "reload.messages-reloaded";
    public static final String RELOAD_STORAGE_RELOADED = "reload.storage-reloaded";
    public static final String RELOAD_STORAGE_CHANGED = "reload.storage-changed";
    public static final String RELOAD_SUCCESS_HEADER = "reload.success-header";
    /**
     * RELOAD_SUCCESS_MESSAGE holds "reload.success" with no "-message" suffix, while
     * RELOAD_ERROR_MESSAGE holds "reload.error-message" and RELOAD_ERROR holds "reload.error", so
     * in this group a field name does not map to its key by a fixed rule.
     */
    public static final String RELOAD_SUCCESS_MESSAGE = "reload.success";
    public static final String RELOAD_SUCCESS_TIME = "reload.success-time";
    public static final String RELOAD_SUCCESS_FOOTER = "reload.success-footer";
    public static final String RELOAD_ERROR_HEADER = "reload.error-header";
    public static final String RELOAD_ERROR = "reload.error";
    public static final String RELOAD_ERROR_MESSAGE = "reload.error-message";
    public static final String RELOAD_ERROR_CONSOLE = "reload.error-console";
    public static final String RELOAD_ERROR_FOOTER = "reload.error-footer";

    // ==================== MIGRATE ====================

    /** Messages migrate */
    public static final String MIGRATE_SUCCESS = "migrate.success";
    /**
     * Migrate keys are success, error and "already-type".
     */
    public static final String MIGRATE_ERROR = "migrate.error";
    public static final String MIGRATE_ALREADY_TYPE = "migrate.already-type";

    // ==================== HELP ====================

    /** Messages help */
    public static final String HELP_HEADER = "help.header";
    /**
     * Help has a header and footer plus separate admin and player title keys.
     */
    public static final String HELP_ADMIN_TITLE = "help.admin-title";
    public static final String HELP_PLAYER_TITLE = "help.player-title";
    public static final String HELP_FOOTER = "help.footer";

    // ==================== JAIL ====================

    /** Messages jail */
    public static final String JAIL_JAILED = "jail.jailed";
    /**
     * Jail keys cover jailing and release, a missing jail, a player not jailed, creating, deleting
     * and listing jails, and three keys for a jailed player.
     */
    public static final String JAIL_RELEASED = "jail.released";
    public static final String JAIL_NOT_FOUND = "jail.not-found";
    public static final String JAIL_PLAYER_NOT_JAILED = "jail.player-not-jailed";
    public static final String JAIL_ALREADY_EXISTS = "jail.already-exists";
    public static final String JAIL_CREATED = "jail.created";
    public static final String JAIL_DELETED = "jail.deleted";
    public static final String JAIL_LIST_HEADER = "jail.list-header";
    public static final String JAIL_LIST_ITEM = "jail.list-item";
    public static final String JAIL_LIST_EMPTY = "jail.list-empty";
    public static final String JAIL_CANNOT_USE_COMMANDS = "jail.cannot-use-commands";
    public static final String JAIL_STILL_JAILED = "jail.still-jailed";
    public static final String JAIL_TIME_REMAINING = "jail.time-remaining";
}
