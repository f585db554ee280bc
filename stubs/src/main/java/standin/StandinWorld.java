// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: stone below y=64, air from y=64 up, except blocks set one by one. It keeps the time
 * (advancing one per tick) and the weather (storm and thunder each last a duration in ticks, then turn).
 */
public class StandinWorld implements World {
    /**
     * These height bounds are fixed for every world in this stub, whereas Bukkit reports the
     * limits of each world's own dimension.
     */
    private static final int MIN_HEIGHT = -64;
    private static final int MAX_HEIGHT = 320;
    private static final int GROUND = 64;

    private final StandinServer server;
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Random random = new Random();
    private final Location spawn;
    private long fullTime;
    private boolean storm;
    private boolean thunder;
    private int weatherDuration;
    private int thunderDuration;

    public StandinWorld(StandinServer server, String name) {
        this.server = server;
        this.name = name;
        this.spawn = new Location(this, 0.5, GROUND, 0.5);
    }

    /** One tick: time goes on, weather durations run down. */
    void tick() {
        fullTime++;
        if (weatherDuration <= 0) {
            weatherDuration = storm ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        } else if (--weatherDuration == 0) {
            storm = !storm;
        }
        if (thunderDuration <= 0) {
            thunderDuration = thunder ? 3600 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        } else if (--thunderDuration == 0) {
            thunder = !thunder;
        }
    }

    Material typeAt(int x, int y, int z) {
        Material set = blocks.get(x + "," + y + "," + z);
        if (set != null) {
            return set;
        }
        return y >= MIN_HEIGHT && y < GROUND ? Material.STONE : Material.AIR;
    }

    void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMinHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public int getMaxHeight() {
        return MAX_HEIGHT;
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    /** Sets the time of day, keeping the day count (time never runs backwards). */
    @Override
    public void setTime(long time) {
        long margin = (time - getFullTime()) % 24000;
        if (margin < 0) {
            margin += 24000;
        }
        setFullTime(getFullTime() + margin);
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    @Override
    public void setFullTime(long time) {
        fullTime = time;
    }

    @Override
    public boolean hasStorm() {
        return storm;
    }

    @Override
    public void setStorm(boolean hasStorm) {
        storm = hasStorm;
        weatherDuration = 0;
    }

    @Override
    public boolean isThundering() {
        return thunder;
    }

    @Override
    public void setThundering(boolean thundering) {
        thunder = thundering;
        thunderDuration = 0;
    }

    @Override
    public int getWeatherDuration() {
        return weatherDuration;
    }

    @Override
    public void setWeatherDuration(int duration) {
        weatherDuration = duration;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> result = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                result.add(player);
            }
        }
        return result;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandinBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Location getSpawnLocation() {
        return spawn.clone();
    }

    /** The stack lies at the location (printed as "[world] (item) MATERIAL xN x y z"). */
    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        server.print("[" + name + "] (item) " + item.getType().name() + " x" + item.getAmount() + " "
                + coords(at.getX(), at.getY(), at.getZ()));
        return new StandinItem(server, at, item.clone());
    }

    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX,
            double offsetY, double offsetZ, double extra, T data) {
        // Nothing is shown to anyone: unlike Bukkit, which sends the particles to nearby players,
        // this stub only prints a line and ignores the offset, extra and data arguments.
        server.print("[" + name + "] (particle) " + particle.name() + " " + coords(x, y, z) + " " + count);
    }

    static String coords(double x, double y, double z) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
    }

    @Override
    public String toString() {
        return "StandinWorld{name=" + name + "}";
    }
}
