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

    /**
     * The review screen's reading of the event: true when the data loaded and the review can go on
     * to its first sentence.
     */
    public boolean isCorrect() {
        return success;
    }

    /**
     * After a failed load the screen keeps advancing on the next event (a later load that succeeds
     * still starts the review); after a successful one it stops.
     */
    public boolean shouldContinue() {
        return !success;
    }
}
