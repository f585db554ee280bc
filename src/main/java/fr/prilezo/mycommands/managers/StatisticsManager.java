package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.libs.hikari.HikariConfig;
import fr.prilezo.mycommands.libs.hikari.HikariDataSource;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Gestionnaire de statistiques
 * Tracking : téléports, homes créés, messages envoyés, etc.
 * Support YAML et MySQL (avec HikariCP)
 */
public class StatisticsManager {

    private final MyCommands plugin;
    private final boolean useMySQL;

    // YAML
    private File statsFile;
    private FileConfiguration statsConfig;

    // HikariCP (if MySQL)
    private HikariDataSource hikariDataSource;

    // Cache des statistiques (uuid -> stats)
    private final Map<UUID, PlayerStats> statsCache = new ConcurrentHashMap<>();

    // Statistiques globales
    private long totalTeleports = 0;
    private long totalHomesCreated = 0;
    private long totalMessagesSent = 0;

    /**
     * Constructeur
     * @param plugin Instance du plugin
     */
    public StatisticsManager(MyCommands plugin) {
        this.plugin = plugin;

        // Détecter le type de storage
        String storageType = plugin.getConfig().getString("storage.type", "yaml").toLowerCase();
        this.useMySQL = storageType.equals("mysql");

        if (useMySQL) {
            plugin.getLogger().info("StatisticsManager: Using MySQL storage");
            initializeMySQLTables();
        } else {
            plugin.getLogger().info("StatisticsManager: Using YAML storage");
            this.statsFile = new File(plugin.getDataFolder(), "statistics.yml");
            loadStatsFile();
        }

        // Charger stats globales
        loadGlobalStats();
    }

    /**
     * Charger le fichier statistics.yml
     *
     */
    private void loadStatsFile() {
        if (!statsFile.exists()) {
            try {
                statsFile.getParentFile().mkdirs();
                statsFile.createNewFile();
                plugin.getLogger().info("Created statistics.yml");
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to create statistics.yml: " + e.getMessage());
            }
        }

        this.statsConfig = YamlConfiguration.loadConfiguration(statsFile);
    }

