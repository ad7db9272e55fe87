package base;

/**
 * A callback a presenter finds by the task type it answers (see BaseMvpPresenter.findCallback).
 */
public interface Callback<T> {

    void call(T value);
}
