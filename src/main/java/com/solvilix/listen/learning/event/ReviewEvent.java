package com.solvilix.listen.learning.event;

/**
 * Posted by the review service once its data is ready (or failed to load, with the message to
 * show).
 */
public class ReviewEvent {

    private final boolean success;
    private final String errorMessage;

    public ReviewEvent(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