    /**
     * Sauvegarder le fichier statistics.yml
     *
     */
    private void saveStatsFile() {
        try {
            statsConfig.save(statsFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save statistics.yml: " + e.getMessage());
        }
    }

    /**
     * Initialiser les tables MySQL
     *
     */
    private void initializeMySQLTables() {
        try {
            // Configuration HikariCP
            hikariDataSource = createDataSource(plugin);
            plugin.getLogger().info("StatisticsManager: HikariCP initialized");

            // Table player_statistics
            String createPlayerStats = "CREATE TABLE IF NOT EXISTS mycommands_player_statistics (" +
                "uuid VARCHAR(36) PRIMARY KEY, " +
                "teleports_home INT DEFAULT 0, " +
                "teleports_warp INT DEFAULT 0, " +
                "teleports_spawn INT DEFAULT 0, " +
                "teleports_tpa INT DEFAULT 0, " +
                "teleports_back INT DEFAULT 0, " +
                "teleports_admin INT DEFAULT 0, " +
                "homes_created INT DEFAULT 0, " +
                "messages_sent INT DEFAULT 0, " +
                "first_join BIGINT, " +
                "last_seen BIGINT)";

            // Table home_teleports (pour tracker les TP par home)
            String createHomeTeleports = "CREATE TABLE IF NOT EXISTS mycommands_home_teleports (" +
                "id INT AUTO_INCREMENT PRIMARY KEY, " +
                "uuid VARCHAR(36), " +
                "home_name VARCHAR(64), " +
                "teleport_count INT DEFAULT 0, " +
                "UNIQUE KEY unique_home (uuid, home_name))";

            // Table global_statistics
            String createGlobalStats = "CREATE TABLE IF NOT EXISTS mycommands_global_statistics (" +
                "stat_key VARCHAR(64) PRIMARY KEY, " +
                "stat_value BIGINT DEFAULT 0)";

            try (Connection conn = getConnection()) {
                conn.createStatement().execute(createPlayerStats);
                conn.createStatement().execute(createHomeTeleports);
                conn.createStatement().execute(createGlobalStats);
                plugin.getLogger().info("StatisticsManager: MySQL tables created/verified");
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to create MySQL statistics tables: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to initialize HikariCP for statistics: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Pool HikariCP sur les réglages storage.mysql.* (aussi celui de MySQLStorage)
     */
    public static HikariDataSource createDataSource(MyCommands plugin) {
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl("jdbc:mysql://" +
            plugin.getConfig().getString("storage.mysql.host", "localhost") + ":" +
            plugin.getConfig().getInt("storage.mysql.port", 3306) + "/" +
            plugin.getConfig().getString("storage.mysql.database", "mycommands"));
        config.setUsername(plugin.getConfig().getString("storage.mysql.username", "root"));
        config.setPassword(plugin.getConfig().getString("storage.mysql.password", ""));
        config.setMaximumPoolSize(plugin.getConfig().getInt("storage.mysql.pool-size", 10));
        config.setMinimumIdle(2);
        config.setMaxLifetime(1800000);
        config.setConnectionTimeout(5000);
        config.addDataSourceProperty("cachePrepStmts", "true");
        config.addDataSourceProperty("prepStmtCacheSize", "250");
        config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");
        config.addDataSourceProperty("useServerPrepStmts", "true");
        return new HikariDataSource(config);
    }

    /**
     * Get a connection from HikariCP
     *
     */
    private Connection getConnection() throws SQLException {
        if (hikariDataSource == null) {
            throw new SQLException("HikariDataSource is not initialized");
        }
        return hikariDataSource.getConnection();
    }

    // ========== Types de téléportation ==========

    /**
     * Enum pour les types de téléportation
     */
    public enum TeleportType {
        HOME,
        WARP,
        SPAWN,
        TPA,
        BACK,
        ADMIN
    }

    // ========== Incrémenter compteurs ==========

    /**
     * Incrémenter compteur de téléportation
     * @param player Joueur
     * @param type Type de téléportation
     */
    public void incrementTeleports(Player player, TeleportType type) {
        PlayerStats stats = getOrCreateStats(player.getUniqueId());
        stats.incrementTeleports(type);
        totalTeleports++;

        // Sauvegarder
        saveStatsAsync(player.getUniqueId());
    }

    /**
     * Incrémenter compteur de téléportation vers un home spécifique
     * @param player Joueur
     * @param homeName Nom du home
     */
    public void incrementHomeTeleport(Player player, String homeName) {
        PlayerStats stats = getOrCreateStats(player.getUniqueId());
        stats.incrementTeleports(TeleportType.HOME);
        stats.incrementHomeTeleport(homeName);
        totalTeleports++;

        // Sauvegarder
        saveStatsAsync(player.getUniqueId());
    }

    /**
     * Obtenir compteur de téléportations pour un home spécifique
     * @param player Joueur
     * @param homeName Nom du home
     * @return Nombre de téléportations
     */
    public int getHomeTeleports(Player player, String homeName) {
        return getHomeTeleports(player.getUniqueId(), homeName);
    }

    /**
     * Obtenir compteur de téléportations pour un home spécifique par UUID
     * @param uuid UUID du joueur
     * @param homeName Nom du home
     * @return Nombre de téléportations
     */
    public int getHomeTeleports(UUID uuid, String homeName) {
        PlayerStats stats = getStats(uuid);
        return stats.getHomeTeleports(homeName);
    }

    /**
     * Obtenir compteur de téléportation
     * @param uuid UUID du joueur
     * @param type Type de téléportation
     * @return Nombre de téléportations
     */
    public int getTeleports(UUID uuid, TeleportType type) {
        PlayerStats stats = getStats(uuid);
        return stats.getTeleports(type);
    }

    /**
     * Obtenir total téléportations
     * @param uuid UUID du joueur
     * @return Nombre total de téléportations
     */
    public int getTotalTeleports(UUID uuid) {
        PlayerStats stats = getStats(uuid);
        return stats.getTotalTeleports();
    }

    /**
     * Incrémenter compteur de homes créés
     * @param player Joueur
     */
    public void incrementHomesCreated(Player player) {
        PlayerStats stats = getOrCreateStats(player.getUniqueId());
        stats.incrementHomesCreated();
        totalHomesCreated++;

        // Sauvegarder
        saveStatsAsync(player.getUniqueId());
    }

    /**
     * Obtenir nombre de homes créés
     * @param uuid UUID du joueur
     * @return Nombre de homes créés
     */
    public int getHomesCreated(UUID uuid) {
        PlayerStats stats = getStats(uuid);
        return stats.getHomesCreated();
    }

    /**
     * Retirer les stats d'un home supprimé avec l'UUID du joueur
     * @param uuid UUID du joueur
     * @param homeName Nom du home
     */
    public void removeHomeStats(UUID uuid, String homeName) {
        PlayerStats stats = getStats(uuid);
        stats.removeHomeStats(homeName);

        // Sauvegarder
        saveStatsAsync(uuid);
    }

    /**
     * Incrémenter compteur de messages envoyés
     * @param player Joueur
     */
    public void incrementMessagesSent(Player player) {
        PlayerStats stats = getOrCreateStats(player.getUniqueId());
        stats.incrementMessagesSent();
        totalMessagesSent++;

        // Sauvegarder
        saveStatsAsync(player.getUniqueId());
    }

    /**
     * Obtenir nombre de messages envoyés
     * @param uuid UUID du joueur
     * @return Nombre de messages
     */
    public int getMessagesSent(UUID uuid) {
        PlayerStats stats = getStats(uuid);
        return stats.getMessagesSent();
    }

    // ========== Statistiques joueur ==========

    /**
     * Obtenir statistiques d'un joueur
     * @param uuid UUID du joueur
     * @return PlayerStats
     */
    public PlayerStats getStats(UUID uuid) {
        return getOrCreateStats(uuid);
    }

    /**
     * Obtenir ou créer statistiques d'un joueur
     * @param uuid UUID du joueur
     * @return PlayerStats
     */
    private PlayerStats getOrCreateStats(UUID uuid) {
        PlayerStats stats = statsCache.computeIfAbsent(uuid, k -> loadStats(k));
        // Stats that could not be loaded are not cached, so they never overwrite the stored ones
        return stats != null ? stats : new PlayerStats();
    }

    /**
     * Charger statistiques d'un joueur depuis le stockage
     * @param uuid UUID du joueur
     * @return PlayerStats, ou null si le chargement MySQL a échoué
     */
    private synchronized PlayerStats loadStats(UUID uuid) {
        if (useMySQL) {
            return loadStatsMySQL(uuid);
        } else {
            return loadStatsYAML(uuid);
        }
    }

    /**
     * Charger statistiques depuis YAML
     * @param uuid UUID du joueur
     * @return PlayerStats
     */
    private PlayerStats loadStatsYAML(UUID uuid) {
        String path = "players." + uuid.toString();
        if (!statsConfig.contains(path)) {
            return new PlayerStats();
        }

        ConfigurationSection section = statsConfig.getConfigurationSection(path);
        if (section == null) {
            return new PlayerStats();
        }

        // Créer une Map avec les clés en String
        Map<String, Object> data = new HashMap<>();

        // Charger teleports
        if (section.contains("teleports")) {
            data.put("teleports", section.getConfigurationSection("teleports").getValues(false));
        }

        // Charger home teleports
        if (section.contains("homeTeleports")) {
            data.put("homeTeleports", section.getConfigurationSection("homeTeleports").getValues(false));
        }

        // Charger autres stats
        data.put("homesCreated", section.getInt("homesCreated", 0));
        data.put("messagesSent", section.getInt("messagesSent", 0));
        data.put("firstJoin", section.getLong("firstJoin", System.currentTimeMillis()));
        data.put("lastSeen", section.getLong("lastSeen", System.currentTimeMillis()));

        return PlayerStats.fromMap(data);
    }

    /**
     * Charger statistiques depuis MySQL
     * @param uuid UUID du joueur
     * @return PlayerStats
     */
    private PlayerStats loadStatsMySQL(UUID uuid) {
        PlayerStats stats = new PlayerStats();

        // Charger stats générales
        String sql = "SELECT * FROM mycommands_player_statistics WHERE uuid = ?";

        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, uuid.toString());

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    stats.teleports.put(TeleportType.HOME, rs.getInt("teleports_home"));
                    stats.teleports.put(TeleportType.WARP, rs.getInt("teleports_warp"));
                    stats.teleports.put(TeleportType.SPAWN, rs.getInt("teleports_spawn"));
                    stats.teleports.put(TeleportType.TPA, rs.getInt("teleports_tpa"));
                    stats.teleports.put(TeleportType.BACK, rs.getInt("teleports_back"));
                    stats.teleports.put(TeleportType.ADMIN, rs.getInt("teleports_admin"));
                    stats.setHomesCreated(rs.getInt("homes_created"));
                    stats.setMessagesSent(rs.getInt("messages_sent"));
                    stats.setFirstJoin(rs.getLong("first_join"));
                    stats.setLastSeen(rs.getLong("last_seen"));
                }
            }

        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to load stats from MySQL for " + uuid + ": " + e.getMessage());
            return null;
        }

        // Charger les téléportations par home
        String homeTpSql = "SELECT home_name, teleport_count FROM mycommands_home_teleports WHERE uuid = ?";
        try (Connection conn = getConnection();
             PreparedStatement homeTpPs = conn.prepareStatement(homeTpSql)) {
            homeTpPs.setString(1, uuid.toString());

            try (ResultSet homeTpRs = homeTpPs.executeQuery()) {
                while (homeTpRs.next()) {
                    String homeName = homeTpRs.getString("home_name");
                    int count = homeTpRs.getInt("teleport_count");
                    stats.homeTeleports.put(homeName, count);
                }
            }

        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to load home teleports from MySQL for " + uuid + ": " + e.getMessage());
            return null;
        }

        return stats;
    }

