/*
 * Runs plugin work either on a fixed thread pool or on the server's main thread, and counts how
 * much of it succeeds or fails. Blocking work goes to the pool, sized by "async.thread-pool-size".
 * Anything that touches players or blocks is handed to the main thread through runSync. Delayed
 * and repeating tasks use the Bukkit scheduler directly instead of the pool. Two atomic counters
 * are shared by the counting paths, read by getStats and shutdown, and zeroed by resetStats.
 */
package fr.prilezo.mycommands.utils;

import fr.prilezo.mycommands.MyCommands;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Gestionnaire d'opérations asynchrones pour MyCommands
 */
public class AsyncOperations {

    private final MyCommands plugin;
    private final ExecutorService executor;
    /**
     * These are updated from pool threads and the main thread alike, so they are atomic. runAsync
     * on its own and the Bukkit-scheduled helpers never touch either counter.
     */
    private final AtomicLong asyncTasksCompleted = new AtomicLong();
    private final AtomicLong asyncTasksFailed = new AtomicLong();

    public AsyncOperations(MyCommands plugin) {
        this.plugin = plugin;
        // Falls back to 4 threads when the key is missing. A value of zero or less makes
        // newFixedThreadPool throw IllegalArgumentException, so construction fails.
        int threadPoolSize = plugin.getConfig().getInt("async.thread-pool-size", 4);

        // Créer un pool de threads personnalisé
        this.executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread thread = new Thread(r, "MyCommands-Async");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Téléporte un joueur avec vérification de sécurité, toutes deux sur le thread principal
     * (la vérification lit des blocs du monde)
     */
    public void safeTeleport(Player player, Location location, Runnable onSuccess, Consumer<String> onFailure) {
        // The pool is not used here. The safety check runs in one main-thread task because it
        // reads blocks. The failure callback or the teleport is then queued as a further
        // main-thread task, so it runs in a later tick.
        runSync(() -> {
            try {
                // Vérifier si la location est sûre
                if (!isLocationSafe(location)) {
                    // An unsafe location calls onFailure but leaves both counters unchanged,
                    // unlike a teleport error.
                    runSync(() -> {
                        if (onFailure != null) {
                            onFailure.accept("Location non sécurisée");
                        }
                    });
                    return;
                }

                // Téléporter sur le thread principal
                runSync(() -> {
                    try {
                        player.teleport(location);
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                        // This is counted only after both the teleport and onSuccess return. An
                        // exception thrown by onSuccess goes to the catch, reaches onFailure and
                        // is counted as failed.
                        asyncTasksCompleted.incrementAndGet();
                    } catch (Exception e) {
                        if (onFailure != null) {
                            onFailure.accept("Erreur de téléportation: " + e.getMessage());
                        }
                        asyncTasksFailed.incrementAndGet();
                    }
                });
            } catch (Exception e) {
                // Only errors from the safety check or from queuing a task reach here. onFailure
                // is not called in this case.
                plugin.getLogger().severe("Erreur lors de la vérification de location: " + e.getMessage());
                asyncTasksFailed.incrementAndGet();
            }
        });
    }

    /**
     * Vérifie si une location est sûre (pas de lave, pas dans le vide, etc.)
     */
    private boolean isLocationSafe(Location location) {
        if (location == null || location.getWorld() == null) {
            return false;
        }

        // Vérifier les coordonnées Y (hauteurs du monde)
        if (location.getY() < location.getWorld().getMinHeight() || location.getY() > location.getWorld().getMaxHeight()) {
            return false;
        }

        // Vérifier le bloc en dessous
        Location below = location.clone().subtract(0, 1, 0);
        String blockType = below.getBlock().getType().name();

        // Vérifier si c'est de la lave ou du feu
        if (blockType.contains("LAVA") || blockType.contains("FIRE")) {
            return false;
        }

        return true;
    }

    /**
     * Exécute une requête asynchrone et retourne un CompletableFuture
     */
    public <T> CompletableFuture<T> queryAsync(AsyncQuery<T> query) {
        // A failure is counted, logged and rethrown wrapped. The future then completes
        // exceptionally with a CompletionException around a RuntimeException around the original
        // exception.
        return CompletableFuture.supplyAsync(() -> {
            try {
                T result = query.execute();
                asyncTasksCompleted.incrementAndGet();
                return result;
            } catch (Exception e) {
                asyncTasksFailed.incrementAndGet();
                plugin.getLogger().severe("Erreur lors de la requête async: " + e.getMessage());
                throw new RuntimeException(e);
            }
        }, executor);
    }

    /**
     * Écriture asynchrone de données
     */
    public void writeAsync(Runnable operation, Runnable onSuccess, Consumer<Exception> onFailure) {
        runAsync(() -> {
            try {
                operation.run();
                asyncTasksCompleted.incrementAndGet();

                if (onSuccess != null) {
                    // The counter is raised before the callback is queued, so an error inside
                    // onSuccess on the main thread does not change the stats.
                    runSync(onSuccess);
                }
            } catch (Exception e) {
                asyncTasksFailed.incrementAndGet();
                plugin.getLogger().severe("Erreur lors de l'écriture async: " + e.getMessage());

                if (onFailure != null) {
                    runSync(() -> onFailure.accept(e));
                }
            }
        });
    }

    /**
     * Exécute une tâche asynchrone simple
     */
    public void runAsync(Runnable task) {
        // The Future returned by submit is discarded, so this catch is the only place a task's
        // exception is reported. Stack traces print only when "debug.enabled" is true.
        executor.submit(() -> {
            try {
                task.run();
            } catch (Exception e) {
                plugin.getLogger().severe("Erreur dans une tâche async: " + e.getMessage());
                if (plugin.getConfig().getBoolean("debug.enabled", false)) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Exécute une tâche sur le thread principal
     */
    public void runSync(Runnable task) {
        plugin.getServer().getScheduler().runTask(plugin, task);
    }

    /**
     * Exécute une tâche sur le thread principal après un délai
     */
    public BukkitTask runSyncLater(Runnable task, long delayTicks) {
        return plugin.getServer().getScheduler().runTaskLater(
                plugin,
                task,
                delayTicks
        );
    }

    /**
     * Exécute une tâche asynchrone après un délai (sur la scheduler Bukkit)
     */
    public BukkitTask runAsyncLater(Runnable task, long delayTicks) {
        // This uses Bukkit's async scheduler, not the plugin pool, so shutdown neither waits for
        // nor stops these tasks. The returned BukkitTask is the handle for cancelling.
        return plugin.getServer().getScheduler().runTaskLaterAsynchronously(
                plugin,
                task,
                delayTicks
        );
    }

    /**
     * Exécute une tâche asynchrone périodique
     */
    public BukkitTask runAsyncTimer(Runnable task, long delayTicks, long periodTicks) {
        return plugin.getServer().getScheduler().runTaskTimerAsynchronously(
                plugin,
                task,
                delayTicks,
                periodTicks
        );
    }

    /**
     * Sauvegarde asynchrone de plusieurs données en batch
     */
    public void bulkSave(Runnable[] operations, Runnable onComplete) {
        runAsync(() -> {
            int success = 0;
            int failed = 0;

            // Operations run one after another on a single pool thread, and a failing one does not
            // stop the rest. For example, five operations where two throw add 3 to completed and 2
            // to failed, and onComplete still runs. A null element counts as a failure. A null
            // array throws at the loop, so runAsync logs it, nothing is counted and onComplete is
            // skipped.
            for (Runnable operation : operations) {
                try {
                    operation.run();
                    success++;
                } catch (Exception e) {
                    failed++;
                    plugin.getLogger().warning("Erreur dans bulk save: " + e.getMessage());
                }
            }

            if (plugin.getConfig().getBoolean("debug.enabled", false)) {
                plugin.getLogger().info(String.format(
                        "Bulk save terminé: %d succès, %d échecs",
                        success, failed
                ));
            }

            asyncTasksCompleted.addAndGet(success);
            asyncTasksFailed.addAndGet(failed);

            if (onComplete != null) {
                runSync(onComplete);
            }
        });
    }

    /**
     * Arrête le gestionnaire d'opérations asynchrones
     */
    public void shutdown() {
        plugin.getLogger().info("Arrêt des tâches asynchrones...");

        executor.shutdown();
        try {
            // Waits up to ten seconds. On timeout or interruption, shutdownNow interrupts the pool
            // threads and drops tasks not yet started. Later submissions are rejected.
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                plugin.getLogger().warning("Certaines tâches async n'ont pas pu se terminer à temps");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }

        plugin.getLogger().info(String.format(
                "AsyncOperations arrêté (Total: %d succès, %d échecs)",
                asyncTasksCompleted.get(), asyncTasksFailed.get()
        ));
    }

    /**
     * Retourne les statistiques des tâches asynchrones
     */
    public Map<String, Long> getStats() {
        Map<String, Long> stats = new HashMap<>();
        stats.put("completed", asyncTasksCompleted.get());
        stats.put("failed", asyncTasksFailed.get());
        // Each counter is read separately rather than as one snapshot, and a new map is built on
        // every call.
        stats.put("total", asyncTasksCompleted.get() + asyncTasksFailed.get());
        return stats;
    }

    /**
     * Réinitialise les statistiques
     */
    public void resetStats() {
        asyncTasksCompleted.set(0);
        asyncTasksFailed.set(0);
    }

    /**
     * Interface fonctionnelle pour les requêtes asynchrones
     */
    @FunctionalInterface
    public interface AsyncQuery<T> {
        T execute() throws Exception;
    }
}
