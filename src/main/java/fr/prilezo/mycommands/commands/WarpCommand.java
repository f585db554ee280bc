/*
 * Teleports a player to a stored warp after a chain of checks: an argument is present, the name
 * passes the validator, the optional per-warp permission holds, the warp exists with a non-null
 * world, and its location validates. Each failed check sends a message and an error sound, then
 * stops. On success a preview effect may play. The teleport then runs after the warp delay, with
 * departure and arrival effects, sounds, a message, an optional action bar and a statistics count,
 * while a countdown effect plays alongside.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.exceptions.ValidationException;
import fr.prilezo.mycommands.managers.EffectsManager;
import fr.prilezo.mycommands.managers.SoundManager;
import fr.prilezo.mycommands.managers.StatisticsManager;
import fr.prilezo.mycommands.utils.MessageFormatter;
import fr.prilezo.mycommands.utils.Validator;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /warp - Teleportation vers un warp défini
 */
public class WarpCommand extends BaseCommand {

    /**
     * The effects and sound managers are fetched once from the plugin in the constructor and
     * reused for every run.
     */
    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public WarpCommand(MyCommands plugin) {
        super(plugin);
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.warp");
        if (player == null) return true;

        if (!hasArg(args, 0)) {
            sendUsage(sender, "/warp <nom>");
            soundManager.playError(player);
            return true;
        }

        String warpName = args[0];

        try {
            // The name is validated before it is used in a permission node or a lookup. A failure
            // carries the message key that is sent to the player.
            Validator.validateWarpName(warpName);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            soundManager.playError(player);
            return true;
        }

        // Permission par warp individuel (opt-in via "warps.per-warp-permission").
        if (plugin.getConfig().getBoolean("warps.per-warp-permission", false)) {
            // The node uses the lower-cased name. For example, warp "Spawn" needs
            // mycommands.warp.spawn.
            String warpPerm = "mycommands.warp." + warpName.toLowerCase();
            if (!player.hasPermission(warpPerm)) {
                msg.sendMessage(player, "general.no-permission");
                soundManager.playError(player);
                return true;
            }
        }

        Location warpLocation = dataManager.getWarp(warpName);

        // A warp whose location has a null world is reported the same way as a warp that does not
        // exist.
        if (warpLocation == null || warpLocation.getWorld() == null) {
            msg.sendMessage(player, "teleport.warp.not-found",
                msg.placeholder("warp", warpName));
            soundManager.playError(player);
            return true;
        }

        // Valide la destination avant la téléportation
        try {
            // A warp found by the lookup can still fail location validation. Players with the
            // admin permission also get a hint naming the delete command.
            Validator.validateLocation(warpLocation);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            soundManager.playError(player);
            // Notifie les admins que le warp est corrompu
            if (player.hasPermission("mycommands.admin")) {
                player.sendMessage(msg.colorize(
                    "&c&l[ADMIN] &7Ce warp est corrompu. Supprimez-le avec : &e/delwarp " + warpName));
            }
            return true;
        }

        // The preview plays only when both settings are true, and each defaults to true.
        if (plugin.getConfig().getBoolean("teleport.preview.enabled", true) &&
            plugin.getConfig().getBoolean("teleport.preview.show-particles", true)) {
            effectsManager.playPreviewEffect(warpLocation);
        }

        startTeleportDelay(player, "warp", () -> {
            // The departure effect uses the player's position when the delay ends, just before the
            // teleport moves them.
            effectsManager.playDepartureEffect(player.getLocation());
            soundManager.play(player, SoundManager.SoundType.TELEPORT_START);

            player.teleport(warpLocation);

            effectsManager.playArrivalEffect(warpLocation);
            soundManager.play(player, SoundManager.SoundType.TELEPORT_ARRIVE);

            msg.sendMessage(player, "teleport.warp.teleported",
                msg.placeholder("warp", warpName));

            if (plugin.getConfig().getBoolean("messages.format.action-bar.enabled", true)) {
                // The world is read from the captured warp location. The null-world check above
                // already ruled out a missing world.
                String world = warpLocation.getWorld().getName();
                MessageFormatter.sendActionBar(player,
                    msg.colorize("&a✓ Téléporté à &e" + warpName + " &7(" + world + ")"));
            }

            if (statsManager != null) {
                statsManager.incrementTeleports(player, StatisticsManager.TeleportType.WARP);
            }
        });

        // This value only sizes the countdown effect. When it is 0 or less, or the countdown
        // option is off, no countdown plays.
        int delay = plugin.getConfig().getInt("teleport-delay.delay.warp", 3);
        if (delay > 0 && plugin.getConfig().getBoolean("effects.particles.teleport.countdown", true)) {
            effectsManager.playCountdownEffect(player, delay);
        }

        return true;
    }
}
