// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;

/** A dropped item stack: where it lies and what it is. */
public class StandinItem implements Item {
    private final StandinServer server;
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private ItemStack stack;
    private boolean invulnerable;

    public StandinItem(StandinServer server, Location location, ItemStack stack) {
        this.server = server;
        this.location = location;
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public void setItemStack(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean teleport(Location target) {
        location = target.clone();
        return true;
    }

    @Override
    public boolean teleport(Location target, TeleportCause cause) {
        return teleport(target);
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(String... messages) {
    }

    @Override
    public String getName() {
        return "Item";
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean hasPermission(String name) {
        // Always false here; on a real server an entity answers from permission defaults, so a
        // node whose default is true gives true.
        return false;
    }

    @Override
    public boolean isOp() {
        return false;
    }

    /**
     * Ignored here, whereas a real server throws UnsupportedOperationException when an entity's
     * operator status is changed.
     */
    @Override
    public void setOp(boolean value) {
    }
}
