package indicator;

/**
 * Called when the user taps the failure view of an IndicatorView to retry.
 */
public interface FailureListener {

    void onHandleFailure();
}
