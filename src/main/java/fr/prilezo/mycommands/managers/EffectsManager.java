/*
 * Spawns configured particle effects at locations for home and teleport events, and shows a
 * per-second teleport countdown in the action bar. Particle names are read from config into fields
 * when the manager is created and again on reload; an invalid name is logged and leaves that
 * effect as null, and spawn then skips it. The countdown task stops by itself once the player's
 * teleport delay in CooldownManager is gone.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.utils.MessageFormatter;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Effets de particules (home créé/supprimé, preview, départ, arrivée) et compte à rebours
 * de téléportation. Les particules (noms de org.bukkit.Particle) viennent de config.yml
 * sous effects.particles.*
 */
public class EffectsManager {

    private final MyCommands plugin;
    private final MessageManager msg;

    private Particle homeCreated;
    private Particle homeDeleted;
    private Particle preview;
    private Particle departure;
    private Particle arrival;

    public EffectsManager(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
        loadParticles();
    }

    private void loadParticles() {
        homeCreated = getParticle("effects.particles.home-created", "HEART");
        homeDeleted = getParticle("effects.particles.home-deleted", "CLOUD");
        preview = getParticle("effects.particles.teleport.preview", "END_ROD");
        departure = getParticle("effects.particles.teleport.departure", "PORTAL");
        arrival = getParticle("effects.particles.teleport.arrival", "REVERSE_PORTAL");
    }

    /**
     * The name is upper-cased before Particle.valueOf, so "heart" works; an unknown name logs a
     * warning and returns null rather than throwing.
     */
    private Particle getParticle(String path, String defaultParticle) {
        String name = plugin.getConfig().getString(path, defaultParticle);
        try {
            return Particle.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid particle for " + path + ": " + name);
            return null;
        }
    }

    public void playHomeCreatedEffect(Location location) {
        // The counts set how dense each effect is: 15 for a new home, up to 50 for departure and
        // arrival.
        spawn(homeCreated, location, 15);
    }

    public void playHomeDeletedEffect(Location location) {
        spawn(homeDeleted, location, 20);
    }

    public void playPreviewEffect(Location location) {
        spawn(preview, location, 30);
    }

    public void playDepartureEffect(Location location) {
        spawn(departure, location, 50);
    }

    public void playArrivalEffect(Location location) {
        spawn(arrival, location, 50);
    }

    /**
     * Affiche les secondes restantes dans l'action bar, une fois par seconde, tant que le
     * délai de téléportation du joueur est en cours
     */
    public void playCountdownEffect(Player player, int seconds) {
        CooldownManager cooldownManager = plugin.getCooldownManager();

        // Runs at once and then every 20 ticks: with seconds = 3 it shows 3, 2 and 1, then cancels
        // on the pass where remaining reaches 0.
        new BukkitRunnable() {
            private int remaining = seconds;

            @Override
            public void run() {
                // Also stops early when the player leaves or the delay is cancelled, for example
                // by moving, so a stale countdown does not linger.
                if (remaining <= 0 || !player.isOnline()
                        || !cooldownManager.hasTeleportDelay(player.getUniqueId())) {
                    cancel();
                    return;
                }
                MessageFormatter.sendActionBar(player,
                        msg.getMessage("teleport.countdown", msg.placeholder("seconds", remaining)));
                remaining--;
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void spawn(Particle particle, Location location, int count) {
        // effects.enabled is read on every call, so turning it off takes effect without a reload.
        if (particle == null || location == null || !plugin.getConfig().getBoolean("effects.enabled", true)) return;

        World world = location.getWorld();
        if (world == null) return;

        // The location is cloned before the 1-block lift, so the caller's Location is not changed;
        // particles spread 0.5, 0.8, 0.5 around it at speed 0.05.
        world.spawnParticle(particle, location.clone().add(0, 1, 0), count, 0.5, 0.8, 0.5, 0.05);
    }

    /**
     * Re-reads only the particle names; effects.enabled is already read live.
     */
    public void reload() {
        loadParticles();
        plugin.getLogger().info("EffectsManager reloaded");
    }
}
