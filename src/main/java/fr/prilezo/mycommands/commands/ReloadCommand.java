/*
 * Handles /mycommands for reloading and is also reached from MigrateCommand with its arguments
 * unchanged. With no arguments it prints a fixed help screen, and any first word other than reload
 * gets an error. For reload, it checks mycommands.reload, calls the plugin's reloadPlugin, and
 * reports the config, messages and storage status along with the elapsed time. Any exception
 * during these steps is reported to the sender and logged.
 */
package fr.prilezo.mycommands.commands;

import fr.prilezo.mycommands.MyCommands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Commande /mycommands reload et /mycommands help
 */
public class ReloadCommand extends BaseCommand {
    
    public ReloadCommand(MyCommands plugin) {
        super(plugin);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Si pas d'argument, afficher l'aide
        if (args.length == 0) {
            sender.sendMessage("§8§m━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
            sender.sendMessage("§6§lMyCommands §8- §7Commandes disponibles");
            sender.sendMessage("§8§m━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
            sender.sendMessage("");
            sender.sendMessage("§e/mycommands reload");
            sender.sendMessage("  §7→ Recharge la configuration du plugin");
            sender.sendMessage("  §7Permission: §emycommands.reload");
            sender.sendMessage("");
            sender.sendMessage("§e/mycommands migrate <type>");
            sender.sendMessage("  §7→ Migration des données");
            sender.sendMessage("  §7Types: §eyaml2mysql§7, §emysql2yaml§7, §echeck§7, §eauto");
            sender.sendMessage("  §7Permission: §emycommands.migrate");
            sender.sendMessage("");
            sender.sendMessage("§8§m━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━");
            return true;
        }
        
        // Vérifier la sous-commande
        String subCommand = args[0].toLowerCase();
        if (!subCommand.equals("reload")) {
            sender.sendMessage("§c§lErreur: §7Sous-commande inconnue '§e" + subCommand + "§7'");
            sender.sendMessage("§7Utilisez §e/mycommands reload §7pour recharger le plugin");
            sender.sendMessage("§7Ou §e/mycommands §7pour voir toutes les commandes");
            return true;
        }
        
        // Vérifier la permission
        if (!checkPermission(sender, "mycommands.reload")) return true;
        
        msg.sendMessage(sender, "reload.starting");
        
        // The start time is taken after the starting message, so the measured time covers the
        // reload and the status messages that follow.
        long startTime = System.currentTimeMillis();
        
        try {
            // Type de stockage avant le reload
            String oldStorage = plugin.getDataManager() != null
                ? plugin.getDataManager().getStorageType() : null;
            
            // Recharger config.yml, messages, stockage et managers
            plugin.reloadPlugin();
            // Any exception thrown by reloadPlugin skips the remaining status lines and jumps to
            // the error block.
            msg.sendMessage(sender, "reload.config-reloaded");
            
            // The messages line appears only when a message manager exists after the reload.
            if (plugin.getMessageManager() != null) {
                msg.sendMessage(sender, "reload.messages-reloaded");
            }
            
            if (plugin.getDataManager() != null) {
                String newStorage = plugin.getDataManager().getStorageType();
                
                // Example: yaml before and mysql after sends reload.storage-changed with old=yaml
                // and new=mysql. Equal types send storage-reloaded instead.
                if (!oldStorage.equals(newStorage)) {
                    msg.sendMessage(sender, "reload.storage-changed",
                        msg.placeholder("old", oldStorage),
                        msg.placeholder("new", newStorage));
                } else {
                    msg.sendMessage(sender, "reload.storage-reloaded",
                        msg.placeholder("storage", newStorage));
                }
            }
            
            // Duration is in milliseconds, for example a start of 1000 and an end of 1250 report
            // 250.
            long duration = System.currentTimeMillis() - startTime;
            
            msg.sendMessage(sender, "reload.success-header");
            msg.sendMessage(sender, "reload.success");
            msg.sendMessage(sender, "reload.success-time",
                msg.placeholder("time", String.valueOf(duration)));
            msg.sendMessage(sender, "reload.success-footer");
            
        } catch (Exception e) {
            msg.sendMessage(sender, "reload.error-header");
            msg.sendMessage(sender, "reload.error");
            msg.sendMessage(sender, "reload.error-message",
                msg.placeholder("error", e.getMessage()));
            msg.sendMessage(sender, "reload.error-console");
            msg.sendMessage(sender, "reload.error-footer");
            
            // The error message is always logged at severe level. The stack trace is printed only
            // when debug.enabled is true, which defaults to false.
            plugin.getLogger().severe("Erreur lors du reload: " + e.getMessage());
            if (plugin.getConfig().getBoolean("debug.enabled", false)) {
                e.printStackTrace();
            }
        }
        
        return true;
    }
}
