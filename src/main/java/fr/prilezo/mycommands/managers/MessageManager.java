/*
 * Loads the player-facing texts for the configured language from languages/messages_<language>.yml
 * in the plugin folder, copying the bundled file there when it is missing and using the jar copy
 * as defaults. Every leaf value is kept in a string cache, and getMessage reads that cache before
 * falling back to the config. The send, broadcast and console methods fetch a text, replace
 * "{name}" placeholders, and turn '&' codes into chat colors. setLanguage and reload rebuild the
 * config and the cache for the new language.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MessageManager {

    private final MyCommands plugin;
    private FileConfiguration messages;
    private File messagesFile;
    private String language;
    /**
     * Maps full dotted paths to raw text; it also remembers the fallback text for unknown keys
     * until the next load.
     */
    private final Map<String, String> messageCache = new HashMap<>();

    public MessageManager(MyCommands plugin) {
        this.plugin = plugin;
        // The language defaults to "en" when the main config does not set it.
        this.language = plugin.getConfig().getString("language", "en");
        loadMessages();
    }

    private void loadMessages() {
        String fileName = "messages_" + language + ".yml";
        String resourcePath = "languages/" + fileName;

        // Create languages folder in data folder
        File languagesFolder = new File(plugin.getDataFolder(), "languages");
        if (!languagesFolder.exists()) {
            languagesFolder.mkdirs();
        }

        messagesFile = new File(languagesFolder, fileName);

        // Copy the bundled language file if it is missing
        if (!messagesFile.exists()) {
            try {
                // With replace set to false the resource lands at the same relative path in the
                // data folder, which is messagesFile; a resource missing from the jar throws
                // IllegalArgumentException.
                plugin.saveResource(resourcePath, false);
            } catch (IllegalArgumentException e) {
                // Language file doesn't exist in resources, an empty config is loaded below
            }
        }

        messages = YamlConfiguration.loadConfiguration(messagesFile);

        // Set defaults from the jar resource if available
        InputStream defaultStream = plugin.getResource(resourcePath);
        if (defaultStream != null) {
            YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(
                    new InputStreamReader(defaultStream, StandardCharsets.UTF_8)
            );
            messages.setDefaults(defaultConfig);
        }

        cacheAllMessages();
    }

    private void cacheAllMessages() {
        messageCache.clear();
        // Deep keys include section nodes such as "jail"; only leaf paths like "jail.still-jailed"
        // are cached.
        for (String key : messages.getKeys(true)) {
            if (!messages.isConfigurationSection(key)) {
                messageCache.put(key, messages.getString(key));
            }
        }
    }

    public String getMessage(String key) {
        String message = messageCache.get(key);
        // On a cache miss the fallback text is stored too, so later calls for the same unknown key
        // skip the config until the next reload.
        if (message == null) {
            message = messages.getString(key, "&cMessage not found: " + key);
            messageCache.put(key, message);
        }
        return message;
    }

    public String getMessage(String key, Placeholder... placeholders) {
        String message = getMessage(key);
        // Each token is replaced everywhere in the text in argument order, so "{player} jailed"
        // with player=Steve gives "Steve jailed".
        for (Placeholder placeholder : placeholders) {
            message = message.replace(placeholder.getKey(), placeholder.getValue());
        }
        return message;
    }

    public void sendMessage(CommandSender sender, String key) {
        String message = getMessage(key);
        sender.sendMessage(colorize(message));
    }

    public void sendMessage(CommandSender sender, String key, Placeholder... placeholders) {
        String message = getMessage(key, placeholders);
        sender.sendMessage(colorize(message));
    }

    public void sendMessage(Iterable<? extends CommandSender> senders, String key) {
        // Colorized once and then sent unchanged to each sender.
        String message = colorize(getMessage(key));
        for (CommandSender sender : senders) {
            sender.sendMessage(message);
        }
    }

    public void sendMessage(Iterable<? extends CommandSender> senders, String key, Placeholder... placeholders) {
        String message = colorize(getMessage(key, placeholders));
        for (CommandSender sender : senders) {
            sender.sendMessage(message);
        }
    }

    public void sendConsoleMessage(String key) {
        String message = getMessage(key);
        // Colorizing before stripping removes both '&' codes and ready-made color codes from the
        // console line.
        plugin.getLogger().info(ChatColor.stripColor(colorize(message)));
    }

    public void sendConsoleMessage(String key, Placeholder... placeholders) {
        String message = getMessage(key, placeholders);
        plugin.getLogger().info(ChatColor.stripColor(colorize(message)));
    }

    public void broadcast(String key) {
        String message = colorize(getMessage(key));
        plugin.getServer().broadcastMessage(message);
    }

    public void broadcast(String key, Placeholder... placeholders) {
        String message = colorize(getMessage(key, placeholders));
        plugin.getServer().broadcastMessage(message);
    }

    public void broadcast(String key, String permission) {
        String message = colorize(getMessage(key));
        // Only online players holding the permission receive it; the console gets nothing.
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
            }
        }
    }

    public void broadcast(String key, String permission, Placeholder... placeholders) {
        String message = colorize(getMessage(key, placeholders));
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
            }
        }
    }

    public String colorize(String text) {
        // A null text becomes an empty string instead of being passed to ChatColor.
        if (text == null) return "";
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public String stripColor(String text) {
        if (text == null) return "";
        return ChatColor.stripColor(colorize(text));
    }

    public Placeholder placeholder(String key, String value) {
        return new Placeholder(key, value);
    }

    public Placeholder placeholder(String key, int value) {
        return new Placeholder(key, String.valueOf(value));
    }

    public Placeholder placeholder(String key, long value) {
        return new Placeholder(key, String.valueOf(value));
    }

    public Placeholder placeholder(String key, double value) {
        return new Placeholder(key, String.valueOf(value));
    }

    public boolean hasMessage(String key) {
        return messageCache.containsKey(key) || messages.contains(key);
    }

    public String getRawMessage(String key) {
        // Unlike getMessage, this stores nothing and its fallback text has no color prefix; the
        // config lookup for the default argument runs even when the key is cached.
        return messageCache.getOrDefault(key, messages.getString(key, "Message not found: " + key));
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        // The choice is saved to the main config, so reload and the next start keep the same
        // language.
        this.language = language;
        plugin.getConfig().set("language", language);
        plugin.saveConfig();
        loadMessages();
    }

    public void reload() {
        this.language = plugin.getConfig().getString("language", "en");
        loadMessages();
        plugin.getLogger().info("Messages reloaded: " + language.toUpperCase());
    }

    public void save() {
        try {
            // Writes to the file of the current language.
            messages.save(messagesFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save messages: " + e.getMessage());
        }
    }

    public FileConfiguration getMessagesConfig() {
        return messages;
    }

    public static class Placeholder {
        private final String key;
        private final String value;

        public Placeholder(String key, String value) {
            // Braces are added here, so callers pass "player" rather than "{player}"; a null value
            // is replaced by an empty string.
            this.key = "{" + key + "}";
            this.value = value != null ? value : "";
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Stores bare names and adds the braces in build; naming the same placeholder twice keeps the
     * last value.
     */
    public static class MessageBuilder {
        private final MessageManager manager;
        private String key;
        private final Map<String, String> placeholders = new HashMap<>();

        public MessageBuilder(MessageManager manager) {
            this.manager = manager;
        }

        public MessageBuilder key(String key) {
            this.key = key;
            return this;
        }

        public MessageBuilder placeholder(String key, String value) {
            this.placeholders.put(key, value);
            return this;
        }

        public MessageBuilder placeholder(String key, int value) {
            this.placeholders.put(key, String.valueOf(value));
            return this;
        }

        public MessageBuilder placeholder(String key, double value) {
            this.placeholders.put(key, String.valueOf(value));
            return this;
        }

        public String build() {
            String message = manager.getMessage(key);
            // HashMap order decides which placeholder is replaced first.
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                message = message.replace("{" + entry.getKey() + "}", entry.getValue());
            }
            return message;
        }

        public void send(CommandSender sender) {
            sender.sendMessage(manager.colorize(build()));
        }

        public void broadcast() {
            manager.plugin.getServer().broadcastMessage(manager.colorize(build()));
        }
    }

    public MessageBuilder builder() {
        return new MessageBuilder(this);
    }

    /**
     * The separator goes between items only, so ["a","b"] gives "a", the separator, then "b", and
     * an empty list gives "".
     */
    public String formatList(Iterable<String> items) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : items) {
            if (count > 0) {
                builder.append(getMessage("general.list-separator"));
            }
            builder.append(item);
            count++;
        }
        return builder.toString();
    }

    /**
     * Picks the largest unit and truncates: 3599 gives 59 minutes and 5400 gives 1 hour; negative
     * values fall into the seconds branch.
     */
    public String formatTime(long seconds) {
        if (seconds < 60) {
            return getMessage("time.seconds", placeholder("seconds", (int) seconds));
        } else if (seconds < 3600) {
            int minutes = (int) (seconds / 60);
            return getMessage("time.minutes", placeholder("minutes", minutes));
        } else if (seconds < 86400) {
            int hours = (int) (seconds / 3600);
            return getMessage("time.hours", placeholder("hours", hours));
        } else {
            int days = (int) (seconds / 86400);
            return getMessage("time.days", placeholder("days", days));
        }
    }

    public String formatMoney(double amount) {
        String symbol = plugin.getConfig().getString("economy.currency-symbol", "$");
        // Always two decimals, so 3.456 with symbol "$" gives "$3.46"; String.format uses the
        // default locale, which decides the decimal mark.
        return symbol + String.format("%.2f", amount);
    }
}
