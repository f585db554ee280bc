/*
 * Shows a statistics summary: teleports in total and per type, homes created and messages sent.
 * The target is the sender, or a named online player when the sender has the others permission.
 * The command refuses to run when statistics are disabled in the config.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.StatisticsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /stats
 */
public class StatsCommand extends BaseCommand {

    public StatsCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.stats")) {
            return true;
        }

        // statistics.enabled defaults to true. When it is false, the command answers with
        // stats.disabled and reads no data.
        if (!plugin.getConfig().getBoolean("statistics.enabled", true)) {
            msg.sendMessage(sender, "stats.disabled");
            return true;
        }

        Player target;

        if (args.length >= 1) {
            // Voir les stats d'un autre joueur
            if (!sender.hasPermission("mycommands.stats.others")) {
                msg.sendMessage(sender, "general.no-permission");
                return true;
            }

            target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            target = getPlayer(sender);
            if (target == null)
                return true;
        }

        // The stats come from statsManager by the target's UUID, so the target must have been
        // resolved to an online player first.
        StatisticsManager.PlayerStats stats = statsManager.getStats(target.getUniqueId());

        // The header and footer come from the message config. The lines between them are fixed
        // text with colour codes, where %d takes each counter.
        sender.sendMessage(msg.colorize(msg.getMessage("stats.header", msg.placeholder("player", target.getName()))));
        sender.sendMessage(
                msg.colorize(String.format("&6Téléportations totales: &e%d", stats.getTotalTeleports())));
        // Each branch line shows one TeleportType: HOME, WARP, SPAWN, TPA and BACK. Together they
        // break down the total printed above.
        sender.sendMessage(msg.colorize(String.format("&6  ├─ Homes: &e%d", stats.getTeleports(StatisticsManager.TeleportType.HOME))));
        sender.sendMessage(msg.colorize(String.format("&6  ├─ Warps: &e%d", stats.getTeleports(StatisticsManager.TeleportType.WARP))));
        sender.sendMessage(msg.colorize(String.format("&6  ├─ Spawn: &e%d", stats.getTeleports(StatisticsManager.TeleportType.SPAWN))));
        sender.sendMessage(msg.colorize(String.format("&6  ├─ TPA: &e%d", stats.getTeleports(StatisticsManager.TeleportType.TPA))));
        sender.sendMessage(msg.colorize(String.format("&6  └─ Back: &e%d", stats.getTeleports(StatisticsManager.TeleportType.BACK))));
        sender.sendMessage(msg.colorize(String.format("&6Homes créés: &e%d", stats.getHomesCreated())));
        sender.sendMessage(msg.colorize(String.format("&6Messages envoyés: &e%d", stats.getMessagesSent())));
        sender.sendMessage(msg.colorize(msg.getMessage("stats.footer")));

        return true;
    }
}
