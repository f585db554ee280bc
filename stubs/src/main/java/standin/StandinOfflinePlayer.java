// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player looked up by name or id: answers from what the server remembers of them. */
public class StandinOfflinePlayer implements OfflinePlayer {
    private final StandinServer server;
    private final UUID uuid;
    private final String name;

    public StandinOfflinePlayer(StandinServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    private StandinPlayer known() {
        return server.known(uuid);
    }

    @Override
    public String getName() {
        StandinPlayer known = known();
        return known != null ? known.getName() : name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        StandinPlayer known = known();
        return known != null && known.isOnline();
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? known() : null;
    }

    @Override
    public boolean hasPlayedBefore() {
        StandinPlayer known = known();
        return known != null && known.hasPlayedBefore();
    }

    @Override
    public long getFirstPlayed() {
        StandinPlayer known = known();
        return known == null ? 0 : known.getFirstPlayed();
    }

    @Override
    public long getLastPlayed() {
        StandinPlayer known = known();
        return known == null ? 0 : known.getLastPlayed();
    }

    @Override
    public boolean isOp() {
        StandinPlayer known = known();
        // Operator status comes only from a player the server remembers, whereas Bukkit reads it
        // from its ops list.
        return known != null && known.isOp();
    }

    @Override
    public void setOp(boolean value) {
        server.remember(uuid, getName()).setOp(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) obj).getUniqueId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public String toString() {
        return "StandinOfflinePlayer{name=" + getName() + "}";
    }
}
