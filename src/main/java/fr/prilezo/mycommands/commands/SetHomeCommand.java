/*
 * Saves the player's current location as a named home, with "home" as the name when none is given.
 * Checks run in a fixed order: name validation, then location validation, then an optional
 * unsafe-location check that sneaking overrides. A new home must then fit the player's home limit,
 * while an existing one only triggers an overwrite warning. The economy charge comes last. The
 * home is stored only after every check passes. Effects, a sound, the confirmation, an action-bar
 * progress bar and the statistics update follow.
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
 * Commande /sethome avec messages interactifs
 */
public class SetHomeCommand extends BaseCommand {

    /**
     * Both managers are read from the plugin once, at construction, and reused for every command
     * run.
     */
    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public SetHomeCommand(MyCommands plugin) {
        super(plugin);
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.sethome");
        if (player == null)
            return true;

        String homeName = getArgOrDefault(args, 0, "home");

        // Valider le nom du home
        try {
            // A validation failure carries its own message key, which is sent to the player as is
            // before the command stops.
            Validator.validateHomeName(homeName);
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
        if (plugin.getConfig().getBoolean("home.check-safe-location", true)
                && !Validator.isSafeLocation(location)) {
            msg.sendMessage(player, "validation.location-unsafe");
            soundManager.playWarning(player);

            // Demander confirmation en sneaking
            if (!player.isSneaking()) {
                player.sendMessage(msg.colorize("&7&oAppuyez sur &eSHIFT &7&oet retapez la commande pour forcer."));
                return true;
            }
        }

        // Vérifier si c'est un update ou un nouveau home
        boolean isUpdate = dataManager.homeExists(player.getUniqueId(), homeName);

        if (!isUpdate) {
            // Vérifier limites
            int maxHomes = getMaxHomes(player);
            int currentHomes = dataManager.getHomesCount(player.getUniqueId());

            // The check uses >= because the new home would go past the limit. With a limit of 3
            // and 3 homes already set, a fourth is refused.
            if (currentHomes >= maxHomes) {
                msg.sendMessage(player, "teleport.home.limit-reached",
                        msg.placeholder("limit", String.valueOf(maxHomes)),
                        msg.placeholder("current", String.valueOf(currentHomes)));
                soundManager.playError(player);
                return true;
            }
        } else {
            // Avertir que le home sera écrasé
            if (plugin.getConfig().getBoolean("home.show-overwrite-warning", true)) {
                msg.sendMessage(player, "teleport.home.overwrite-warning",
                        msg.placeholder("home", homeName));
                soundManager.playWarning(player);
            }
        }

        // Par défaut : ne pas facturer les updates
        boolean chargeForUpdate = plugin.getConfig().getBoolean("economy.charge-for-update.home", false);

        // Vérifier économie (seulement pour création, sauf si configuré pour update)
        if (!isUpdate || chargeForUpdate) {
            if (!checkEconomy(player, "home-set")) {
                soundManager.playError(player);
                return true;
            }
        }

        // Définir le home
        dataManager.setHome(player.getUniqueId(), homeName, location);

        // Effets visuels
        effectsManager.playHomeCreatedEffect(location);

        // Son de succès
        soundManager.play(player, SoundManager.SoundType.HOME_SET);

        // Message interactif avec boutons
        if (plugin.getConfig().getBoolean("messages.format.interactive-buttons", true)) {
            MessageFormatter.sendHomeCreatedMessage(player, homeName);
        } else {
            // Message simple
            if (isUpdate) {
                msg.sendMessage(player, "teleport.home.updated", msg.placeholder("home", homeName));
            } else {
                msg.sendMessage(player, "teleport.home.set", msg.placeholder("home", homeName));
            }
        }

        // Action Bar avec stats
        if (plugin.getConfig().getBoolean("messages.format.action-bar.enabled", true)) {
            // The count is read again after setHome, so the bar includes the home just saved. With
            // the unlimited permission, max is Integer.MAX_VALUE.
            int current = dataManager.getHomesCount(player.getUniqueId());
            int max = getMaxHomes(player);
            String progress = MessageFormatter.createProgressBar(current, max, 10);

            MessageFormatter.sendActionBar(player,
                    msg.colorize("&a✓ Home créé ! " + progress));
        }

        // Statistiques
        if (!isUpdate && statsManager != null) {
            statsManager.incrementHomesCreated(player);
        }

        return true;
    }

    /**
     * The unlimited permission takes priority. Otherwise numbered permissions are tried from 100
     * down, so the highest one granted wins: holding sethome.5 and sethome.10 gives 10. Numbers
     * above 100 are never checked. With no numbered permission, the limit comes from
     * limits.max-homes, which defaults to 3.
     */
    private int getMaxHomes(Player player) {
        if (player.hasPermission("mycommands.sethome.unlimited")) {
            return Integer.MAX_VALUE;
        }

        for (int i = 100; i >= 1; i--) {
            if (player.hasPermission("mycommands.sethome." + i)) {
                return i;
            }
        }

        return plugin.getConfig().getInt("limits.max-homes", 3);
    }
}
