package fr.prilezo.mycommands.exceptions;

/**
 * Base exception for the MyCommands plugin.
 */
public class MyCommandsException extends Exception {
    
    /**
     * Creates a new exception with a message
     * @param message The error message
     */
    public MyCommandsException(String message) {
        super(message);
    }
    
    /**
     * Creates a new exception with a message and a cause
     * @param message The error message
     * @param cause The original exception
     */
    public MyCommandsException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Creates a new exception with a cause
     * @param cause The original exception
     */
    public MyCommandsException(Throwable cause) {
        super(cause);
    }
}
