/*
 * Copies spawn, warps and homes from YAML storage into DataManager, and copies spawn and warps
 * back the other way. It also reports whether spawn or warps are still waiting in YAML. Both
 * migrations run on the common ForkJoinPool via supplyAsync and report progress through
 * sendMessage. Each fills in a MigrationResult as it goes. Exceptions are caught and stored in the
 * result instead of failing the future, so callers check success.
 */
package fr.prilezo.mycommands.utils;

import fr.prilezo.mycommands.MyCommands;
import fr.prilezo.mycommands.managers.DataManager;
import fr.prilezo.mycommands.storage.YamlStorage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Outil de migration des données entre YAML et MySQL
 */
public class MigrationTool {

    private final MyCommands plugin;
    private final DataManager dataManager;

    public MigrationTool(MyCommands plugin) {
        this.plugin = plugin;
        // The DataManager is captured once here, so every later migration uses this same instance.
        this.dataManager = plugin.getDataManager();
    }

    /**
     * Migre le spawn, les warps et les homes de YAML vers MySQL
     * @param sender Le joueur/console qui lance la migration
     * @return CompletableFuture avec le résultat de la migration
     */
    public CompletableFuture<MigrationResult> migrateYamlToMySQL(CommandSender sender) {
        return CompletableFuture.supplyAsync(() -> {
            MigrationResult result = new MigrationResult();

            try {
                sendMessage(sender, "&e[Migration] Démarrage de la migration YAML → MySQL...");

                // Vérifier que MySQL est bien configuré
                String currentType = plugin.getConfig().getString("storage.type", "yaml");
                // The comparison is exact and case-sensitive, so "MySQL" stops the migration. The
                // result carries the error, but only the start line reaches the sender.
                if (!currentType.equals("mysql")) {
                    result.success = false;
                    result.error = "MySQL n'est pas configuré dans config.yml";
                    return result;
                }

                // Charger les données YAML actuelles
                YamlStorage yamlStorage = new YamlStorage(plugin);

                sendMessage(sender, "&e[Migration] Chargement des données YAML...");

                // 1. Migrer le spawn
                Location spawn = yamlStorage.getSpawn();
                // A missing spawn is skipped and spawnMigrated stays false.
                if (spawn != null) {
                    dataManager.setSpawn(spawn);
                    result.spawnMigrated = true;
                    sendMessage(sender, "&a[Migration] ✓ Spawn migré");
                }

                // 2. Migrer les warps
                Map<String, Location> warps = yamlStorage.getAllWarps();
                for (Map.Entry<String, Location> entry : warps.entrySet()) {
                    dataManager.setWarp(entry.getKey(), entry.getValue());
                    // The count rises only after setWarp returns. If a write throws, the outer
                    // catch ends with success false, and earlier writes stay in place.
                    result.warpsMigrated++;
                }
                sendMessage(sender, "&a[Migration] ✓ " + result.warpsMigrated + " warps migrés");

                // 3. Migrer les homes de tous les joueurs
                sendMessage(sender, "&e[Migration] Migration des homes...");

                ConfigurationSection homesSection =
                    yamlStorage.getConfigurationSection("homes");

                if (homesSection != null) {
                    // getKeys(false) returns only the direct children of "homes", each expected to
                    // be a player UUID.
                    for (String uuidStr : homesSection.getKeys(false)) {
                        try {
                            UUID uuid = UUID.fromString(uuidStr);
                            Map<String, Location> playerHomes = yamlStorage.getAllHomes(uuid);

                            for (Map.Entry<String, Location> homeEntry : playerHomes.entrySet()) {
                                dataManager.setHome(uuid, homeEntry.getKey(), homeEntry.getValue());
                                result.homesMigrated++;
                            }
                        } catch (IllegalArgumentException e) {
                            sendMessage(sender, "&c[Migration] UUID invalide ignoré: " + uuidStr);
                        }
                    }
                }

                sendMessage(sender, "&a[Migration] ✓ " + result.homesMigrated + " homes migrés");

                result.success = true;
                sendMessage(sender, "&a&l[Migration] ✓✓✓ Migration terminée avec succès ! ✓✓✓");
                sendMessage(sender, "&eVous pouvez maintenant supprimer le fichier data.yml si tout fonctionne.");

            } catch (Exception e) {
                result.success = false;
                result.error = e.getMessage();
                sendMessage(sender, "&c&l[Migration] ✗ Erreur lors de la migration !");
                // e.getMessage() can be null, in which case the sender sees "null" and
                // result.error is null.
                sendMessage(sender, "&c" + e.getMessage());
                e.printStackTrace();
            }

            return result;
        });
    }

