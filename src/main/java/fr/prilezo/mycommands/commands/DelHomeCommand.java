/*
 * Deletes one of the invoking player's homes, either at once or after a confirmation step,
 * depending on two config flags. onCommand checks the sender, the argument and that the home
 * exists. It then either calls performHomeDeletion directly or hands it to the ConfirmationManager
 * as a callback, which decides if and when it runs. All feedback, particles and sounds go through
 * the shared managers fetched in the constructor.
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
 * /delhome <nom> - Delete a home.
 *
 * Usage: /delhome <name>
 * Permission: mycommands.delhome
 *
 * DEFAULT BEHAVIOR:
 * - Confirmation required when confirmations are enabled
 * - Passes the home's teleport count to the confirmation request
 *
 * EFFECTS:
 * - Particle effect upon deletion
 * - Delete sound
 * - Confirmation message
 */
public class DelHomeCommand extends BaseCommand {

    /**
     * These manager references are fetched once, at construction, so the plugin must already have
     * created them when this command is built.
     */
    private final ConfirmationManager confirmationManager;
    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public DelHomeCommand(MyCommands plugin) {
        super(plugin);
        this.confirmationManager = plugin.getConfirmationManager();
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.delhome");
        if (player == null) return true;

        // Check argument
        if (args.length < 1) {
            sendUsage(sender, "/delhome <nom>");
            soundManager.playError(player);
            return true;
        }

        String homeName = args[0];

        // Check if home exists
        if (!dataManager.homeExists(player.getUniqueId(), homeName)) {
            msg.sendMessage(player, "teleport.home.not-found",
                    msg.placeholder("home", homeName));
            soundManager.playError(player);
            return true;
        }

        // Confirmation if enabled
        if (plugin.getConfig().getBoolean("confirmations.enabled", true) &&
                plugin.getConfig().getBoolean("confirmations.require-for.home-delete", true)) {

            // Get teleport stats from StatsManager
            int teleportCount = 0;
            // Without a stats manager the count stays 0, so the confirmation request still
            // receives a number.
            if (statsManager != null) {
                teleportCount = statsManager.getHomeTeleports(player, homeName);
            }

            // A fixed literal is passed as the creation text; no creation date is looked up.
            String homeCreatedDate = "créé récemment";

            // Request confirmation
            confirmationManager.requestHomeDelete(player, homeName, teleportCount, homeCreatedDate,
                    () -> performHomeDeletion(player, homeName));

            // Nothing is deleted yet. The lambda captures player and homeName, and deletion
            // happens only if the confirmation manager invokes it. The existence check above is
            // not repeated when it does.
            return true; // Wait for confirmation
        }

        // Delete directly if confirmations disabled
        performHomeDeletion(player, homeName);
        // Reached only when confirmations.enabled or confirmations.require-for.home-delete is
        // false. Both default to true, so confirmation is the default path.
        return true;
    }

    /**
     * Perform the actual home deletion (called after confirmation).
     * Separated into a method to enable reuse by ConfirmationManager callback.
     *
     * @param player Player deleting the home
     * @param homeName Home name to delete
     */
    private void performHomeDeletion(Player player, String homeName) {
        // Charge the deletion cost; a player who can't pay keeps the home
        if (!checkEconomy(player, "delhome")) return;

        // Delete the home from DataManager
        dataManager.deleteHome(player.getUniqueId(), homeName);

        // Visual effect
        effectsManager.playHomeDeletedEffect(player.getLocation());

        // Delete sound
        soundManager.play(player, SoundManager.SoundType.DELETE);

        // Confirmation message
        msg.sendMessage(player, "teleport.home.deleted",
                msg.placeholder("home", homeName));
    }
}
