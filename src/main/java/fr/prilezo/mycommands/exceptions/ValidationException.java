package fr.prilezo.mycommands.exceptions;

/**
 * Exception thrown during validation of user inputs or configuration
 * 
 * Used to indicate that a field, value or configuration is invalid.
 * Keeps the field name and the invalid value for detailed error messages.
 */
public class ValidationException extends MyCommandsException {
    
    private final String fieldName;
    private final Object invalidValue;
    private final String messageKey;
    
    /**
     * Constructor complete with field name, invalid value and message
     * 
     * @param fieldName The name of the invalid field (for logs and debug)
     * @param invalidValue The value that was invalid (for logs and debug)
     * @param message The error message, also kept as the message key
     */
    public ValidationException(String fieldName, Object invalidValue, String message) {
        super(message);
        this.fieldName = fieldName;
        this.invalidValue = invalidValue;
        this.messageKey = message;
    }
    
    /**
     * Returns the invalid field name
     * @return The field name
     */
    public String getFieldName() {
        return fieldName;
    }
    
    /**
     * Returns the invalid value that triggered the exception
     * @return The invalid value (for logs and debug)
     */
    public Object getInvalidValue() {
        return invalidValue;
    }
    
    /**
     * Returns the message identifier
     * @return The message identifier
     */
    public String getMessageKey() {
        return messageKey;
    }
    
    /**
     * Returns a detailed explanation of the error
     * 
     * @return The detailed explanation (= message of the exception)
     */
    public String getDetails() {
        return getMessage();
    }
    
    /**
     * Returns a string representation of the exception for logs and debug
     * Format: ValidationException[field=XXX, value=YYY, key=ZZZ]: Message
     * 
     * @return The string representation of the exception
     */
    @Override
    public String toString() {
        return String.format("ValidationException[field=%s, value=%s, key=%s]: %s",
            fieldName, invalidValue, messageKey, getMessage());
    }
}
