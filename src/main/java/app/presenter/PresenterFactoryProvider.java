/*
 * Hands out a Factory that builds one Presenter per Activity.
 */
package app.presenter;

import android.app.Activity;

public interface PresenterFactoryProvider {

  Factory getFactory();

  interface Factory {

    Presenter create(Activity activity);
  }
}
