/*
 * Checked exception for a failed import; getMessage returns the exception's own message field
 * instead of Exception's stored message.
 */
package com.wellavel.solomon.model.exceptions;

@SuppressWarnings("serial")
public class ImportException extends Exception {

    String message;

    public ImportException(String message) {
        this.message = message;
    }

    /**
     * With this constructor the message field stays null, so getMessage returns null.
     */
    public ImportException() {
    }

    @Override
    public String getMessage() {
        return message;
    }

}
