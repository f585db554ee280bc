/*
 * Shows online players with a header giving the total, the server maximum, and the active and AFK
 * counts, followed by one comma-separated line of names. Vanished players are hidden from senders
 * without mycommands.vanish.see. Each visible entry shows the nickname with the real name, plus
 * [V] and [AFK] tags.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.AFKManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /list - Liste des joueurs connectés
 */
public class ListCommand extends BaseCommand {

    public ListCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.list")) return true;

        // The online collection is copied into a list so entries can be read by index for the
        // separator logic below.
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Vanished players are left out for senders who may not see them
        players.removeIf(p -> dataManager.isVanished(p.getUniqueId()) && !sender.hasPermission("mycommands.vanish.see"));
        int total = players.size();

        // Compter les joueurs AFK
        int afkCount = 0;
        // The AFK manager may be null when that feature is absent; everyone then counts as active
        // and no [AFK] tag is shown.
        AFKManager afkManager = plugin.getAFKManager();
        for (Player p : players) {
            if (afkManager != null && afkManager.isAFK(p.getUniqueId())) {
                afkCount++;
            }
        }

        // Counts cover the players the sender can see: with 5 of them and 2 AFK, the header shows
        // 5 online and 3 active.
        int active = total - afkCount;

        // Header avec stats
        msg.sendMessage(sender, "commands.list.header",
            msg.placeholder("online", String.valueOf(total)),
            msg.placeholder("max", String.valueOf(Bukkit.getMaxPlayers())),
            msg.placeholder("active", String.valueOf(active)),
            msg.placeholder("afk", String.valueOf(afkCount)));

        // Liste des joueurs
        StringBuilder playerList = new StringBuilder();
        for (int i = 0; i < players.size(); i++) {
            Player p = players.get(i);

            String displayName = p.getName();
            String nick = dataManager.getNickname(p.getUniqueId());
            if (nick != null) {
                // With nickname Bob and name Alice the entry becomes Bob &7(Alice), so the real
                // name stays visible in grey.
                displayName = nick + " &7(" + p.getName() + ")";
            }

            // Indicateurs
            String indicators = "";
            if (dataManager.isVanished(p.getUniqueId())) {
                // The [V] tag only ever appears for senders who can see vanished players, since
                // the others' list leaves those players out.
                indicators += "&8[V] ";
            }
            if (afkManager != null && afkManager.isAFK(p.getUniqueId())) {
                indicators += "&7[AFK] ";
            }

            // Colorize runs after the nickname is joined in, so colour codes inside nicknames are
            // translated too.
            playerList.append(msg.colorize(indicators + "&e" + displayName));

            // The comma is decided from the index in the list of players the sender can see.
            if (i < players.size() - 1) {
                playerList.append(msg.colorize("&7, "));
            }
        }

        sender.sendMessage(playerList.toString());

        msg.sendMessage(sender, "commands.list.footer");

        return true;
    }
}