    /**
     * Migre le spawn et les warps de MySQL vers YAML (rollback)
     * @param sender Le joueur/console qui lance la migration
     * @return CompletableFuture avec le résultat
     */
    public CompletableFuture<MigrationResult> migrateMySQLToYaml(CommandSender sender) {
        // Unlike the forward migration, this does not check storage.type.
        return CompletableFuture.supplyAsync(() -> {
            MigrationResult result = new MigrationResult();

            try {
                sendMessage(sender, "&e[Migration] Démarrage de la migration MySQL → YAML...");

                YamlStorage yamlStorage = new YamlStorage(plugin);

                sendMessage(sender, "&e[Migration] Récupération des données MySQL...");

                // 1. Migrer le spawn
                Location spawn = dataManager.getSpawn();
                if (spawn != null) {
                    yamlStorage.setSpawn(spawn);
                    result.spawnMigrated = true;
                    sendMessage(sender, "&a[Migration] ✓ Spawn migré");
                }

                // 2. Migrer les warps
                Map<String, Location> warps = dataManager.getWarps();
                for (Map.Entry<String, Location> entry : warps.entrySet()) {
                    yamlStorage.setWarp(entry.getKey(), entry.getValue());
                    result.warpsMigrated++;
                }
                sendMessage(sender, "&a[Migration] ✓ " + result.warpsMigrated + " warps migrés");

                // 3. Les homes ne sont pas migrés dans ce sens
                sendMessage(sender, "&e[Migration] ! Homes non migrés (nécessite méthode getAllPlayers)");

                result.success = true;
                sendMessage(sender, "&a&l[Migration] ✓✓✓ Migration terminée avec succès ! ✓✓✓");

            } catch (Exception e) {
                result.success = false;
                result.error = e.getMessage();
                sendMessage(sender, "&c&l[Migration] ✗ Erreur lors de la migration !");
                sendMessage(sender, "&c" + e.getMessage());
                e.printStackTrace();
            }

            return result;
        });
    }

    /**
     * Vérifie si une migration est nécessaire
     * @return true si MySQL est configuré et que des données existent encore dans YAML
     */
    public boolean needsMigration() {
        // Only spawn and warps are checked, so homes left in YAML do not make this return true.
        String currentType = plugin.getConfig().getString("storage.type", "yaml");

        if (currentType.equals("mysql")) {
            // Vérifier si un spawn ou des warps existent dans YAML
            YamlStorage yamlStorage = new YamlStorage(plugin);
            return yamlStorage.getSpawn() != null ||
                   !yamlStorage.getAllWarps().isEmpty();
        }

        return false;
    }

    /**
     * Envoie un message au sender avec coloration
     */
    private void sendMessage(CommandSender sender, String message) {
        // A null sender is allowed, and then only the log line is written. For example,
        // "&a[Migration] ✓ Spawn migré" is logged as "[Migration] ✓ Spawn migré" on Bukkit's
        // server logger.
        if (sender != null) {
            sender.sendMessage(plugin.getMessageManager().colorize(message));
        }
        // Aussi logger dans la console
        Bukkit.getLogger().info(message.replaceAll("&[0-9a-fk-or]", ""));
    }

    /**
     * Résultat d'une migration
     */
    public static class MigrationResult {
        public boolean success = false;
        public String error = null;
        public boolean spawnMigrated = false;
        public int warpsMigrated = 0;
        public int homesMigrated = 0;
        public int ignoredMigrated = 0;

        /**
         * A failed result returns only the error text. On success, a copied spawn, 3 warps and 10
         * homes give four newline-ended lines. The ignored line appears only when ignoredMigrated
         * is above 0.
         */
        public String getSummary() {
            if (!success) {
                return "Migration échouée: " + error;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Migration réussie:\n");
            if (spawnMigrated) sb.append("- Spawn migré\n");
            sb.append("- ").append(warpsMigrated).append(" warps migrés\n");
            sb.append("- ").append(homesMigrated).append(" homes migrés\n");
            if (ignoredMigrated > 0) {
                sb.append("- ").append(ignoredMigrated).append(" relations d'ignorance migrées");
            }
            return sb.toString();
        }
    }
}
