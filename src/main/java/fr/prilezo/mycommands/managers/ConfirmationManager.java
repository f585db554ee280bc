/*
 * Keeps at most one pending yes/no request per player, keyed by UUID, and runs the stored action
 * only if the player confirms before it times out. The request methods build a message and hand it
 * to sendConfirmationRequest, which stores a ConfirmationRequest, then sends the text, a clickable
 * confirm/cancel line and an expiry notice. confirm and cancel both take the request out of the
 * map before acting on it, so each request is answered at most once. A repeating task drops
 * expired requests and tells online players, and shutdown stops that task before emptying the map.
 */
package fr.prilezo.mycommands.managers;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ConfirmationManager {

    private final MyCommands plugin;
    private final MessageManager msg;

    /**
     * One entry per player: a new request overwrites the previous one, whose action is discarded
     * without running and without any message.
     */
    private final Map<UUID, ConfirmationRequest> pendingConfirmations = new HashMap<>();

    private BukkitTask cleanupTask;

    public ConfirmationManager(MyCommands plugin) {
        this.plugin = plugin;
        this.msg = plugin.getMessageManager();

        startCleanupTask();
    }

    /**
     * Démarre la tâche de nettoyage des confirmations expirées
     */
    private void startCleanupTask() {
        // Runs synchronously on the server thread with a first delay and period of 200 ticks,
        // which is 10 seconds at 20 ticks per second.
        cleanupTask = new BukkitRunnable() {
            @Override
            public void run() {
                cleanExpiredConfirmations();
            }
        }.runTaskTimer(plugin, 200L, 200L); // Toutes les 10 secondes (200 ticks)
    }

    private void cleanExpiredConfirmations() {
        long now = System.currentTimeMillis();

        // removeIf on the entry set deletes while iterating; an expired entry is removed whether
        // or not its player is online, but only online players get the expiry message.
        pendingConfirmations.entrySet().removeIf(entry -> {
            if (entry.getValue().isExpired(now)) {
                Player player = plugin.getServer().getPlayer(entry.getKey());
                if (player != null && player.isOnline()) {
                    msg.sendMessage(player, "confirmation.expired");
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Demande une confirmation pour un home
     */
    public void requestHomeDelete(Player player, String homeName, int teleportCount,
                                  String createdDate, Runnable onConfirm) {
        // teleportCount fills the "count" placeholder as text.
        String message = msg.getMessage("confirmation.home-delete",
                msg.placeholder("home", homeName),
                msg.placeholder("count", String.valueOf(teleportCount)));

        sendConfirmationRequest(player, message, onConfirm, "home");
    }

    /**
     * Demande une confirmation pour un warp
     */
    public void requestWarpDelete(Player player, String warpName, Runnable onConfirm) {
        String message = msg.getMessage("confirmation.warp-delete",
                msg.placeholder("warp", warpName));

        sendConfirmationRequest(player, message, onConfirm, "warp");
    }

    /**
     * Demande une confirmation générique
     */
    public void requestConfirmation(Player player, String message, Runnable onConfirm) {
        sendConfirmationRequest(player, message, onConfirm, "generic");
    }

    /**
     * Envoie une demande de confirmation avec boutons cliquables
     */
    private void sendConfirmationRequest(Player player, String message, Runnable onConfirm, String type) {
        // The timeout is in seconds, default 30; the same value sets the expiry time and the
        // number shown to the player.
        int timeout = plugin.getConfig().getInt("confirmations.timeout", 30);

        // Créer la demande
        ConfirmationRequest request = new ConfirmationRequest(
                player.getUniqueId(),
                onConfirm,
                timeout,
                type
        );

        // Stored before anything is sent, so the request is already pending when the buttons reach
        // the client.
        pendingConfirmations.put(player.getUniqueId(), request);

        // Envoyer le message principal
        player.sendMessage(message);

        // Envoyer les boutons cliquables
        sendConfirmationButtons(player, timeout);

        // Afficher le timer
        player.sendMessage(msg.colorize(" &7Expiration dans &e" + timeout + "s\n&6&l\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"));
    }

    /**
     * Envoie des boutons [CONFIRMER] et [ANNULER] cliquables
     */
    private void sendConfirmationButtons(Player player, int timeout) {
        // Bouton CONFIRMER
        TextComponent confirmButton = new TextComponent(
                msg.colorize(" &a&l[✓ CONFIRMER]")
        );
        // RUN_COMMAND makes the client send "/confirm" as if the player had typed it.
        confirmButton.setClickEvent(new ClickEvent(
                ClickEvent.Action.RUN_COMMAND,
                "/confirm"
        ));
        confirmButton.setHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT,
                new Content[]{new Text(msg.colorize("&aCliquer pour confirmer l'action"))}
        ));

        // Bouton ANNULER
        TextComponent cancelButton = new TextComponent(
                msg.colorize(" &c&l[✗ ANNULER]")
        );
        cancelButton.setClickEvent(new ClickEvent(
                ClickEvent.Action.RUN_COMMAND,
                "/cancel"
        ));
        cancelButton.setHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT,
                new Content[]{new Text(msg.colorize("&cCliquer pour annuler"))}
        ));

        // Envoyer les deux boutons
        player.spigot().sendMessage(new BaseComponent[]{confirmButton, cancelButton});
    }

    /**
     * Le joueur confirme l'action
     */
    public boolean confirm(Player player) {
        // Removing first means a second click finds nothing and gets the no-pending message; an
        // expired request is also consumed here.
        ConfirmationRequest request = pendingConfirmations.remove(player.getUniqueId());

        if (request == null) {
            msg.sendMessage(player, "confirmation.no-pending");
            return true;
        }

        // Vérifier si expiré
        if (request.isExpired(System.currentTimeMillis())) {
            msg.sendMessage(player, "confirmation.expired");
            return true;
        }

        // Exécuter l'action
        try {
            // Any Exception thrown by the action is logged and reported as general.error; the
            // request is already gone, so it cannot be retried. The method returns true on every
            // path.
            request.getAction().run();
        } catch (Exception e) {
            plugin.getLogger().severe("Error executing confirmation action: " + e.getMessage());
            e.printStackTrace();
            msg.sendMessage(player, "general.error");
        }

        return true;
    }

    /**
     * Le joueur annule l'action
     */
    public boolean cancel(Player player) {
        ConfirmationRequest request = pendingConfirmations.remove(player.getUniqueId());

        if (request == null) {
            msg.sendMessage(player, "confirmation.no-pending");
            return true;
        }

        msg.sendMessage(player, "confirmation.cancelled");
        return true;
    }

    /**
     * Vérifie si un joueur a une confirmation en attente
     */
    public boolean hasPendingConfirmation(Player player) {
        // Can return true for a request that has expired but has not yet been swept by the cleanup
        // task.
        return pendingConfirmations.containsKey(player.getUniqueId());
    }

    /**
     * Annule toutes les confirmations d'un joueur
     */
    public void cancelAll(UUID uuid) {
        // Drops the request without notifying the player.
        pendingConfirmations.remove(uuid);
    }

    /**
     * Arrêt propre du ConfirmationManager
     */
    public void shutdown() {
        // Arrêter la tâche de nettoyage
        if (cleanupTask != null && !cleanupTask.isCancelled()) {
            cleanupTask.cancel();
        }

        // Notifier les joueurs en ligne que leurs confirmations sont annulées
        for (UUID uuid : pendingConfirmations.keySet()) {
            Player player = plugin.getServer().getPlayer(uuid);
            if (player != null && player.isOnline()) {
                msg.sendMessage(player, "confirmation.cancelled");
            }
        }

        pendingConfirmations.clear();
        plugin.getLogger().info("ConfirmationManager shutdown complete");
    }

    /**
     * Rechargement de la configuration
     */
    public void reload() {
        // Nettoyer les confirmations expirées
        cleanExpiredConfirmations();
    }

    /**
     * Classe interne pour stocker une demande de confirmation
     */
    private static class ConfirmationRequest {

        private final Runnable action;
        private final long expiresAt;

        public ConfirmationRequest(UUID playerId, Runnable action, int timeoutSeconds, String type) {
            this.action = action;
            // Multiplying by 1000L makes the product a long, so a large timeout cannot overflow
            // int; 30 seconds gives expiresAt = now + 30000.
            this.expiresAt = System.currentTimeMillis() + (timeoutSeconds * 1000L);
        }


        public Runnable getAction() {
            return action;
        }

        public boolean isExpired(long currentTime) {
            // Uses >=, so a request is already expired at exactly expiresAt.
            return currentTime >= expiresAt;
        }
    }
}
