package fr.prilezo.mycommands.utils;

import fr.prilezo.mycommands.MyCommands;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Système de logging centralisé pour MyCommands
 * 
 * Fonctionnalités :
 * - Niveaux de log (DEBUG, INFO, SUCCESS, WARN, ERROR)
 * - Formatage automatique avec préfixe de niveau
 * - Logs dans fichier optionnels
 * - Mode debug activable/désactivable
 * - Timestamps
 * - Stack traces pour les erreurs
 */
public class PluginLogger {

    private final MyCommands plugin;
    private final Logger logger;
    private final DateTimeFormatter timeFormatter;
    private final Path logFile;
    
    private boolean debugEnabled;
    private boolean fileLoggingEnabled;
    private LogLevel minimumLevel;
    
    /**
     * Niveaux de logging disponibles
     */
    public enum LogLevel {
        DEBUG("DEBUG", 0, Level.INFO),
        INFO("INFO", 1, Level.INFO),
        SUCCESS("SUCCESS", 2, Level.INFO),
        WARNING("WARN", 3, Level.WARNING),
        ERROR("ERROR", 4, Level.SEVERE);
        
        private final String prefix;
        private final int priority;
        private final Level javaLevel;
        
        LogLevel(String prefix, int priority, Level javaLevel) {
            this.prefix = prefix;
            this.priority = priority;
            this.javaLevel = javaLevel;
        }
        
        public String getPrefix() {
            return prefix;
        }
        
        public int getPriority() {
            return priority;
        }
        
        public Level getJavaLevel() {
            return javaLevel;
        }
    }
    
    public PluginLogger(MyCommands plugin) {
        this.plugin = plugin;
        this.logger = plugin.getLogger();
        this.timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        this.logFile = Paths.get(plugin.getDataFolder().getPath(), "mycommands.log");
        
        loadConfig();
        initializeLogFile();
    }
    
    /**
     * Charge la configuration du logger
     */
    private void loadConfig() {
        this.debugEnabled = plugin.getConfig().getBoolean("logging.debug-enabled", false);
        this.fileLoggingEnabled = plugin.getConfig().getBoolean("logging.file-enabled", false);
        
        String levelStr = plugin.getConfig().getString("logging.minimum-level", "INFO").toUpperCase();
        // WARN, the prefix shown in the log, names the WARNING level too
        this.minimumLevel = levelStr.equals("WARN") ? LogLevel.WARNING : LogLevel.valueOf(levelStr);
        
        logger.info(String.format("Logger: Debug=%s, File=%s, Level=%s", 
            debugEnabled, fileLoggingEnabled, minimumLevel));
    }
    
    /**
     * Initialise le fichier de log
     */
    private void initializeLogFile() {
        if (!fileLoggingEnabled) return;
        
        try {
            if (!Files.exists(logFile)) {
                Files.createFile(logFile);
            }
            
            // Écrire un en-tête
            String header = String.format("\n========== MyCommands Started: %s ==========\n", 
                LocalDateTime.now().format(timeFormatter));
            Files.write(logFile, header.getBytes(), StandardOpenOption.APPEND);
            
        } catch (IOException e) {
            logger.warning("Impossible de créer le fichier de log: " + e.getMessage());
        }
    }
    
    // ==================== MÉTHODES PUBLIQUES ====================
    
    /**
     * Log niveau INFO
     */
    public void info(String message) {
        log(LogLevel.INFO, message);
    }
    
    /**
     * Log niveau INFO avec formatage
     */
    public void info(String message, Object... args) {
        log(LogLevel.INFO, String.format(message, args));
    }
    
    /**
     * Log niveau WARNING
     */
    public void warn(String message) {
        log(LogLevel.WARNING, message);
    }
    
    /**
     * Log niveau WARNING avec formatage
     */
    public void warn(String message, Object... args) {
        log(LogLevel.WARNING, String.format(message, args));
    }
    
    /**
     * Log niveau ERROR
     */
    public void error(String message) {
        log(LogLevel.ERROR, message);
    }
    
    /**
     * Log niveau ERROR avec formatage
     */
    public void error(String message, Object... args) {
        log(LogLevel.ERROR, String.format(message, args));
    }
    