    /**
     * Sauvegarder statistiques de manière asynchrone
     * @param uuid UUID du joueur
     */
    private void saveStatsAsync(UUID uuid) {
        PlayerStats stats = statsCache.get(uuid);
        if (stats == null) {
            return;
        }

        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            saveStats(uuid, stats);
        });
    }

    /**
     * Sauvegarder statistiques
     * @param uuid UUID du joueur
     * @param stats PlayerStats
     */
    private synchronized void saveStats(UUID uuid, PlayerStats stats) {
        if (useMySQL) {
            saveStatsMySQL(uuid, stats);
        } else {
            saveStatsYAML(uuid, stats);
        }
    }

    /**
     * Sauvegarder statistiques dans YAML
     * @param uuid UUID du joueur
     * @param stats PlayerStats
     */
    private void saveStatsYAML(UUID uuid, PlayerStats stats) {
        String path = "players." + uuid.toString();
        Map<String, Object> data = stats.toMap();

        // Sauvegarder teleports
        Map<TeleportType, Integer> teleports = (Map<TeleportType, Integer>) data.get("teleports");
        for (Map.Entry<TeleportType, Integer> entry : teleports.entrySet()) {
            statsConfig.set(path + ".teleports." + entry.getKey().name(), entry.getValue());
        }

        // Sauvegarder home teleports
        Map<String, Integer> homeTeleports = (Map<String, Integer>) data.get("homeTeleports");
        statsConfig.set(path + ".homeTeleports", null); // Effacer l'ancienne section
        for (Map.Entry<String, Integer> entry : homeTeleports.entrySet()) {
            statsConfig.set(path + ".homeTeleports." + entry.getKey(), entry.getValue());
        }

        // Sauvegarder autres stats
        statsConfig.set(path + ".homesCreated", data.get("homesCreated"));
        statsConfig.set(path + ".messagesSent", data.get("messagesSent"));
        statsConfig.set(path + ".firstJoin", data.get("firstJoin"));
        statsConfig.set(path + ".lastSeen", data.get("lastSeen"));

        saveStatsFile();
    }

    /**
     * Sauvegarder statistiques dans MySQL
     * @param uuid UUID du joueur
     * @param stats PlayerStats
     */
    private void saveStatsMySQL(UUID uuid, PlayerStats stats) {
        // Sauvegarder stats générales
        String sql = "INSERT INTO mycommands_player_statistics (uuid, teleports_home, teleports_warp, teleports_spawn, " +
                     "teleports_tpa, teleports_back, teleports_admin, homes_created, messages_sent, first_join, last_seen) " +
                     "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                     "ON DUPLICATE KEY UPDATE " +
                     "teleports_home = VALUES(teleports_home), " +
                     "teleports_warp = VALUES(teleports_warp), " +
                     "teleports_spawn = VALUES(teleports_spawn), " +
                     "teleports_tpa = VALUES(teleports_tpa), " +
                     "teleports_back = VALUES(teleports_back), " +
                     "teleports_admin = VALUES(teleports_admin), " +
                     "homes_created = VALUES(homes_created), " +
                     "messages_sent = VALUES(messages_sent), " +
                     "first_join = VALUES(first_join), " +
                     "last_seen = VALUES(last_seen)";

        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, uuid.toString());
            ps.setInt(2, stats.getTeleports(TeleportType.HOME));
            ps.setInt(3, stats.getTeleports(TeleportType.WARP));
            ps.setInt(4, stats.getTeleports(TeleportType.SPAWN));
            ps.setInt(5, stats.getTeleports(TeleportType.TPA));
            ps.setInt(6, stats.getTeleports(TeleportType.BACK));
            ps.setInt(7, stats.getTeleports(TeleportType.ADMIN));
            ps.setInt(8, stats.getHomesCreated());
            ps.setInt(9, stats.getMessagesSent());
            ps.setLong(10, stats.getFirstJoin());
            ps.setLong(11, stats.getLastSeen());

            ps.executeUpdate();

            // Sauvegarder les téléportations par home
            // Supprimer les anciennes entrées
            String deleteHomeTpSql = "DELETE FROM mycommands_home_teleports WHERE uuid = ?";
            try (PreparedStatement deletePs = conn.prepareStatement(deleteHomeTpSql)) {
                deletePs.setString(1, uuid.toString());
                deletePs.executeUpdate();
            }

            // Insérer les nouvelles entrées
            String insertHomeTpSql = "INSERT INTO mycommands_home_teleports (uuid, home_name, teleport_count) VALUES (?, ?, ?)";
            try (PreparedStatement insertPs = conn.prepareStatement(insertHomeTpSql)) {
                for (Map.Entry<String, Integer> entry : stats.getAllHomeTeleports().entrySet()) {
                    insertPs.setString(1, uuid.toString());
                    insertPs.setString(2, entry.getKey());
                    insertPs.setInt(3, entry.getValue());
                    insertPs.addBatch();
                }
                insertPs.executeBatch();
            }

        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to save stats to MySQL for " + uuid + ": " + e.getMessage());
        }
    }

    /**
     * Réinitialiser statistiques d'un joueur
     * @param uuid UUID du joueur
     */
    public void resetStats(UUID uuid) {
        PlayerStats stats = getOrCreateStats(uuid);
        stats.reset();
        saveStatsAsync(uuid);
    }

    // ========== Statistiques globales ==========

    /**
     * Charger statistiques globales
     *
     */
    private void loadGlobalStats() {
        if (useMySQL) {
            loadGlobalStatsMySQL();
        } else {
            loadGlobalStatsYAML();
        }
    }

    /**
     * Charger statistiques globales depuis YAML
     *
     */
    private void loadGlobalStatsYAML() {
        this.totalTeleports = statsConfig.getLong("global.totalTeleports", 0);
        this.totalHomesCreated = statsConfig.getLong("global.totalHomesCreated", 0);
        this.totalMessagesSent = statsConfig.getLong("global.totalMessagesSent", 0);
    }

    /**
     * Charger statistiques globales depuis MySQL
     *
     */
    private void loadGlobalStatsMySQL() {
        String sql = "SELECT stat_key, stat_value FROM mycommands_global_statistics";

        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(sql);
             ResultSet rs = ps.executeQuery()) {

            while (rs.next()) {
                String key = rs.getString("stat_key");
                long value = rs.getLong("stat_value");

                switch (key) {
                    case "totalTeleports":
                        this.totalTeleports = value;
                        break;
                    case "totalHomesCreated":
                        this.totalHomesCreated = value;
                        break;
                    case "totalMessagesSent":
                        this.totalMessagesSent = value;
                        break;
                }
            }

        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to load global stats from MySQL: " + e.getMessage());
        }
    }

    /**
     * Sauvegarder statistiques globales
     *
     */
    private synchronized void saveGlobalStats() {
        if (useMySQL) {
            saveGlobalStatsMySQL();
        } else {
            saveGlobalStatsYAML();
        }
    }

    /**
     * Sauvegarder statistiques globales dans YAML
     *
     */
    private void saveGlobalStatsYAML() {
        statsConfig.set("global.totalTeleports", totalTeleports);
        statsConfig.set("global.totalHomesCreated", totalHomesCreated);
        statsConfig.set("global.totalMessagesSent", totalMessagesSent);
        saveStatsFile();
    }

    /**
     * Sauvegarder statistiques globales dans MySQL
     *
     */
    private void saveGlobalStatsMySQL() {
        String sql = "INSERT INTO mycommands_global_statistics (stat_key, stat_value) VALUES (?, ?) " +
                     "ON DUPLICATE KEY UPDATE stat_value = VALUES(stat_value)";

        try (Connection conn = getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {

            ps.setString(1, "totalTeleports");
            ps.setLong(2, totalTeleports);
            ps.addBatch();

            ps.setString(1, "totalHomesCreated");
            ps.setLong(2, totalHomesCreated);
            ps.addBatch();

            ps.setString(1, "totalMessagesSent");
            ps.setLong(2, totalMessagesSent);
            ps.addBatch();

            ps.executeBatch();

        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to save global stats to MySQL: " + e.getMessage());
        }
    }

    /**
     * Obtenir statistiques globales
     * @return Total téléportations
     */
    public long getGlobalTeleports() {
        return totalTeleports;
    }

    /**
     * Obtenir statistiques globales
     * @return Total homes créés
     */
    public long getGlobalHomesCreated() {
        return totalHomesCreated;
    }

    /**
     * Obtenir statistiques globales
     * @return Total messages envoyés
     */
    public long getGlobalMessagesSent() {
        return totalMessagesSent;
    }

    // ========== Top statistiques ==========

    /**
     * Obtenir top téléportations
     * @param limit Limite
     * @return Map UUID -> nombre
     */
    public Map<UUID, Integer> getTopTeleports(int limit) {
        Map<UUID, Integer> top = new LinkedHashMap<>();

        statsCache.entrySet().stream()
            .sorted((e1, e2) -> Integer.compare(e2.getValue().getTotalTeleports(), e1.getValue().getTotalTeleports()))
            .limit(limit)
            .forEach(e -> top.put(e.getKey(), e.getValue().getTotalTeleports()));

        return top;
    }

    /**
     * Obtenir top homes créés
     * @param limit Limite
     * @return Map UUID -> nombre
     */
    public Map<UUID, Integer> getTopHomesCreated(int limit) {
        Map<UUID, Integer> top = new LinkedHashMap<>();

        statsCache.entrySet().stream()
            .sorted((e1, e2) -> Integer.compare(e2.getValue().getHomesCreated(), e1.getValue().getHomesCreated()))
            .limit(limit)
            .forEach(e -> top.put(e.getKey(), e.getValue().getHomesCreated()));

        return top;
    }

    /**
     * Obtenir top messages envoyés
     * @param limit Limite
     * @return Map UUID -> nombre
     */
    public Map<UUID, Integer> getTopMessagesSent(int limit) {
        Map<UUID, Integer> top = new LinkedHashMap<>();

        statsCache.entrySet().stream()
            .sorted((e1, e2) -> Integer.compare(e2.getValue().getMessagesSent(), e1.getValue().getMessagesSent()))
            .limit(limit)
            .forEach(e -> top.put(e.getKey(), e.getValue().getMessagesSent()));

        return top;
    }

    // ========== Shutdown ==========

    /**
     * Sauvegarder toutes les statistiques
     */
    public void saveAll() {
        plugin.getLogger().info("Saving all statistics...");

        // Sauvegarder stats joueurs
        for (Map.Entry<UUID, PlayerStats> entry : statsCache.entrySet()) {
            saveStats(entry.getKey(), entry.getValue());
        }

        // Sauvegarder stats globales
        saveGlobalStats();

        plugin.getLogger().info("Statistics saved for " + statsCache.size() + " players");
    }

    /**
     * Vider le cache et sauvegarder
     */
    public void shutdown() {
        saveAll();
        statsCache.clear();

        // Fermer HikariCP si MySQL
        if (useMySQL && hikariDataSource != null) {
            hikariDataSource.close();
            plugin.getLogger().info("StatisticsManager: HikariCP closed");
        }

        plugin.getLogger().info("StatisticsManager shutdown complete");
    }

    /**
     * Afficher statistiques de l'instance
     *
     */
    public void printStats() {
        plugin.getLogger().info("=== StatisticsManager Stats ===");
        plugin.getLogger().info("Storage type: " + (useMySQL ? "MySQL" : "YAML"));
        plugin.getLogger().info("Cached players: " + statsCache.size());
        plugin.getLogger().info("Global teleports: " + totalTeleports);
        plugin.getLogger().info("Global homes created: " + totalHomesCreated);
        plugin.getLogger().info("Global messages sent: " + totalMessagesSent);
    }

    // ========== Classe PlayerStats ==========

    /**
     * Classe interne représentant les statistiques d'un joueur
     */
    public static class PlayerStats {

        private final Map<TeleportType, Integer> teleports = new ConcurrentHashMap<>();
        private final Map<String, Integer> homeTeleports = new ConcurrentHashMap<>(); // Stats par nom de home
        private int homesCreated = 0;
        private int messagesSent = 0;
        private long firstJoin = System.currentTimeMillis();
        private long lastSeen = System.currentTimeMillis();

        /**
         * Constructeur
         */
        public PlayerStats() {
            // Initialiser compteurs de téléportation
            for (TeleportType type : TeleportType.values()) {
                teleports.put(type, 0);
            }
        }

        /**
         * Incrémenter compteur de téléportation
         * @param type Type de téléportation
         */
        public void incrementTeleports(TeleportType type) {
            teleports.put(type, teleports.getOrDefault(type, 0) + 1);
            updateLastSeen();
        }

        /**
         * Obtenir compteur de téléportation
         * @param type Type de téléportation
         * @return Nombre de téléportations
         */
        public int getTeleports(TeleportType type) {
            return teleports.getOrDefault(type, 0);
        }

        /**
         * Obtenir total téléportations
         * @return Nombre total
         */
        public int getTotalTeleports() {
            return teleports.values().stream().mapToInt(Integer::intValue).sum();
        }

        /**
         * Obtenir toutes les téléportations
         * @return Map des types de téléportation
         */
        public Map<TeleportType, Integer> getAllTeleports() {
            return new HashMap<>(teleports);
        }

        /**
         * Incrémenter compteur de téléportations pour un home spécifique
         * @param homeName Nom du home
         */
        public void incrementHomeTeleport(String homeName) {
            homeTeleports.put(homeName, homeTeleports.getOrDefault(homeName, 0) + 1);
            updateLastSeen();
        }

        /**
         * Obtenir compteur de téléportations pour un home spécifique
         * @param homeName Nom du home
         * @return Nombre de téléportations
         */
        public int getHomeTeleports(String homeName) {
            return homeTeleports.getOrDefault(homeName, 0);
        }

        /**
         * Obtenir toutes les téléportations par home
         * @return Map des homes
         */
        public Map<String, Integer> getAllHomeTeleports() {
            return new HashMap<>(homeTeleports);
        }

        /**
         * Supprimer les stats d'un home supprimé
         * @param homeName Nom du home à supprimer
         */
        public void removeHomeStats(String homeName) {
            homeTeleports.remove(homeName);
        }

        /**
         * Incrémenter homes créés
         */
        public void incrementHomesCreated() {
            homesCreated++;
            updateLastSeen();
        }

        /**
         * Obtenir nombre de homes créés
         * @return Nombre de homes
         */
        public int getHomesCreated() {
            return homesCreated;
        }

        /**
         * Définir nombre de homes (pour chargement)
         * @param count Nombre de homes
         */
        public void setHomesCreated(int count) {
            this.homesCreated = count;
        }

        /**
         * Incrémenter messages envoyés
         */
        public void incrementMessagesSent() {
            messagesSent++;
            updateLastSeen();
        }

        /**
         * Obtenir messages envoyés
         * @return Nombre de messages
         */
        public int getMessagesSent() {
            return messagesSent;
        }

        /**
         * Définir messages envoyés (pour chargement)
         * @param count Nombre de messages
         */
        public void setMessagesSent(int count) {
            this.messagesSent = count;
        }

        /**
         * Obtenir première connexion
         * @return Timestamp
         */
        public long getFirstJoin() {
            return firstJoin;
        }

        /**
         * Définir première connexion (pour chargement)
         * @param timestamp Timestamp
         */
        public void setFirstJoin(long timestamp) {
            this.firstJoin = timestamp;
        }

        /**
         * Obtenir dernière connexion
         * @return Timestamp
         */
        public long getLastSeen() {
            return lastSeen;
        }

        /**
         * Définir dernière connexion (pour chargement)
         * @param timestamp Timestamp
         */
        public void setLastSeen(long timestamp) {
            this.lastSeen = timestamp;
        }

        /**
         * Mettre à jour dernière connexion
         */
        public void updateLastSeen() {
            this.lastSeen = System.currentTimeMillis();
        }

        /**
         * Réinitialiser statistiques
         */
        public void reset() {
            teleports.clear();
            for (TeleportType type : TeleportType.values()) {
                teleports.put(type, 0);
            }
            homeTeleports.clear();
            homesCreated = 0;
            messagesSent = 0;
        }

        /**
         * Convertir en Map
         * @return Map
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();

            // Téléportations par type
            map.put("teleports", new HashMap<>(teleports));

            // Téléportations par home
            map.put("homeTeleports", new HashMap<>(homeTeleports));
            map.put("homesCreated", homesCreated);
            map.put("messagesSent", messagesSent);
            map.put("firstJoin", firstJoin);
            map.put("lastSeen", lastSeen);

            return map;
        }

        /**
         * Créer depuis Map
         * @param map Map
         * @return PlayerStats
         */
        public static PlayerStats fromMap(Map<String, Object> map) {
            PlayerStats stats = new PlayerStats();

            // Téléportations par type
            if (map.containsKey("teleports")) {
                Map<String, Integer> tpMap = (Map<String, Integer>) map.get("teleports");
                for (Map.Entry<String, Integer> entry : tpMap.entrySet()) {
                    try {
                        TeleportType type = TeleportType.valueOf(entry.getKey());
                        stats.teleports.put(type, entry.getValue());
                    } catch (IllegalArgumentException e) {
                        // Ignorer type invalide
                    }
                }
            }

            // Téléportations par home
            if (map.containsKey("homeTeleports")) {
                Map<String, Integer> homeTpMap = (Map<String, Integer>) map.get("homeTeleports");
                stats.homeTeleports.putAll(homeTpMap);
            }

            if (map.containsKey("homesCreated")) {
                stats.homesCreated = (Integer) map.get("homesCreated");
            }

            if (map.containsKey("messagesSent")) {
                stats.messagesSent = (Integer) map.get("messagesSent");
            }

            if (map.containsKey("firstJoin")) {
                stats.firstJoin = (Long) map.get("firstJoin");
            }

            if (map.containsKey("lastSeen")) {
                stats.lastSeen = (Long) map.get("lastSeen");
            }

            return stats;
        }

        /**
         * Afficher stats
         *
         */
        @Override
        public String toString() {
            return "PlayerStats{" +
                    "totalTeleports=" + getTotalTeleports() +
                    ", homesCreated=" + homesCreated +
                    ", messagesSent=" + messagesSent +
                    ", trackedHomes=" + homeTeleports.size() +
                    '}';
        }
    }
}
