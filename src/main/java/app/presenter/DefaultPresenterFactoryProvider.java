/*
 * Supplies fallback presenters. getFactory returns a new DefaultFactory on each call; that factory
 * ignores the activity and returns a NoOpPresenter whose three methods do nothing.
 */
package app.presenter;

import android.app.Activity;

public class DefaultPresenterFactoryProvider implements PresenterFactoryProvider {

  @Override
  public Factory getFactory() {
    return new DefaultFactory();
  }

  public static class DefaultFactory implements Factory {

    @Override
    public Presenter create(Activity activity) {
      return new NoOpPresenter();
    }
  }

  public static class NoOpPresenter implements Presenter {

    @Override
    public void start() {

    }

    @Override
    public void setListener(Listener listener) {

    }

    @Override
    public void release() {

    }
  }
}
