/*
 * Stores homes, warps, the spawn, ignore lists and per-player flags and nicknames in MySQL through
 * a Hikari connection pool. The constructor creates any missing tables and, if that fails, closes
 * the pool and throws, so an instance exists only with its tables in place. Every public method is
 * a thin wrapper over a few helpers: update for writes, queryLocations, queryValue and queryUUIDs
 * for reads. Each helper borrows a connection per call and logs SQL errors instead of throwing, so
 * a failed read looks like an empty or null result and a failed write leaves no trace for the
 * caller.
 */
package fr.prilezo.mycommands.storage;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.libs.hikari.HikariDataSource;
import fr.prilezo.mycommands.managers.StatisticsManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stockage MySQL (HikariCP), tables mycommands_homes, mycommands_warps, mycommands_spawn,
 * mycommands_players et mycommands_ignores créées au démarrage
 */
public class MySQLStorage implements StorageProvider {

    /**
     * Shared by the homes, warps and spawn tables so that queryLocations can read all three by the
     * same column names.
     */
    private static final String LOCATION_COLUMNS = "world VARCHAR(64) NOT NULL, x DOUBLE NOT NULL, y DOUBLE NOT NULL, "
            + "z DOUBLE NOT NULL, yaw FLOAT NOT NULL, pitch FLOAT NOT NULL";

    private final MyCommands plugin;
    private final HikariDataSource dataSource;

    public MySQLStorage(MyCommands plugin) {
        this.plugin = plugin;

        // The pool is built by StatisticsManager's helper from the plugin's configuration.
        this.dataSource = StatisticsManager.createDataSource(plugin);

        try (Connection conn = dataSource.getConnection();
             Statement st = conn.createStatement()) {
            // The composite key lets each player have many homes but only one per name, which the
            // ON DUPLICATE KEY upsert in setHome relies on.
            st.execute("CREATE TABLE IF NOT EXISTS mycommands_homes (uuid VARCHAR(36) NOT NULL, "
                    + "home_name VARCHAR(64) NOT NULL, " + LOCATION_COLUMNS + ", PRIMARY KEY (uuid, home_name))");
            st.execute("CREATE TABLE IF NOT EXISTS mycommands_warps (warp_name VARCHAR(64) PRIMARY KEY, "
                    + LOCATION_COLUMNS + ")");
            // The spawn table holds a single row whose id is always 1.
            st.execute("CREATE TABLE IF NOT EXISTS mycommands_spawn (id INT PRIMARY KEY, " + LOCATION_COLUMNS + ")");
            // A row is created on the first flag or nickname write; its other flags default to
            // false and its nickname to NULL.
            st.execute("CREATE TABLE IF NOT EXISTS mycommands_players (uuid VARCHAR(36) PRIMARY KEY, "
                    + "vanished BOOLEAN NOT NULL DEFAULT FALSE, frozen BOOLEAN NOT NULL DEFAULT FALSE, "
                    + "god_mode BOOLEAN NOT NULL DEFAULT FALSE, social_spy BOOLEAN NOT NULL DEFAULT FALSE, "
                    + "nickname VARCHAR(64) NULL)");
            // The composite key makes each ignore pair unique, so INSERT IGNORE in addIgnore turns
            // a repeat into a no-op.
            st.execute("CREATE TABLE IF NOT EXISTS mycommands_ignores (uuid VARCHAR(36) NOT NULL, "
                    + "ignored_uuid VARCHAR(36) NOT NULL, PRIMARY KEY (uuid, ignored_uuid))");
            plugin.getLogger().info("MySQLStorage: tables created/verified");
        } catch (SQLException e) {
            // The pool is closed before throwing, so a failed startup does not leave open
            // connections behind.
            dataSource.close();
            throw new IllegalStateException("Failed to create MySQL tables: " + e.getMessage(), e);
        }
    }

    // ==================== SQL HELPERS ====================

    /**
     * Lie les paramètres de la requête, dans l'ordre
     */
    private static void bind(PreparedStatement ps, Object... params) throws SQLException {
        // JDBC parameters are 1-based, hence i + 1; values go in the same order as the
        // placeholders in the SQL.
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
    }

