/*
 * Handles the /mycommands root command. With no arguments it prints an info screen: version,
 * language, storage type, economy and statistics status, and a short command list. A first
 * argument of "reload" is passed to a new ReloadCommand. A first argument of "migrate" requires
 * the mycommands.migrate permission, then the second argument chooses one of four modes: report
 * the current state, run a YAML↔MySQL migration through the data manager, or compare the
 * configured storage type with the active one. Any other first argument gets an unknown-subcommand
 * message. Every path returns true.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /mycommands migrate
 */
public class MigrateCommand extends BaseCommand {
    
    public MigrateCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the info screen is shown. getString("language", "fr") falls back to fr
        // when the key is missing, and toUpperCase then displays it as FR.
        if (args.length == 0) {
            // Afficher la version et l'aide
            sender.sendMessage(msg.colorize("&6&l━━━━━━━━━━━━━━━━━━━━━━━━━"));
            sender.sendMessage(msg.colorize("&e&lMyCommands &7v" + plugin.getDescription().getVersion()));
            sender.sendMessage(msg.colorize("&6&l━━━━━━━━━━━━━━━━━━━━━━━━━"));
            sender.sendMessage(msg.colorize("&7Développé par &eExampleDev"));
            sender.sendMessage(msg.colorize("&7Langue: &e" + plugin.getConfig().getString("language", "fr").toUpperCase()));
            sender.sendMessage(msg.colorize("&7Stockage: &e" + plugin.getDataManager().getStorageType().toUpperCase()));
            
            // The economy manager can be null, so it is tested before isEnabled is called on it.
            if (plugin.getEconomyManager() != null && plugin.getEconomyManager().isEnabled()) {
                sender.sendMessage(msg.colorize("&7Économie: &aACTIVÉE"));
            } else {
                sender.sendMessage(msg.colorize("&7Économie: &cDÉSACTIVÉE"));
            }
            
            // This line is printed only when statistics are enabled, which is the default when the
            // key is absent. When statistics are off, no line is printed at all.
            if (plugin.getConfig().getBoolean("statistics.enabled", true)) {
                sender.sendMessage(msg.colorize("&7Statistiques: &aACTIVÉES"));
            }
            
            sender.sendMessage("");
            sender.sendMessage(msg.colorize("&eCommandes disponibles:"));
            sender.sendMessage(msg.colorize("&7/mycommands reload &8- Recharger config"));
            sender.sendMessage(msg.colorize("&7/mycommands migrate &8- Migrer données"));
            sender.sendMessage(msg.colorize("&6&l━━━━━━━━━━━━━━━━━━━━━━━━━"));
            return true;
        }
        
        // Sous-commande reload
        if (args[0].equalsIgnoreCase("reload")) {
            // The original args are forwarded unchanged, so ReloadCommand also sees args[0] as
            // "reload" and passes its own sub-command check. A new instance is built on every
            // call.
            return new ReloadCommand(plugin).onCommand(sender, command, label, args);
        }
        
        // Migration
        if (!args[0].equalsIgnoreCase("migrate")) {
            // Any first word other than reload or migrate ends here, and the migrate permission is
            // never checked.
            sender.sendMessage(msg.colorize("&cSous-commande inconnue: " + args[0]));
            sender.sendMessage(msg.colorize("&7Utilisez: &e/mycommands &7pour voir les commandes"));
            return true;
        }
        
        // The permission is checked only after the word is known to be migrate, so the info screen
        // and reload are not gated by mycommands.migrate.
        if (!checkPermission(sender, "mycommands.migrate")) return true;
        
        // A bare "/mycommands migrate" lists the four modes and performs no migration.
        if (args.length < 2) {
            sender.sendMessage(msg.colorize("&c&lMigration Tool"));
            sender.sendMessage(msg.colorize("&7Utilisez:"));
            sender.sendMessage(msg.colorize("&e/mycommands migrate yaml2mysql &8- YAML → MySQL"));
            sender.sendMessage(msg.colorize("&e/mycommands migrate mysql2yaml &8- MySQL → YAML"));
            sender.sendMessage(msg.colorize("&e/mycommands migrate check &8- Vérifier compatibilité"));
            sender.sendMessage(msg.colorize("&e/mycommands migrate auto &8- Détection auto"));
            return true;
        }
        
        // Lower-casing makes the modes case-insensitive. currentType is compared below against the
        // exact lowercase literals "yaml" and "mysql".
        String type = args[1].toLowerCase();
        String currentType = plugin.getDataManager().getStorageType();
        
