/*
 * Teleports a player to one of their saved homes after a delay, with particle and sound effects.
 * The name is checked first, then the stored location is looked up and checked, and each failure
 * sends a message key plus an error sound. The teleport itself is a callback given to
 * startTeleportDelay, so the departure effect, the move, the arrival effect, the messages and the
 * statistics all run later. The countdown effect is started separately from the same configured
 * delay.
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
 * Commande /home <nom> - Se téléporter à un home avec délai et effets
 */
public class HomeCommand extends BaseCommand {

    /**
     * Both managers are taken from the plugin once, at construction, so they must already exist
     * before commands are registered.
     */
    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public HomeCommand(MyCommands plugin) {
        super(plugin);
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.home");
        if (player == null) return true;

        if (args.length < 1) {
            sendUsage(sender, "/home <nom>");
            soundManager.playError(player);

            return true;
        }

        String homeName = args[0];

        // Valider le nom du home
        try {
            // Validator reports failures as a ValidationException carrying a message key, which is
            // sent straight to the player.
            Validator.validateHomeName(homeName);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            soundManager.playError(player);

            return true;
        }

        Location homeLocation = dataManager.getHome(player.getUniqueId(), homeName);

        // A home whose world is not loaded is treated like a missing home; this check also guards
        // the getWorld().getName() call in the callback.
        if (homeLocation == null || homeLocation.getWorld() == null) {
            msg.sendMessage(player, "teleport.home.not-found",
                msg.placeholder("home", homeName));
            soundManager.playError(player);

            return true;
        }

        // Valider la location du home
        try {
            // A location can exist and still fail validation; the player is then pointed to
            // /delhome so they can remove the bad entry.
            Validator.validateLocation(homeLocation);
        } catch (ValidationException e) {
            msg.sendMessage(player, e.getMessageKey());
            player.sendMessage(msg.colorize("&7&oVous pouvez supprimer ce home avec : &e/delhome " + homeName));
            soundManager.playError(player);

            return true;
        }

        // Afficher preview effect (particules à la destination)
        if (plugin.getConfig().getBoolean("teleport.preview.enabled", true) &&
            plugin.getConfig().getBoolean("teleport.preview.show-particles", true)) {
            // The preview plays at the destination before the delay starts, and both config flags
            // default to true when absent.
            effectsManager.playPreviewEffect(homeLocation);
        }


        // Délai avant téléportation
        startTeleportDelay(player, "home", () -> {
            // Effet de départ
            effectsManager.playDepartureEffect(player.getLocation());
            // The departure effect uses the player's position when the delay ends, not where they
            // stood when they typed the command.
            soundManager.play(player, SoundManager.SoundType.TELEPORT_START);

            // Téléporter
            player.teleport(homeLocation);

            // Effet d'arrivée
            effectsManager.playArrivalEffect(homeLocation);
            // homeLocation was captured when the command ran, so the player goes to the home as it
            // was looked up then, even if it changes during the delay.
            soundManager.play(player, SoundManager.SoundType.TELEPORT_ARRIVE);

            // Message classique
            msg.sendMessage(player, "teleport.home.teleported",
                msg.placeholder("home", homeName));

            // Actionbar si activé
            if (plugin.getConfig().getBoolean("messages.format.action-bar.enabled", true)) {
                // getWorld() is not null here because the earlier check returned on a null world.
                String world = homeLocation.getWorld().getName();
                MessageFormatter.sendActionBar(player,
                    msg.colorize("&a✓ Téléporté à &e" + homeName + " &7(" + world + ")"));
            }

            // Statistiques
            if (statsManager != null) {
                // statsManager is null-checked because the statistics feature may be absent; each
                // completed home teleport adds one HOME count and one count for this home.
                statsManager.incrementHomeTeleport(player, homeName);
            }
        });

        // This reads its own delay key with a default of 3 seconds for the countdown effect; a
        // value of 0 or less shows no countdown.
        int delay = plugin.getConfig().getInt("teleport-delay.delay.home", 3);
        if (delay > 0 && plugin.getConfig().getBoolean("effects.particles.teleport.countdown", true)) {
            // With a delay of 3, playCountdownEffect is started with 3 right after the teleport is
            // scheduled.
            effectsManager.playCountdownEffect(player, delay);
        }

        return true;
    }
}
