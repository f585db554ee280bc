/*
 * Creates or replaces a server-wide warp at the player's position. The flow matches /sethome: name
 * and location validation, an optional unsafe-location check that sneaking bypasses, an overwrite
 * warning, then storage and feedback. Unlike homes, there is no per-player limit, no economy check
 * and no statistics update.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.exceptions.ValidationException;
import fr.prilezo.mycommands.managers.EffectsManager;
import fr.prilezo.mycommands.managers.SoundManager;
import fr.prilezo.mycommands.utils.MessageFormatter;
import fr.prilezo.mycommands.utils.Validator;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /setwarp avec validation
 */
public class SetWarpCommand extends BaseCommand {

    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public SetWarpCommand(MyCommands plugin) {
        super(plugin);
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.setwarp");
        if (player == null)
            return true;

        // A missing name plays the error sound in addition to the usage line.
        if (!hasArg(args, 0)) {
            sendUsage(sender, "/setwarp <nom>");
            soundManager.playError(player);
            return true;
        }

        String warpName = args[0];

        // Valider le nom du warp
        try {
            Validator.validateWarpName(warpName);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            soundManager.playError(player);
            return true;
        }

        Location location = player.getLocation();

        // Valider la localisation
        try {
            Validator.validateLocation(location);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            soundManager.playError(player);
            return true;
        }

        // Vérifier si la position est sûre
        if (plugin.getConfig().getBoolean("warp.check-safe-location", true)
                && !Validator.isSafeLocation(location)) {
            msg.sendMessage(player, "validation.location-unsafe");
            soundManager.playWarning(player);

            if (!player.isSneaking()) {
                player.sendMessage(msg.colorize("&7&oAppuyez sur &eSHIFT &7&oet retapez la commande pour forcer."));
                return true;
            }
        }

        // Vérifier si c'est un update ou un nouveau warp
        boolean isUpdate = dataManager.warpExists(warpName);

        // Avertir si le warp sera écrasé
        if (isUpdate && plugin.getConfig().getBoolean("warp.show-overwrite-warning", true)) {
            msg.sendMessage(player, "teleport.warp.overwrite-warning",
                    msg.placeholder("warp", warpName));
            soundManager.playWarning(player);
        }

        // Définir le warp
        dataManager.setWarp(warpName, location);

        // Effets visuels
        effectsManager.playHomeCreatedEffect(location);

        // Son de succès
        soundManager.play(player, SoundManager.SoundType.WARP_SET);

        // Message interactif
        if (plugin.getConfig().getBoolean("messages.format.interactive-buttons", true)) {
            MessageFormatter.sendWarpCreatedMessage(player, warpName);
        } else {
            // Message simple
            if (isUpdate) {
                msg.sendMessage(player, "teleport.warp.updated",
                        msg.placeholder("warp", warpName));
            } else {
                msg.sendMessage(player, "teleport.warp.set",
                        msg.placeholder("warp", warpName));
            }
        }

        // Action Bar
        if (plugin.getConfig().getBoolean("messages.format.action-bar.enabled", true)) {
            MessageFormatter.sendActionBar(player,
                    msg.colorize("&a✓ Warp &e" + warpName + " &acréé !"));
        }

        return true;
    }
}
