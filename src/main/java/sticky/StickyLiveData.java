package sticky;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LiveData that does not replay the value held at subscription time to new observers, and that
 * drops nulls unless allowNull is set.
 */
public class StickyLiveData<T> extends LiveData<T> {

  protected boolean allowNull;

  /**
   * The counter starts at -1 and goes up once per setValue. A wrapper made when it reads 2
   * forwards only values set after that point, once it has reached 3 or more.
   */
  private final AtomicInteger version = new AtomicInteger(-1);

  /**
   * Observes with the given owner; the observer only receives values set after this call.
   *
   * @param owner    The LifecycleOwner which controls the observer
   * @param observer The observer that will receive the events
   */
  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    super.observe(owner, wrapObserver(observer, version.get()));
  }

  /**
   * Observes without an owner; the observer only receives values set after this call.
   *
   * @param observer The observer that will receive the events
   */
  @Override
  public void observeForever(@NonNull final Observer<? super T> observer) {
    super.observeForever(wrapObserver(observer, version.get()));
  }

  /**
   * Removes the given observer; plain observers are matched through their wrapper.
   *
   * @param observer The observer to remove.
   */
  @Override
  public void removeObserver(@NonNull Observer<? super T> observer) {
    // This test is true only when the class is exactly VersionedObserver. Otherwise a new wrapper
    // is built; it matches the registered one because equality compares only the delegate.
    if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
      super.removeObserver(observer);
    } else {
      super.removeObserver(wrapObserver(observer, -1));
    }
  }

  @Override
  protected void setValue(T value) {
    // The counter goes up before the value is sent, so the value being set counts as newer for
    // every existing wrapper.
    version.getAndIncrement();
    super.setValue(value);
  }

  private VersionedObserver wrapObserver(@NonNull Observer<? super T> observer, int version) {
    return new VersionedObserver(observer, version);
  }

  class VersionedObserver implements Observer<T> {

    private final Observer<? super T> delegate;

    private int subscribedVersion;

    /**
     * Creates a {@code VersionedObserver} for the given {@code delegate}.
     *
     * @param delegate An observer to receive events.
     */
    public VersionedObserver(@NonNull Observer<? super T> delegate, int subscribedVersion) {
      this.delegate = delegate;
      this.subscribedVersion = subscribedVersion;
    }

    @Override
    public void onChanged(T t) {
      int currentVersion = version.get();
      // The check is a comparison, not a match, so every value set after subscribing is forwarded
      // and none is skipped.
      if (currentVersion > subscribedVersion && (t != null || allowNull)) {
        delegate.onChanged(t);
      }
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      VersionedObserver that = (VersionedObserver) o;
      return Objects.equals(delegate, that.delegate);
    }

    @Override
    public int hashCode() {
      return Objects.hash(delegate);
    }
  }
}
