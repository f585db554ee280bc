/*
 * Sets a walk or fly speed level from 1 to 10, either for the sender or for a named online player.
 * The level is mapped onto Bukkit's float speed scale. The sender then gets a confirmation naming
 * the speed type and level.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /speed
 */
public class SpeedCommand extends BaseCommand {

    public SpeedCommand(MyCommands plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!checkPermission(sender, "mycommands.speed")) {
            return true;
        }

        if (args.length < 1) {
            sendUsage(sender, "/speed <1-10> [player]");
            return true;
        }

        int speed;
        try {
            // A parse failure and an out-of-range number both send speed.invalid. For example,
            // "0", "11" and "fast" are all rejected.
            speed = Integer.parseInt(args[0]);
            if (speed < 1 || speed > 10) {
                msg.sendMessage(sender, "speed.invalid");
                return true;
            }
        } catch (NumberFormatException e) {
            msg.sendMessage(sender, "speed.invalid");
            return true;
        }

        Player target;
        if (args.length >= 2) {
            target = plugin.getServer().getPlayer(args[1]);
            if (target == null) {
                msg.sendMessage(sender, "general.player-not-found");
                return true;
            }
        } else {
            // Without a second argument the sender must be a player. A null result ends the
            // command.
            target = getPlayer(sender);
            if (target == null)
                return true;
        }

        // Dividing by 10 maps the levels onto Bukkit's speed range: level 5 becomes 0.5f and level
        // 10 becomes 1.0f.
        float speedValue = speed / 10.0f;

        // Which speed changes depends on whether the target is flying at that moment. A player
        // standing on the ground gets walk speed even if they are allowed to fly.
        if (target.isFlying()) {
            target.setFlySpeed(speedValue);
        } else {
            target.setWalkSpeed(speedValue);
        }

        String type = target.isFlying() ? msg.getMessage("speed.fly") : msg.getMessage("speed.walk");
        System.out.println(type);
        // Targeting yourself sends speed.set. Targeting someone else sends speed.set-other with
        // their name.
        if (target.equals(sender)) {
            msg.sendMessage(sender, "speed.set",
                    msg.placeholder("type", type),
                    msg.placeholder("speed", String.valueOf(speed)));
        } else {
            msg.sendMessage(sender, "speed.set-other",
                    msg.placeholder("player", target.getName()),
                    msg.placeholder("type", type),
                    msg.placeholder("speed", String.valueOf(speed)));
        }

        return true;
    }
}
