/*
 * Runs the inherited storage scenario against the local MariaDB, then adds tests for a failed
 * statistics load and for the migrate commands. config() points storage at a local database.
 * startServer drops the plug-in's tables before the first start, so each run begins on empty
 * tables. The sql helper lets tests read and alter tables directly, and storageType switches the
 * storage type by rewriting config.yml, with a reload or restart after it.
 */
package fr.prilezo.mycommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The storage scenario of StorageYamlTest against the local MariaDB, then the migration commands. */
class StorageMySQLTest extends StorageYamlTest {

    @Override
    protected Map<String, Object> config() {
        // These connection settings are written into config.yml before the server first starts.
        return Map.of("storage.type", "mysql", "storage.mysql.host", "127.0.0.1", "storage.mysql.port", 3306,
                "storage.mysql.database", "mycommands_test", "storage.mysql.username", "mycommands",
                "storage.mysql.password", "mycommands");
    }

    @Override
    @BeforeAll
    void startServer() throws IOException {
        // The drop runs before super.startServer starts the plug-in, so rows left by earlier runs
        // cannot change the counts checked below.
        sql("DROP TABLE IF EXISTS mycommands_homes, mycommands_warps, mycommands_spawn, mycommands_players, "
                + "mycommands_ignores, mycommands_player_statistics, mycommands_home_teleports, "
                + "mycommands_global_statistics");
        super.startServer();
    }

    /** Runs the statement; for a query, the first column of the first row. */
    private static long sql(String statement) {
        // Each call opens and closes its own connection; a query with no row returns -1, and a
        // SQLException is rethrown unchecked so the calling test fails.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/mycommands_test",
                "mycommands", "mycommands")) {
            if (!statement.startsWith("SELECT")) {
                return c.createStatement().executeUpdate(statement);
            }
            ResultSet rs = c.createStatement().executeQuery(statement);
            return rs.next() ? rs.getLong(1) : -1;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only the file changes; the plug-in picks up the new type at its next reload or restart.
     */
    private void storageType(String type) throws IOException {
        File file = new File(serverDir, "plugins/MyCommands/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set("storage.type", type);
        yaml.save(file);
    }

    @Test
    void statisticsThatCouldNotBeLoadedDoNotOverwriteTheStoredOnes() {
        // Dot's two messages give him a stored count of 2 before the restart.
        run("join Dot", "join Eli", "Dot /msg Eli one", "Dot /msg Eli two", "wait 0.1");
        restart();
        // With the statistics table renamed away, loading Dot's statistics when he joins fails.
        sql("RENAME TABLE mycommands_player_statistics TO mycommands_stats_away");
        try {
            run("join Dot", "join Eli", "Dot /stats");
        } finally {
            sql("RENAME TABLE mycommands_stats_away TO mycommands_player_statistics");
        }
        run("Dot /msg Eli three", "wait 0.1");
        // The stored 2 plus the new message gives 3; a failed load that had been saved as zero
        // would have left 1 here.
        assertEquals(3, sql("SELECT messages_sent FROM mycommands_player_statistics WHERE uuid = '"
                + player("Dot").getUniqueId() + "'"));
    }

    @Test
    void migrateCopiesYamlIntoMySQLWhileCheckAndAutoReportTheState() throws IOException {
        // Switches to YAML and restarts, so the data created below lands in files that can then be
        // migrated.
        storageType("yaml");
        restart();
        run("join Cid", "op Cid", "move Cid 30 64 30", "Cid /sethome den", "Cid /setwarp gate", "Cid /setspawn",
                "Cid /nick Cidy", "Cid /god");
        // check reports the current type and the possible target, while auto on YAML storage finds
        // nothing to do and writes nothing to the database.
        String out = run("/mycommands migrate check", "/mycommands migrate auto");
        assertTrue(out.contains("[CONSOLE] Type de stockage: YAML\n[CONSOLE] Vous pouvez migrer vers: MYSQL"), out);
        assertTrue(out.contains("[CONSOLE] Aucune migration nécessaire!"), out);
        assertEquals(0, sql("SELECT COUNT(*) FROM mycommands_homes WHERE home_name = 'den'"));
        // The explicit migration copies the home, warp, spawn, nickname and god flag; x > 29
        // confirms the coordinates at 30 were carried over.
        out = run("/mycommands migrate yaml2mysql");
        assertTrue(out.contains("[CONSOLE] Migration complete."), out);
        assertEquals(1, sql("SELECT COUNT(*) FROM mycommands_homes WHERE home_name = 'den' AND x > 29"));
        assertEquals(1, sql("SELECT COUNT(*) FROM mycommands_warps WHERE warp_name = 'gate'"));
        assertEquals(1, sql("SELECT COUNT(*) FROM mycommands_spawn WHERE x > 29"));
        assertEquals(1, sql("SELECT COUNT(*) FROM mycommands_players WHERE nickname = 'Cidy' AND god_mode"));
        storageType("mysql");
        // After a reload with mysql configured, auto detects the mismatch and prints the
        // yaml2mysql command to run.
        out = run("/mycommands reload", "/mycommands migrate auto");
        assertTrue(out.contains("[CONSOLE] MyCommands reloaded."), out);
        assertTrue(out.contains("[CONSOLE] Migration automatique détectée!"), out);
        assertTrue(out.contains("[CONSOLE] /mycommands migrate yaml2mysql"), out);
        restart();
        // On MySQL the yaml2mysql migration is refused, and Cid's migrated home and nickname load
        // from the database.
        out = run("/mycommands migrate check", "/mycommands migrate yaml2mysql", "join Cid", "Cid /homes");
        assertTrue(out.contains("[CONSOLE] Type de stockage: MYSQL"), out);
        assertTrue(out.contains("[CONSOLE] The data already uses that storage type."), out);
        assertTrue(out.contains("[Cid] - den"), out);
        assertEquals("Cidy", player("Cid").getDisplayName());
    }
}
