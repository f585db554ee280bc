package fr.prilezo.mycommands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;

import standin.StandinServer;

/**
 * Starts the stand-in server with the built plug-in (target/classes) in a fresh folder per test
 * class; subclasses may give config.yml values through config().
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class PluginTestBase {

    protected File serverDir;
    protected StandinServer server;

    /** config.yml values written before the first start (dotted keys). */
    protected Map<String, Object> config() {
        return Map.of();
    }

    @BeforeAll
    void startServer() throws IOException {
        serverDir = Files.createTempDirectory("mycommands-test").toFile();
        Map<String, Object> values = config();
        if (!values.isEmpty()) {
            YamlConfiguration yaml = new YamlConfiguration();
            values.forEach(yaml::set);
            yaml.save(new File(serverDir, "plugins/MyCommands/config.yml"));
        }
        start();
    }

    @AfterAll
    void stopServer() {
        server.stop();
    }

    protected void start() {
        server = StandinServer.start(serverDir, new File("target/classes"));
    }

    protected void restart() {
        server.stop();
        start();
    }

    /** Runs console lines and returns the lines they printed, joined by newlines. */
    protected String run(String... lines) {
        int from = server.output().size();
        for (String line : lines) {
            server.console(line);
        }
        List<String> out = server.output();
        return String.join("\n", out.subList(from, out.size()));
    }

    /** Sets a guis.yml value and reloads the GUI settings. */
    protected void guis(String key, Object value) throws IOException {
        File file = new File(serverDir, "plugins/MyCommands/guis.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(key, value);
        yaml.save(file);
        plugin().getGUIConfig().reload();
    }

    protected MyCommands plugin() {
        return (MyCommands) Bukkit.getPluginManager().getPlugin("MyCommands");
    }

    protected Player player(String name) {
        return server.getPlayerExact(name);
    }
}
