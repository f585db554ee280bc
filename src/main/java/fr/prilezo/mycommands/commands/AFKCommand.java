/*
 * Handles /afk for players: checks the permission, then toggles AFK through the AFK manager. It
 * reports "afk.disabled" when that manager is missing or inactive.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.AFKManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command /afk - Toggle AFK status
 */
public class AFKCommand extends BaseCommand {

    private final AFKManager afkManager;

    public AFKCommand(MyCommands plugin) {
        super(plugin);
        // Captured once at construction. It is null if afk.enabled was false at startup or UX
        // setup failed, and a reload does not change it.
        this.afkManager = plugin.getAFKManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            msg.sendMessage(sender, "general.command-player-only");
            return true;
        }

        Player player = (Player) sender;

        if (!checkPermission(player, "mycommands.afk")) {
            return true;
        }

        if (afkManager == null || !afkManager.isEnabled()) {
            msg.sendMessage(player, "afk.disabled");
            return true;
        }

        afkManager.toggleAFK(player);
        return true;
    }
}