    /**
     * Log niveau ERROR avec stack trace
     */
    public void error(String message, Throwable throwable) {
        log(LogLevel.ERROR, message + ": " + throwable.getMessage());
        
        if (debugEnabled) {
            // En mode debug, afficher la stack trace complète
            if (fileLoggingEnabled) {
                try (StringWriter sw = new StringWriter();
                     PrintWriter pw = new PrintWriter(sw)) {
                    throwable.printStackTrace(pw);
                    logToFile(LogLevel.ERROR, sw.toString());
                } catch (IOException e) {
                    logger.warning("Erreur lors de l'écriture de la stack trace");
                }
            }
            throwable.printStackTrace();
        }
    }
    
    /**
     * Log niveau DEBUG (seulement si debug activé)
     */
    public void debug(String message) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, message);
        }
    }
    
    /**
     * Log niveau DEBUG avec formatage (seulement si debug activé)
     */
    public void debug(String message, Object... args) {
        if (debugEnabled) {
            log(LogLevel.DEBUG, String.format(message, args));
        }
    }
    
    /**
     * Log niveau SUCCESS
     */
    public void success(String message) {
        log(LogLevel.SUCCESS, message);
    }
    
    /**
     * Log niveau SUCCESS avec formatage
     */
    public void success(String message, Object... args) {
        log(LogLevel.SUCCESS, String.format(message, args));
    }
    
    /**
     * Méthode principale de logging
     */
    private void log(LogLevel level, String message) {
        // Vérifier le niveau minimum (DEBUG n'arrive ici que si le debug est activé)
        if (level != LogLevel.DEBUG && level.getPriority() < minimumLevel.getPriority()) {
            return;
        }
        
        // Formater le message
        String formattedMessage = String.format("[%s] %s", level.getPrefix(), message);
        
        // Logger selon le niveau Java
        logger.log(level.getJavaLevel(), formattedMessage);
        
        // Logger dans le fichier si activé
        if (fileLoggingEnabled) {
            logToFile(level, message);
        }
    }
    
    /**
     * Écrit dans le fichier de log
     */
    private void logToFile(LogLevel level, String message) {
        try {
            String timestamp = LocalDateTime.now().format(timeFormatter);
            String logLine = String.format("[%s] [%s] %s\n", timestamp, level.name(), message);
            Files.write(logFile, logLine.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            logger.warning("Erreur lors de l'écriture dans le fichier de log: " + e.getMessage());
        }
    }
    
    // ==================== MÉTHODES SPÉCIALISÉES ====================
    
    /**
     * Log une téléportation
     */
    public void logTeleport(String playerName, String from, String to, String type) {
        debug("Teleport [%s]: %s -> %s (type: %s)", playerName, from, to, type);
    }
    
    /**
     * Log une transaction économique
     */
    public void logEconomyTransaction(String playerName, String action, double amount, boolean success) {
        if (success) {
            debug("Economy [%s]: %s (-%s)", playerName, action, amount);
        } else {
            debug("Economy [%s]: %s FAILED (insufficient funds)", playerName, action);
        }
    }
    
    /**
     * Log une opération de base de données
     */
    public void logDatabaseOperation(String operation, long duration, int rowsAffected) {
        debug("Database: %s completed in %dms (%d rows)", operation, duration, rowsAffected);
    }
    
    /**
     * Log une erreur de validation
     */
    public void logValidationError(String fieldName, Object invalidValue, String reason) {
        warn("Validation failed: field=%s, value=%s, reason=%s", fieldName, invalidValue, reason);
    }
    
    /**
     * Recharge la configuration du logger
     */
    public void reload() {
        loadConfig();
    }
    
    /**
     * Écrit le pied de fichier de log à l'arrêt
     */
    public void shutdown() {
        if (fileLoggingEnabled) {
            try {
                String footer = String.format("========== MyCommands Stopped: %s ==========\n\n", 
                    LocalDateTime.now().format(timeFormatter));
                Files.write(logFile, footer.getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                logger.warning("Erreur lors de l'écriture du footer de log");
            }
        }
    }
    
    /**
     * Active/désactive le mode debug
     */
    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        info("Debug mode: %s", enabled ? "ENABLED" : "DISABLED");
    }
    
    /**
     * Vérifie si le mode debug est activé
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }
}
