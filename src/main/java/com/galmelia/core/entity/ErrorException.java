package com.galmelia.core.entity;

/**
 * Checked error of the services. A server error may carry the key of its message in the error
 * bundle.
 */
public class ErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private String bunble;

    public ErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorException(Throwable cause) {
        super(cause);
    }

    /**
     * A server error whose message is the given error-bundle key.
     */
    public ErrorException(String bunble) {
        super(bunble);
        this.bunble = bunble;
    }

    /**
     * The error-bundle key of the message, or null.
     */
    public String getBunble() {
        return bunble;
    }
}
