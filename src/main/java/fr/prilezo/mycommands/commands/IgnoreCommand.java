/*
 * Manages a player's ignore list. With no argument it lists the ignored players by name; with a
 * name it toggles ignoring that online player. Self-ignoring is refused, and the data manager's
 * toggle result picks the added or removed message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /ignore <joueur> - Ignorer/désignorer un joueur
 */
public class IgnoreCommand extends BaseCommand {

    public IgnoreCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.ignore");
        if (player == null) return true;

        // An empty argument list selects list mode, so there is no way to toggle without naming a
        // player.
        if (args.length < 1) {
            // Lister les joueurs ignorés
            Set<UUID> ignored = dataManager.getIgnoredPlayers(player.getUniqueId());

            if (ignored.isEmpty()) {
                msg.sendMessage(player, "ignore.list-empty");
                return true;
            }

            List<String> names = new ArrayList<>();
            for (UUID uuid : ignored) {
                // getOfflinePlayer works by UUID for anyone, online or not, so ignored players
                // stay listed after they log off.
                OfflinePlayer offline = plugin.getServer().getOfflinePlayer(uuid);
                // UUIDs with no known name are skipped, so the list can be shorter than the stored
                // set, and it can even show only the header and footer.
                if (offline.getName() != null) {
                    names.add(offline.getName());
                }
            }

            msg.sendMessage(player, "ignore.list-header");
            for (String name : names) {
                msg.sendMessage(player, "ignore.list-item",
                    msg.placeholder("player", name));
            }
            msg.sendMessage(player, "ignore.list-footer");
            return true;
        }

        // The target must be online; an ignored player who is offline cannot be un-ignored by name
        // through this command.
        Player target = plugin.getServer().getPlayer(args[0]);
        if (target == null) {
            msg.sendMessage(player, "general.player-not-found");
            return true;
        }

        if (target.equals(player)) {
            msg.sendMessage(player, "ignore.self");
            return true;
        }

        // toggleIgnore returns the new state: true means the target was just added, false means it
        // was removed.
        boolean nowIgnoring = dataManager.toggleIgnore(player.getUniqueId(), target.getUniqueId());

        if (nowIgnoring) {
            msg.sendMessage(player, "ignore.added",
                msg.placeholder("player", target.getName()));
        } else {
            msg.sendMessage(player, "ignore.removed",
                msg.placeholder("player", target.getName()));
        }

        return true;
    }
}
