package com.galmelia.core.entity;

/**
 * Checked error of the services.
 */
public class ErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorException(Throwable cause) {
        super(cause);
    }

    /**
     * The error-bundle key of the message: none of these errors carries one, so null.
     */
    public String getBunble() {
        return null;
    }
}