    /**
     * Exécute une requête de mise à jour avec ses paramètres
     */
    private void update(String sql, Object... params) {
        // Connection and statement are closed by try-with-resources, which returns the connection
        // to the pool even on error.
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, params);
            ps.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().severe("MySQL update failed: " + e.getMessage());
        }
    }

    /**
     * Lit les lieux (colonne de nom + colonnes de position) renvoyés par une requête
     */
    private Map<String, Location> queryLocations(String sql, Object... params) {
        // The first selected column is the map key and the position columns are read by name; rows
        // whose world is not loaded are skipped.
        Map<String, Location> locations = new HashMap<>();
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    World world = Bukkit.getWorld(rs.getString("world"));
                    if (world != null) {
                        locations.put(rs.getString(1), new Location(world, rs.getDouble("x"), rs.getDouble("y"),
                                rs.getDouble("z"), rs.getFloat("yaw"), rs.getFloat("pitch")));
                    }
                }
            }
        } catch (SQLException e) {
            plugin.getLogger().severe("MySQL query failed: " + e.getMessage());
        }
        return locations;
    }

    /**
     * Lit la valeur de la première colonne de la première ligne, ou null
     */
    private Object queryValue(String sql, Object... params) {
        // Returns null for no row, for a NULL value and for an SQL error alike, so callers cannot
        // tell these apart.
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        } catch (SQLException e) {
            plugin.getLogger().severe("MySQL query failed: " + e.getMessage());
            return null;
        }
    }

    private Set<UUID> queryUUIDs(String sql, Object... params) {
        Set<UUID> uuids = new HashSet<>();
        // Column 1 must hold a UUID string; each row is parsed with UUID.fromString.
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    uuids.add(UUID.fromString(rs.getString(1)));
                }
            }
        } catch (SQLException e) {
            plugin.getLogger().severe("MySQL query failed: " + e.getMessage());
        }
        return uuids;
    }

    // ==================== HOMES ====================

    @Override
    public Location getHome(UUID uuid, String homeName) {
        // Looks the name back up in the returned map, so the result is null when the home is
        // missing or its world is not loaded.
        return queryLocations("SELECT home_name, world, x, y, z, yaw, pitch FROM mycommands_homes "
                + "WHERE uuid = ? AND home_name = ?", uuid.toString(), homeName).get(homeName);
    }

    @Override
    public void setHome(UUID uuid, String homeName, Location location) {
        // Insert or overwrite in one statement, keyed by (uuid, home_name); the location's world
        // must be non-null for getName.
        update("INSERT INTO mycommands_homes (uuid, home_name, world, x, y, z, yaw, pitch) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE world = VALUES(world), x = VALUES(x), "
                + "y = VALUES(y), z = VALUES(z), yaw = VALUES(yaw), pitch = VALUES(pitch)",
                uuid.toString(), homeName, location.getWorld().getName(), location.getX(), location.getY(),
                location.getZ(), location.getYaw(), location.getPitch());
    }

    @Override
    public void deleteHome(UUID uuid, String homeName) {
        update("DELETE FROM mycommands_homes WHERE uuid = ? AND home_name = ?", uuid.toString(), homeName);
    }

    @Override
    public Map<String, Location> getAllHomes(UUID uuid) {
        return queryLocations("SELECT home_name, world, x, y, z, yaw, pitch FROM mycommands_homes WHERE uuid = ?",
                uuid.toString());
    }

    @Override
    public boolean homeExists(UUID uuid, String homeName) {
        // SELECT 1 returns a row only on a match, so any non-null value means the home exists.
        return queryValue("SELECT 1 FROM mycommands_homes WHERE uuid = ? AND home_name = ?",
                uuid.toString(), homeName) != null;
    }

    @Override
    public int getHomesCount(UUID uuid) {
        Object count = queryValue("SELECT COUNT(*) FROM mycommands_homes WHERE uuid = ?", uuid.toString());
        // COUNT(*) comes back as a Number whose exact type depends on the driver, so it is read
        // through Number; on error the count reads as 0.
        return count == null ? 0 : ((Number) count).intValue();
    }

    // ==================== WARPS ====================

    @Override
    public Location getWarp(String warpName) {
        return queryLocations("SELECT warp_name, world, x, y, z, yaw, pitch FROM mycommands_warps WHERE warp_name = ?",
                warpName).get(warpName);
    }

    @Override
    public void setWarp(String warpName, Location location) {
        // Same upsert pattern as setHome, keyed by warp_name alone.
        update("INSERT INTO mycommands_warps (warp_name, world, x, y, z, yaw, pitch) VALUES (?, ?, ?, ?, ?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE world = VALUES(world), x = VALUES(x), y = VALUES(y), z = VALUES(z), "
                + "yaw = VALUES(yaw), pitch = VALUES(pitch)",
                warpName, location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
    }

    @Override
    public void deleteWarp(String warpName) {
        update("DELETE FROM mycommands_warps WHERE warp_name = ?", warpName);
    }

    @Override
    public Map<String, Location> getAllWarps() {
        // Warps in unloaded worlds are left out of the map.
        return queryLocations("SELECT warp_name, world, x, y, z, yaw, pitch FROM mycommands_warps");
    }

    @Override
    public boolean warpExists(String warpName) {
        return queryValue("SELECT 1 FROM mycommands_warps WHERE warp_name = ?", warpName) != null;
    }

    // ==================== SPAWN ====================

    @Override
    public Location getSpawn() {
        // The constant 'spawn' is selected as the first column so queryLocations can key the
        // single row by a known name.
        return queryLocations("SELECT 'spawn', world, x, y, z, yaw, pitch FROM mycommands_spawn WHERE id = 1")
                .get("spawn");
    }

    @Override
    public void setSpawn(Location location) {
        // The id is fixed at 1, so each call replaces the one spawn row.
        update("INSERT INTO mycommands_spawn (id, world, x, y, z, yaw, pitch) VALUES (1, ?, ?, ?, ?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE world = VALUES(world), x = VALUES(x), y = VALUES(y), z = VALUES(z), "
                + "yaw = VALUES(yaw), pitch = VALUES(pitch)",
                location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
    }

    // ==================== IGNORES ====================

    @Override
    public void addIgnore(UUID player, UUID target) {
        update("INSERT IGNORE INTO mycommands_ignores (uuid, ignored_uuid) VALUES (?, ?)",
                player.toString(), target.toString());
    }

    @Override
    public void removeIgnore(UUID player, UUID target) {
        // Deleting a pair that is not present changes nothing.
        update("DELETE FROM mycommands_ignores WHERE uuid = ? AND ignored_uuid = ?",
                player.toString(), target.toString());
    }

    @Override
    public Set<UUID> getIgnoredPlayers(UUID player) {
        return queryUUIDs("SELECT ignored_uuid FROM mycommands_ignores WHERE uuid = ?", player.toString());
    }

    // ==================== PLAYER FLAGS ====================

    /**
     * @param column colonne de mycommands_players (nom fixe, jamais fourni par un joueur)
     */
    private void setPlayerValue(UUID uuid, String column, Object value) {
        // The column name is concatenated into the SQL; within this class it only ever receives
        // one of the fixed names vanished, frozen, god_mode, social_spy or nickname.
        update("INSERT INTO mycommands_players (uuid, " + column + ") VALUES (?, ?) "
                + "ON DUPLICATE KEY UPDATE " + column + " = VALUES(" + column + ")", uuid.toString(), value);
    }

    private Object getPlayerValue(UUID uuid, String column) {
        return queryValue("SELECT " + column + " FROM mycommands_players WHERE uuid = ?", uuid.toString());
    }

    private boolean getFlag(UUID uuid, String column) {
        Object value = getPlayerValue(uuid, column);
        // MySQL BOOLEAN is a tinyint, so the driver may return a Boolean or a Number; either maps
        // to true or false, and a missing row or error reads as false.
        return value instanceof Boolean ? (Boolean) value : value instanceof Number && ((Number) value).intValue() != 0;
    }

    @Override
    public void setVanish(UUID uuid, boolean vanished) {
        setPlayerValue(uuid, "vanished", vanished);
    }

    @Override
    public boolean isVanished(UUID uuid) {
        return getFlag(uuid, "vanished");
    }

    @Override
    public void setFreeze(UUID uuid, boolean frozen) {
        setPlayerValue(uuid, "frozen", frozen);
    }

    @Override
    public boolean isFrozen(UUID uuid) {
        return getFlag(uuid, "frozen");
    }

    @Override
    public void setGodMode(UUID uuid, boolean enabled) {
        setPlayerValue(uuid, "god_mode", enabled);
    }

    @Override
    public boolean hasGodMode(UUID uuid) {
        return getFlag(uuid, "god_mode");
    }

    @Override
    public void setSocialSpy(UUID uuid, boolean enabled) {
        setPlayerValue(uuid, "social_spy", enabled);
    }

    @Override
    public boolean hasSocialSpy(UUID uuid) {
        return getFlag(uuid, "social_spy");
    }

    // ==================== NICKNAMES ====================

    @Override
    public void setNickname(UUID uuid, String nickname) {
        setPlayerValue(uuid, "nickname", nickname);
    }

    @Override
    public String getNickname(UUID uuid) {
        Object nickname = getPlayerValue(uuid, "nickname");
        // No row and a NULL nickname both give null.
        return nickname == null ? null : nickname.toString();
    }

    @Override
    public void removeNickname(UUID uuid) {
        // Updates only an existing row and creates none, unlike setNickname.
        update("UPDATE mycommands_players SET nickname = NULL WHERE uuid = ?", uuid.toString());
    }

    // ==================== UTILITY ====================

    @Override
    public Set<UUID> getAllPlayerUUIDs() {
        // UNION removes duplicates across the three tables; players whose only records are warps
        // or the spawn have no uuid there and are not included.
        return queryUUIDs("SELECT uuid FROM mycommands_homes UNION SELECT uuid FROM mycommands_players "
                + "UNION SELECT uuid FROM mycommands_ignores");
    }

    @Override
    public void close() {
        // The isClosed guard keeps a second close call from acting on a pool that is already shut
        // down.
        if (!dataSource.isClosed()) {
            dataSource.close();
        }
    }

    @Override
    public String getType() {
        // Identifies this backend as "mysql".
        return "mysql";
    }
}
