/*
 * Sends a teleport request from the caller to a named online player. After checks on the argument,
 * the target and self-targeting, the economy check for the tpa-request cost runs. The request is
 * then stored under both UUIDs and both players are told. A scheduled task removes it after the
 * configured timeout unless an accept or deny removed it first.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /tpa - Envoie une demande de teleportation
 */
public class TpaCommand extends BaseCommand {

    public TpaCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.tpa");
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/tpa <player>");
            return true;
        }

        Player target = plugin.getServer().getPlayer(args[0]);

        if (target == null) {
            msg.sendMessage(player, "general.player-not-found");
            return true;
        }

        if (target.equals(player)) {
            msg.sendMessage(player, "teleport.tpa.self");
            return true;
        }

        // This check runs after the target and self checks, so a missing or self target never
        // reaches it.
        if (!checkEconomy(player, "tpa-request")) {
            return true;
        }

        dataManager.createTpaRequest(player.getUniqueId(), target.getUniqueId());
        msg.sendMessage(player, "teleport.tpa.request-sent",
            msg.placeholder("player", target.getName()));
        msg.sendMessage(target, "teleport.tpa.request-received",
            msg.placeholder("player", player.getName()));

        // La demande expire après un délai configurable (en secondes)
        int timeout = plugin.getConfig().getInt("limits.tp-request-timeout", 60);
        // The timeout is converted to ticks at 20 per second, so the default of 60 seconds becomes
        // 1200 ticks. The task first checks that the same pair is still stored, so a request
        // already accepted or denied is not reported as expired.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (dataManager.hasTpaRequest(player.getUniqueId(), target.getUniqueId())) {
                dataManager.removeTpaRequest(player.getUniqueId(), target.getUniqueId());
                msg.sendMessage(player, "teleport.tpa.request-expired");
            }
        }, timeout * 20L);

        return true;
    }
}
