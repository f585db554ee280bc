package fr.prilezo.mycommands.utils;

import fr.prilezo.mycommands.exceptions.ValidationException;

import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Classe utilitaire pour validation des inputs utilisateur et données
 * 
 * Fournit des méthodes de validation pour :
 * - Noms de homes, warps
 * - Pseudonymes
 * - Locations
 * - Données numériques (ranges, valeurs positives)
 * - Chaînes de caractères (longueur, format)
 * 
 * Les méthodes validate* lancent ValidationException en cas d'erreur
 * avec une clé de message appropriée pour le joueur
 */
public class Validator {

    // Patterns de validation
    private static final Pattern HOME_NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]{3,16}$");
    private static final Pattern WARP_NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]{3,32}$");
    // La longueur se vérifie sans les codes couleur (MIN/MAX_NICKNAME_LENGTH)
    private static final Pattern NICKNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_&]+$");
    
    // Limites de longueur
    private static final int MIN_HOME_NAME_LENGTH = 3;
    private static final int MAX_HOME_NAME_LENGTH = 16;
    private static final int MIN_WARP_NAME_LENGTH = 3;
    private static final int MAX_WARP_NAME_LENGTH = 32;
    private static final int MIN_NICKNAME_LENGTH = 3;
    private static final int MAX_NICKNAME_LENGTH = 16;
    
    /**
     * Constructeur privé - classe utilitaire
     */
    private Validator() {
        throw new UnsupportedOperationException("This is a utility class");
    }
    
    // ==================== VALIDATION DES NOMS ====================
    
    /**
     * Vérifie si un nom de home est valide
     * 
     * @param homeName Nom du home à valider
     * @return true si valide, false sinon
     */
    public static boolean isValidHomeName(String homeName) {
        if (homeName == null) {
            return false;
        }
        
        if (homeName.length() < MIN_HOME_NAME_LENGTH || homeName.length() > MAX_HOME_NAME_LENGTH) {
            return false;
        }
        
        return HOME_NAME_PATTERN.matcher(homeName).matches();
    }
    
    /**
     * Valide un nom de home et lance une exception si invalide
     * 
     * @param homeName Nom du home à valider
     * @throws ValidationException Si le nom est invalide
     */
    public static void validateHomeName(String homeName) throws ValidationException {
        if (homeName == null) {
            throw new ValidationException("homeName", null, "validation.home-name-invalid");
        }
        
        if (homeName.length() < MIN_HOME_NAME_LENGTH) {
            throw new ValidationException("homeName", homeName, "validation.home-name-too-short");
        }
        
        if (homeName.length() > MAX_HOME_NAME_LENGTH) {
            throw new ValidationException("homeName", homeName, "validation.home-name-too-long");
        }
        
        if (!HOME_NAME_PATTERN.matcher(homeName).matches()) {
            throw new ValidationException("homeName", homeName, "validation.home-name-invalid-chars");
        }
    }
    
    /**
     * Vérifie si un nom de warp est valide
     * 
     * @param warpName Nom du warp à valider
     * @return true si valide, false sinon
     */
    public static boolean isValidWarpName(String warpName) {
        if (warpName == null) {
            return false;
        }
        
        if (warpName.length() < MIN_WARP_NAME_LENGTH || warpName.length() > MAX_WARP_NAME_LENGTH) {
            return false;
        }
        
        return WARP_NAME_PATTERN.matcher(warpName).matches();
    }
    
    /**
     * Valide un nom de warp et lance une exception si invalide
     * 
     * @param warpName Nom du warp à valider
     * @throws ValidationException Si le nom est invalide
     */
    public static void validateWarpName(String warpName) throws ValidationException {
        if (warpName == null) {
            throw new ValidationException("warpName", null, "validation.warp-name-invalid");
        }
        
        if (warpName.length() < MIN_WARP_NAME_LENGTH) {
            throw new ValidationException("warpName", warpName, "validation.warp-name-too-short");
        }
        
        if (warpName.length() > MAX_WARP_NAME_LENGTH) {
            throw new ValidationException("warpName", warpName, "validation.warp-name-too-long");
        }
        
        if (!WARP_NAME_PATTERN.matcher(warpName).matches()) {
            throw new ValidationException("warpName", warpName, "validation.warp-name-invalid-chars");
        }
    }
    
    /**
     * Vérifie si un pseudonyme est valide
     * Gère les codes couleur Minecraft (&)
     * 
     * @param nickname Pseudonyme à valider
     * @return true si valide, false sinon
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        
        // Supprimer les codes couleur pour la validation
        String stripped = nickname.replaceAll("&[0-9a-fk-or]", "");
        
        if (stripped.length() < MIN_NICKNAME_LENGTH || stripped.length() > MAX_NICKNAME_LENGTH) {
            return false;
        }
        
        return NICKNAME_PATTERN.matcher(nickname).matches();
    }
    
    /**
     * Valide un pseudonyme et lance une exception si invalide
     * 
     * @param nickname Pseudonyme à valider
     * @throws ValidationException Si le pseudonyme est invalide
     */
    public static void validateNickname(String nickname) throws ValidationException {
        if (nickname == null) {
            throw new ValidationException("nickname", null, "validation.nickname-invalid");
        }
        
        // Supprimer les codes couleur pour la validation
        String stripped = nickname.replaceAll("&[0-9a-fk-or]", "");
        
        if (stripped.length() < MIN_NICKNAME_LENGTH) {
            throw new ValidationException("nickname", nickname, "validation.nickname-too-short");
        }
        
        if (stripped.length() > MAX_NICKNAME_LENGTH) {
            throw new ValidationException("nickname", nickname, "validation.nickname-too-long");
        }
        
        if (!NICKNAME_PATTERN.matcher(nickname).matches()) {
            throw new ValidationException("nickname", nickname, "validation.nickname-invalid");
        }
    }
    
    // ==================== VALIDATION DES LOCATIONS ====================
    
    /**
     * Vérifie si une location est valide
     * 
     * @param location Location à valider
     * @return true si valide, false sinon
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }
        
        if (location.getWorld() == null) {
            return false;
        }
        
        if (Double.isNaN(location.getX()) || Double.isNaN(location.getY()) || Double.isNaN(location.getZ())) {
            return false;
        }
        
        if (Double.isInfinite(location.getX()) || Double.isInfinite(location.getY()) || Double.isInfinite(location.getZ())) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Valide une location et lance une exception si invalide
     * 
     * @param location Location à valider
     * @throws ValidationException Si la location est invalide
     */
    public static void validateLocation(Location location) throws ValidationException {
        if (location == null) {
            throw new ValidationException("location", null, "validation.location-invalid");
        }
        
        if (location.getWorld() == null) {
            throw new ValidationException("location", location, "validation.location-invalid");
        }
        
        if (Double.isNaN(location.getX()) || Double.isNaN(location.getY()) || Double.isNaN(location.getZ())) {
            throw new ValidationException("location", location, "validation.location-invalid");
        }
        
        if (Double.isInfinite(location.getX()) || Double.isInfinite(location.getY()) || Double.isInfinite(location.getZ())) {
            throw new ValidationException("location", location, "validation.location-invalid");
        }
    }
    
    /**
     * Vérifie si une location est sûre pour téléporter un joueur
     * (pas dans le vide, pas dans du lava, etc.)
     * 
     * @param location Location à vérifier
     * @return true si sûre, false sinon
     */
    public static boolean isSafeLocation(Location location) {
        if (!isValidLocation(location)) {
            return false;
        }
        
        // Vérifier les limites du monde
        if (location.getY() < location.getWorld().getMinHeight() || location.getY() > location.getWorld().getMaxHeight()) {
            return false;
        }
        
        // Vérifier le bloc sous les pieds
        Location below = location.clone().subtract(0, 1, 0);
        Material blockType = below.getBlock().getType();
        
        // Éviter lava et fire
        if (blockType == Material.LAVA || 
            blockType == Material.FIRE ||
            blockType.name().contains("LAVA") ||
            blockType.name().contains("FIRE")) {
            return false;
        }
        
        return true;
    }
    
    // ==================== VALIDATION DES JOUEURS ====================
    
    /**
     * Vérifie si un joueur est valide
     * 
     * @param player Joueur à vérifier
     * @return true si valide, false sinon
     */
    public static boolean isValidPlayer(Player player) {
        return player != null && player.isOnline();
    }
    
    /**
     * Valide un joueur et lance une exception si invalide
     * 
     * @param player Joueur à vérifier
     * @throws ValidationException Si le joueur est invalide
     */
    public static void validatePlayer(Player player) throws ValidationException {
        if (player == null) {
            throw new ValidationException("player", null, "Player cannot be null");
        }
        
        if (!player.isOnline()) {
            throw new ValidationException("player", player.getName(), "general.player-offline");
        }
    }
    
    // ==================== VALIDATION NUMÉRIQUE ====================
    
    /**
     * Vérifie si une valeur est dans une plage valide
     * 
     * @param value Valeur à vérifier
     * @param min Valeur minimum (inclusive)
     * @param max Valeur maximum (inclusive)
     * @return true si dans la plage, false sinon
     */
    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }
    
    /**
     * Valide qu'une valeur est dans une plage
     * 
     * @param fieldName Nom du champ
     * @param value Valeur à vérifier
     * @param min Valeur minimum (inclusive)
     * @param max Valeur maximum (inclusive)
     * @throws ValidationException Si hors de la plage
     */
    public static void validateRange(String fieldName, int value, int min, int max) throws ValidationException {
        if (value < min) {
            throw new ValidationException(fieldName, value, 
                String.format("Value too low (min: %d)", min));
        }
        
        if (value > max) {
            throw new ValidationException(fieldName, value, 
                String.format("Value too high (max: %d)", max));
        }
    }
    
    /**
     * Vérifie si une valeur est positive
     * 
     * @param value Valeur à vérifier
     * @return true si positive, false sinon
     */
    public static boolean isPositive(int value) {
        return value > 0;
    }
    
    /**
     * Valide qu'une valeur est positive
     * 
     * @param fieldName Nom du champ
     * @param value Valeur à vérifier
     * @throws ValidationException Si négative ou zéro
     */
    public static void validatePositive(String fieldName, int value) throws ValidationException {
        if (value <= 0) {
            throw new ValidationException(fieldName, value, "Value must be positive");
        }
    }
    
    // ==================== VALIDATION DE CHAÎNES ====================
    
    /**
     * Vérifie qu'une chaîne n'est pas vide
     * 
     * @param str Chaîne à vérifier
     * @return true si non vide, false sinon
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !str.trim().isEmpty();
    }
    
    /**
     * Valide qu'une chaîne n'est pas vide
     * 
     * @param fieldName Nom du champ
     * @param str Chaîne à vérifier
     * @throws ValidationException Si vide ou null
     */
    public static void validateNotEmpty(String fieldName, String str) throws ValidationException {
        if (str == null) {
            throw new ValidationException(fieldName, null, "String cannot be null");
        }
        
        if (str.trim().isEmpty()) {
            throw new ValidationException(fieldName, str, "String cannot be empty");
        }
    }
    
    /**
     * Vérifie si une chaîne a une longueur valide
     * 
     * @param str Chaîne à vérifier
     * @param minLength Longueur minimum
     * @param maxLength Longueur maximum
     * @return true si valide, false sinon
     */
    public static boolean isValidLength(String str, int minLength, int maxLength) {
        if (str == null) {
            return false;
        }
        
        int length = str.length();
        return length >= minLength && length <= maxLength;
    }
    
    /**
     * Valide la longueur d'une chaîne
     * 
     * @param fieldName Nom du champ
     * @param str Chaîne à vérifier
     * @param minLength Longueur minimum
     * @param maxLength Longueur maximum
     * @throws ValidationException Si longueur invalide
     */
    public static void validateLength(String fieldName, String str, int minLength, int maxLength) 
            throws ValidationException {
        if (str == null) {
            throw new ValidationException(fieldName, null, "String cannot be null");
        }
        
        int length = str.length();
        
        if (length < minLength) {
            throw new ValidationException(fieldName, str, 
                String.format("String too short (min: %d)", minLength));
        }
        
        if (length > maxLength) {
            throw new ValidationException(fieldName, str, 
                String.format("String too long (max: %d)", maxLength));
        }
    }
}
