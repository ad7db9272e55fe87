package mvp;

/**
 * Marks the listener a view reports its events to.
 */
public interface BaseView {
}
