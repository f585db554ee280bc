/*
 * Heals a player to full health, either the sender or a named online player. Healing others needs
 * a second permission, while healing yourself needs a player sender and passes a "heal" cooldown
 * check. The target is set to its max-health attribute value, and messages go to both sides when
 * they differ.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /heal - Se soigner ou soigner un joueur
 */
public class HealCommand extends BaseCommand {

    public HealCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true in every branch tells Bukkit the command was handled, so the plugin.yml
        // usage text is never shown.
        if (!checkPermission(sender, "mycommands.heal")) return true;

        // Any first argument is treated as a target name; extra arguments are ignored.
        boolean isOther = args.length >= 1;

        Player target;

        if (isOther) {
            // Soigner un autre joueur
            if (!checkPermission(sender, "mycommands.heal.others")) return true;

            target = plugin.getServer().getPlayer(args[0]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            // Se soigner soi-même
            target = getPlayer(sender);
            if (target == null) return true;

            // The cooldown is only checked on the self-heal path, so healing someone else never
            // consumes or checks a cooldown.
            if (!checkCooldown(target, "heal")) return true;
        }

        // Soigner jusqu'à la vie maximale
        AttributeInstance maxHealthAttr = target.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (maxHealthAttr != null) {
            // The attribute value includes any modifiers, so a player with boosted max health is
            // filled to that boosted amount.
            target.setHealth(maxHealthAttr.getValue());
        } else {
            // 20.0 is the vanilla default of ten hearts, used when the entity reports no
            // max-health attribute.
            target.setHealth(20.0); // Fallback
        }
        if (!isOther) cooldownManager.setCooldown(target.getUniqueId(), "heal", cooldownManager.getCooldownDuration("heal"));

        // When a player names themselves as the argument, this branch applies and they get only
        // the single self message.
        if (target.equals(sender)) {
            msg.sendMessage(sender, "heal.healed");
        } else {
            msg.sendMessage(sender, "heal.healed-other", msg.placeholder("player", target.getName()));
            msg.sendMessage(target, "heal.healed");
        }

        return true;
    }
}
