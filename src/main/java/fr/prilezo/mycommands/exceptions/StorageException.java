package fr.prilezo.mycommands.exceptions;

/**
 * Exception thrown during a storage operation
 */
class StorageException extends MyCommandsException {
    
    private final String storageType;
    
    /**
     * @param storageType Type de stockage
     * @param message The error message
     */
    public StorageException(String storageType, String message) {
        super(message);
        this.storageType = storageType;
    }
    
    /**
     * @param storageType Type de stockage
     * @param message The error message
     * @param cause The original exception
     */
    public StorageException(String storageType, String message, Throwable cause) {
        super(message, cause);
        this.storageType = storageType;
    }
    
    /**
     * Returns the type of storage that generated the error
     * @return The storage type
     */
    public String getStorageType() {
        return storageType;
    }
}
