package indicator;

/**
 * A view that switches between its content, an empty view and a failure view; tapping the
 * failure view calls the FailureListener.
 */
public interface IndicatorView {

    void showContent();

    void showEmpty();

    void showError();

    void setOnHandleFailureListener(FailureListener listener);
}
