package callback;

/**
 * Supplies a value each time it is called.
 */
public interface Callback2<T> {
    T invoke();
}
