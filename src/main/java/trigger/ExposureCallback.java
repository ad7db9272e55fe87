package trigger;

/**
 * Called once each time the watched view becomes exposed.
 */
public interface ExposureCallback {

    void onExposed();
}
