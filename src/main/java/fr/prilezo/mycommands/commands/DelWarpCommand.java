/*
 * Deletes a server-wide warp by name for either a player or the console. onCommand checks
 * permission, argument and existence, and plays an error sound only when the sender is a player.
 * It then deletes at once, or, for a player with both confirmation flags on, passes
 * performWarpDeletion to the ConfirmationManager as a callback. performWarpDeletion removes the
 * warp through dataManager and adds particles and a sound only for player senders, so the console
 * receives just the text message.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.ConfirmationManager;
import fr.prilezo.mycommands.managers.EffectsManager;
import fr.prilezo.mycommands.managers.SoundManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /delwarp <nom> - Delete a warp (admin).
 *
 * Usage: /delwarp <name>
 * Permission: mycommands.delwarp
 *
 * DEFAULT BEHAVIOR:
 * - Confirmation required for players when confirmations are enabled
 * - Console deletes directly
 *
 * EFFECTS (players only):
 * - Particle effect upon deletion
 * - Delete sound
 * - Confirmation message
 */
public class DelWarpCommand extends BaseCommand {

    /**
     * Fetched once from the plugin; the effects and sound managers are used only for Player
     * senders.
     */
    private final ConfirmationManager confirmationManager;
    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public DelWarpCommand(MyCommands plugin) {
        super(plugin);
        this.confirmationManager = plugin.getConfirmationManager();
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission (sender can be console or player)
        if (!checkPermission(sender, "mycommands.delwarp")) {
            // Sounds need a Player, so a console sender gets only what checkPermission itself
            // sends.
            if (sender instanceof Player) soundManager.playError((Player) sender);
            return true;
        }

        // Check argument
        if (args.length < 1) {
            sendUsage(sender, "/delwarp <nom>");
            if (sender instanceof Player player) {
                soundManager.playError(player);
            }
            return true;
        }

        String warpName = args[0];

        // Check if warp exists
        if (!dataManager.warpExists(warpName)) {
            msg.sendMessage(sender, "teleport.warp.not-found",
                    msg.placeholder("warp", warpName));
            if (sender instanceof Player player) {
                soundManager.playError(player);
            }
            return true;
        }

        // Confirmation if enabled (only for players)
        if (sender instanceof Player player &&
                plugin.getConfig().getBoolean("confirmations.enabled", true) &&
                plugin.getConfig().getBoolean("confirmations.require-for.warp-delete", true)) {

            // Request confirmation
            confirmationManager.requestWarpDelete(player, warpName,
                    () -> performWarpDeletion(sender, warpName));

            // Nothing is deleted yet. The lambda captures the original sender and warp name, and
            // it runs only if the manager invokes it.
            return true; // Wait for confirmation
        }

        // Delete directly if console or confirmations disabled
        performWarpDeletion(sender, warpName);
        // Always reached for the console. Players reach it when confirmations.enabled or
        // confirmations.require-for.warp-delete is false; both default to true.
        return true;
    }

    /**
     * Perform the actual warp deletion (called after confirmation).
     * Separated into a method to enable reuse by ConfirmationManager callback.
     *
     * @param sender Command sender
     * @param warpName Warp name to delete
     */
    private void performWarpDeletion(CommandSender sender, String warpName) {
        // Delete the warp from DataManager
        dataManager.deleteWarp(warpName);

        // Visual effect and sound (for players)
        if (sender instanceof Player player) {
            // Reuses the home-deletion particle effect, played at the deleting player's location.
            effectsManager.playHomeDeletedEffect(player.getLocation());
            soundManager.play(player, SoundManager.SoundType.DELETE);
        }

        // Confirmation message
        msg.sendMessage(sender, "teleport.warp.deleted",
                msg.placeholder("warp", warpName));
    }
}
