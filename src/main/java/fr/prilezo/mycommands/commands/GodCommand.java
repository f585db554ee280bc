/*
 * Toggles god mode for the sender or a named online player. dataManager records the new state by
 * UUID, and the returned value is applied directly as the entity's invulnerable flag. Messages
 * follow the same self or -other split as the fly command, with a separate notice to a target who
 * is not the sender.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.DataManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to toggle the "god mode" state to a player or player target
 * Handles /god [player]
 */
public class GodCommand extends BaseCommand {

    /**
     * Taken from the plugin at construction and used for the stored god-mode state.
     */
    private final DataManager dataManager;

    public GodCommand(MyCommands plugin) {
        super(plugin);
        this.dataManager = plugin.getDataManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.god")) {
            return true;
        }

        Player target;
        if (args.length >= 1) {
            if (!checkPermission(sender, "mycommands.god.others")) {
                return true;
            }
            target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            target = getPlayer(sender);
            if (target == null) return true;
        }

        // The stored flag drives the outcome, and the entity's flag is set from its new value. If
        // the stored flag was false while the entity was already invulnerable, the toggle returns
        // true and invulnerability stays on.
        boolean newState = dataManager.toggleGodMode(target.getUniqueId());

        target.setInvulnerable(newState);

        String messageKey = target.equals(sender) ?
                (newState ? "god.enabled" : "god.disabled") :
                (newState ? "god.enabled-other" : "god.disabled-other");

        msg.sendMessage(sender, messageKey, msg.placeholder("player", target.getName()));

        if (!target.equals(sender)) {
            msg.sendMessage(target, newState ? "god.enabled" : "god.disabled");
        }

        return true;
    }
}
