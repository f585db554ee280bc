package fr.prilezo.mycommands.exceptions;

/**
 * Exception thrown during a teleportation
 */
class TeleportException extends MyCommandsException {
    
    /**
     * @param message The error message
     */
    public TeleportException(String message) {
        super(message);
    }
    
    /**
     * @param message The error message
     * @param cause The original exception
     */
    public TeleportException(String message, Throwable cause) {
        super(message, cause);
    }
}
