package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class CooldownManager {

    private final MyCommands plugin;
    private final MessageManager msg;

    // Cooldowns principaux (home, warp, spawn)
    private final Map<UUID, Map<String, Long>> cooldowns = new ConcurrentHashMap<>();
    private final Map<UUID, BukkitTask> teleportDelays = new ConcurrentHashMap<>();
    private final Map<UUID, Location> teleportPositions = new ConcurrentHashMap<>();

    public CooldownManager(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();
    }

    /**
     * Définit un cooldown pour une action spécifique
     *
     * @param uuid    UUID du joueur
     * @param type    Type de cooldown (home, warp, spawn, etc.)
     * @param seconds Durée en secondes
     */
    public void setCooldown(UUID uuid, String type, long seconds) {
        cooldowns.computeIfAbsent(uuid, k -> new HashMap<>())
                .put(type, System.currentTimeMillis() + (seconds * 1000));
    }

    /**
     * Vérifie si un joueur a un cooldown actif
     *
     * @param uuid UUID du joueur
     * @param type Type de cooldown
     * @return true si le cooldown est actif, false sinon
     */
    public boolean hasCooldown(UUID uuid, String type) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) {
            return false;
        }

        Long expiration = playerCooldowns.get(type);
        if (expiration == null) {
            return false;
        }

        if (System.currentTimeMillis() >= expiration) {
            // Cooldown expiré, nettoyage
            playerCooldowns.remove(type);
            if (playerCooldowns.isEmpty()) {
                cooldowns.remove(uuid);
            }
            return false;
        }

        return true;
    }

    /**
     * Obtient le temps restant d'un cooldown en secondes
     *
     * @param uuid UUID du joueur
     * @param type Type de cooldown
     * @return Temps restant en secondes, ou 0 si pas de cooldown
     */
    public long getRemainingCooldown(UUID uuid, String type) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) {
            return 0;
        }

        Long expiration = playerCooldowns.get(type);
        if (expiration == null) {
            return 0;
        }

        // Arrondi au supérieur : moins d'une seconde restante s'affiche 1 s, pas 0
        long remaining = (expiration - System.currentTimeMillis() + 999) / 1000;
        return Math.max(0, remaining);
    }

    /**
     * Supprime un cooldown spécifique
     *
     * @param uuid UUID du joueur
     * @param type Type de cooldown
     */
    public void removeCooldown(UUID uuid, String type) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns != null) {
            playerCooldowns.remove(type);
            if (playerCooldowns.isEmpty()) {
                cooldowns.remove(uuid);
            }
        }
    }

    /**
     * Supprime tous les cooldowns d'un joueur
     *
     * @param uuid UUID du joueur
     */
    public void clearCooldowns(UUID uuid) {
        cooldowns.remove(uuid);
    }

    /**
     * Vérifie et envoie un message si le cooldown est actif
     *
     * @param player Le joueur
     * @param type   Type de cooldown
     * @return true si le joueur peut agir, false s'il est en cooldown
     */
    public boolean checkCooldown(Player player, String type) {
        if (hasCooldown(player.getUniqueId(), type)) {
            long remaining = getRemainingCooldown(player.getUniqueId(), type);
            msg.sendMessage(player, "general.cooldown-active",
                    msg.placeholder("time", formatTime(remaining)));
            return false;
        }
        return true;
    }


    /**
     * Obtient la durée configurée d'un cooldown depuis la config
     *
     * @param type Type de commande (home, warp, spawn)
     * @return Durée en secondes
     */
    public long getCooldownDuration(String type) {
        String path = "cooldowns.commands." + type;
        return plugin.getConfig().getLong(path, 0);
    }

    /**
     * Démarre un délai de téléportation avec délai configurable
     *
     * @param player     Le joueur
     * @param type       Type de téléportation (home, warp, back, etc.)
     * @param onComplete Action à exécuter après le délai
     */
    public void startTeleportDelay(Player player, String type, Runnable onComplete) {
        UUID uuid = player.getUniqueId();
        cancelTeleportDelay(uuid);

        // Vérifier si le système est activé
        if (!plugin.getConfig().getBoolean("teleport-delay.enabled", true)) {
            onComplete.run();
            return;
        }

        // Vérifier les permissions de bypass
        if (player.hasPermission("mycommands.teleportdelay.bypass")) {
            onComplete.run();
            return;
        }

        // Vérifier si le joueur est OP et si le bypass OP est activé
        if (player.isOp() && plugin.getConfig().getBoolean("teleport-delay.bypass-for-ops", true)) {
            onComplete.run();
            return;
        }

        // Obtenir le délai pour ce type spécifique
        long delay = plugin.getConfig().getLong("teleport-delay.delay." + type, 0);

        // Si pas de délai, exécuter immédiatement
        if (delay <= 0) {
            onComplete.run();
            return;
        }

        // Sauvegarder la position initiale
        teleportPositions.put(uuid, player.getLocation().clone());

        msg.sendMessage(player, "general.cooldown-wait",
                msg.placeholder("time", formatTime(delay)));

        BukkitTask task = plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (plugin.getConfig().getBoolean("teleport-delay.cancel-on-move", true)) {
                if (hasPlayerMoved(uuid, player.getLocation())) {
                    msg.sendMessage(player, "general.cooldown-cancelled");
                    teleportDelays.remove(uuid);
                    teleportPositions.remove(uuid);
                    return;
                }
            }
            onComplete.run();
            teleportDelays.remove(uuid);
            teleportPositions.remove(uuid);
        }, delay * 20L);

        teleportDelays.put(uuid, task);
    }

    /**
     * Démarre un délai avec cooldown (home, warp, spawn)
     *
     * @param player     Le joueur
     * @param type       Type (home, warp, spawn)
     * @param onComplete Action à exécuter
     */
    public void startTeleportDelayWithCooldown(Player player, String type, Runnable onComplete) {
        startTeleportDelay(player, type, () -> {
            // Appliquer le cooldown si configuré
            long cooldownDuration = getCooldownDuration(type);
            if (cooldownDuration > 0) {
                setCooldown(player.getUniqueId(), type, cooldownDuration);
            }
            onComplete.run();
        });
    }

    /**
     * Annule le délai de téléportation d'un joueur
     */
    public void cancelTeleportDelay(UUID uuid) {
        BukkitTask task = teleportDelays.remove(uuid);
        if (task != null) {
            task.cancel();
        }
        teleportPositions.remove(uuid);
    }

    /**
     * Vérifie si un joueur a un délai de téléportation actif
     */
    public boolean hasTeleportDelay(UUID uuid) {
        return teleportDelays.containsKey(uuid);
    }

    /**
     * Vérifie si le joueur s'est déplacé
     */
    private boolean hasPlayerMoved(UUID uuid, Location currentLocation) {
        Location savedLocation = teleportPositions.get(uuid);
        if (savedLocation == null) {
            return false;
        }

        // Les mondes doivent être identiques
        if (!savedLocation.getWorld().equals(currentLocation.getWorld())) {
            return true;
        }

        // Vérifier la distance (tolérance de 0.1 bloc pour éviter les faux positifs)
        double distance = savedLocation.distance(currentLocation);
        return distance > 0.1;
    }

    /**
     * Formate le temps en format lisible
     */
    private String formatTime(long seconds) {
        if (seconds < 60) {
            return seconds + "s";
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            long remainingSeconds = seconds % 60;
            if (remainingSeconds > 0) {
                return minutes + "m " + remainingSeconds + "s";
            }
            return minutes + "m";
        } else {
            long hours = seconds / 3600;
            long remainingMinutes = (seconds % 3600) / 60;
            if (remainingMinutes > 0) {
                return hours + "h " + remainingMinutes + "m";
            }
            return hours + "h";
        }
    }

    /**
     * Obtient tous les cooldowns actifs d'un joueur
     */
    public Map<String, Long> getAllCooldowns(UUID uuid) {
        Map<String, Long> playerCooldowns = cooldowns.get(uuid);
        if (playerCooldowns == null) {
            return new HashMap<>();
        }

        Map<String, Long> result = new HashMap<>();
        long now = System.currentTimeMillis();

        for (Map.Entry<String, Long> entry : playerCooldowns.entrySet()) {
            if (entry.getValue() > now) {
                result.put(entry.getKey(), (entry.getValue() - now) / 1000);
            }
        }

        return result;
    }

    /**
     * Compte le nombre total de cooldowns actifs
     */
    public int getActiveCooldownCount() {
        int count = 0;
        long now = System.currentTimeMillis();

        for (Map<String, Long> playerCooldowns : cooldowns.values()) {
            for (Long expiration : playerCooldowns.values()) {
                if (expiration > now) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Compte le nombre de délais de téléportation actifs
     */
    public int getActiveTeleportDelayCount() {
        return teleportDelays.size();
    }

    /**
     * Nettoie les cooldowns expirés (méthode de maintenance)
     */
    public void cleanupExpiredCooldowns() {
        long now = System.currentTimeMillis();
        AtomicInteger cleaned = new AtomicInteger();

        for (UUID uuid : cooldowns.keySet()) {
            Map<String, Long> playerCooldowns = cooldowns.get(uuid);
            if (playerCooldowns == null) {
                continue;
            }

            playerCooldowns.entrySet().removeIf(entry -> {
                if (entry.getValue() <= now) {
                    cleaned.getAndIncrement();
                    return true;
                }
                return false;
            });

            if (playerCooldowns.isEmpty()) {
                cooldowns.remove(uuid);
            }
        }

        if (cleaned.get() > 0) {
            plugin.getLogger().info("Cleaned " + cleaned + " expired cooldowns");
        }
    }

    /**
     * Rechargement de la configuration
     */
    public void reload() {
        plugin.getLogger().info("CooldownManager reloaded");
    }

    /**
     * Arrêt propre du CooldownManager
     */
    public void shutdown() {
        // Annuler tous les délais de téléportation
        for (BukkitTask task : teleportDelays.values()) {
            task.cancel();
        }
        teleportDelays.clear();
        teleportPositions.clear();
        plugin.getLogger().info("CooldownManager shutdown complete");
    }

    /**
     * Affiche les statistiques des cooldowns
     */
    public void printStats() {
        plugin.getLogger().info("=== CooldownManager Stats ===");
        plugin.getLogger().info("Active cooldowns: " + getActiveCooldownCount());
        plugin.getLogger().info("Active teleport delays: " + getActiveTeleportDelayCount());
        plugin.getLogger().info("Players with cooldowns: " + cooldowns.size());
    }
}