        switch (type) {
            case "check":
                sender.sendMessage(msg.colorize("&6&lÉtat actuel:"));
                sender.sendMessage(msg.colorize("&7Type de stockage: &e" + currentType.toUpperCase()));
                // Any type other than exactly "yaml" gets the MySQL-to-YAML suggestion.
                if (currentType.equals("yaml")) {
                    sender.sendMessage(msg.colorize("&7Vous pouvez migrer vers: &eMYSQL"));
                    sender.sendMessage(msg.colorize("&7Commande: &e/mycommands migrate yaml2mysql"));
                } else {
                    sender.sendMessage(msg.colorize("&7Vous pouvez migrer vers: &eYAML"));
                    sender.sendMessage(msg.colorize("&7Commande: &e/mycommands migrate mysql2yaml"));
                }
                break;
                
            case "yaml2mysql":
                // The migration is refused when the active storage is already the target type,
                // before any progress text is sent.
                if (currentType.equals("mysql")) {
                    msg.sendMessage(sender, "migrate.already-type");
                    return true;
                }
                sender.sendMessage(msg.colorize("&6Migration YAML → MySQL en cours..."));
                // backup-before-migrate defaults to true when absent. This branch only sends a
                // notice line.
                if (plugin.getConfig().getBoolean("migration.backup-before-migrate", true)) {
                    sender.sendMessage(msg.colorize("&7Création backup..."));
                }
                // An exception of any kind from migrate is caught, and its message fills the error
                // placeholder of migrate.error. On success, the reminder tells the admin to set
                // storage.type themselves.
                try {
                    plugin.getDataManager().migrate("yaml", "mysql");
                    msg.sendMessage(sender, "migrate.success");
                    sender.sendMessage(msg.colorize("&aN'oubliez pas de changer 'storage.type' dans config.yml!"));
                } catch (Exception e) {
                    msg.sendMessage(sender, "migrate.error", msg.placeholder("error", e.getMessage()));
                }
                break;
                
            case "mysql2yaml":
                // This mirrors the yaml2mysql branch with source and target swapped.
                if (currentType.equals("yaml")) {
                    msg.sendMessage(sender, "migrate.already-type");
                    return true;
                }
                sender.sendMessage(msg.colorize("&6Migration MySQL → YAML en cours..."));
                if (plugin.getConfig().getBoolean("migration.backup-before-migrate", true)) {
                    sender.sendMessage(msg.colorize("&7Création backup..."));
                }
                try {
                    plugin.getDataManager().migrate("mysql", "yaml");
                    msg.sendMessage(sender, "migrate.success");
                    sender.sendMessage(msg.colorize("&aN'oubliez pas de changer 'storage.type' dans config.yml!"));
                } catch (Exception e) {
                    msg.sendMessage(sender, "migrate.error", msg.placeholder("error", e.getMessage()));
                }
                break;
                
            case "auto":
                sender.sendMessage(msg.colorize("&6Détection automatique..."));
                // Auto mode only reports; it never calls migrate. Example: storage.type is "mysql"
                // and the active type is "yaml", so the suggested command is built as currentType
                // + "2" + configType, giving /mycommands migrate yaml2mysql.
                String configType = plugin.getConfig().getString("storage.type", "yaml");
                if (!configType.equals(currentType)) {
                    sender.sendMessage(msg.colorize("&eMigration automatique détectée!"));
                    sender.sendMessage(msg.colorize("&7Config: &e" + configType.toUpperCase()));
                    sender.sendMessage(msg.colorize("&7Actuel: &e" + currentType.toUpperCase()));
                    sender.sendMessage(msg.colorize(""));
                    sender.sendMessage(msg.colorize("&eExécutez:"));
                    sender.sendMessage(msg.colorize("&a/mycommands migrate " + currentType + "2" + configType));
                } else {
                    // The config and active storage agree, so nothing is suggested.
                    sender.sendMessage(msg.colorize("&aAucune migration nécessaire!"));
                    sender.sendMessage(msg.colorize("&7Stockage actuel: &e" + currentType.toUpperCase()));
                }
                break;
                
            default:
                // Any unrecognised mode reprints the usage line listing the four valid modes.
                sendUsage(sender, "/mycommands migrate <yaml2mysql|mysql2yaml|check|auto>");
        }
        
        return true;
    }
}
