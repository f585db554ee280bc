/*
 * Teleports the player to the stored spawn after a countdown. An optional particle preview at the
 * destination is shown first. The teleport itself and all its follow-up go through
 * startTeleportDelay as a deferred action: departure and arrival effects and sounds, the
 * confirmation, an action bar and the teleport statistic.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.EffectsManager;
import fr.prilezo.mycommands.managers.SoundManager;
import fr.prilezo.mycommands.managers.StatisticsManager;
import fr.prilezo.mycommands.utils.MessageFormatter;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Commande /spawn
 */
public class SpawnCommand extends BaseCommand {

    private final EffectsManager effectsManager;
    private final SoundManager soundManager;

    public SpawnCommand(MyCommands plugin) {
        super(plugin);
        this.effectsManager = plugin.getEffectsManager();
        this.soundManager = plugin.getSoundManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = getPlayerWithPermission(sender, "mycommands.spawn");
        if (player == null)
            return true;

        Location spawn = dataManager.getSpawn();
        // No spawn has been stored, so the command ends with an error sound and nothing is
        // scheduled.
        if (spawn == null) {
            msg.sendMessage(player, "teleport.spawn.not-set");
            soundManager.playError(player);
            return true;
        }

        // Preview de destination
        if (plugin.getConfig().getBoolean("teleport.preview.enabled", true)
                && plugin.getConfig().getBoolean("teleport.preview.show-particles", true)) {
            effectsManager.playPreviewEffect(spawn);
        }

        // Démarrer le countdown avec téléportation
        startTeleportDelay(player, "spawn", () -> {
            // Effets visuels
            effectsManager.playDepartureEffect(player.getLocation());
            soundManager.play(player, SoundManager.SoundType.TELEPORT_START);

            // Téléportation
            player.teleport(spawn);

            // Effets d'arrivée
            effectsManager.playArrivalEffect(spawn);
            soundManager.play(player, SoundManager.SoundType.TELEPORT_ARRIVE);

            msg.sendMessage(player, "teleport.spawn.teleported");

            // Action Bar
            if (plugin.getConfig().getBoolean("messages.format.action-bar.enabled", true)) {
                MessageFormatter.sendActionBar(player,
                        msg.colorize("&a✓ Téléporté au spawn !"));
            }

            // Statistiques
            if (statsManager != null) {
                statsManager.incrementTeleports(player, StatisticsManager.TeleportType.SPAWN);
            }
        });

        // Afficher le countdown
        int delay = plugin.getConfig().getInt("teleport-delay.delay.spawn", 3);
        if (delay > 0 && plugin.getConfig().getBoolean("effects.particles.teleport.countdown", true)) {
            effectsManager.playCountdownEffect(player, delay);
        }

        return true;
    }
}
