package app.share.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Provides the factory that creates share handlers.
 */
public interface ShareLauncher {
  /**
   * Called once per use to get a factory; implementations must never return null.
   */
  @NonNull ShareHandlerFactory createFactory();

  interface ShareHandlerFactory {
    /** create the share handler */
    @NonNull ShareHandler create(Activity activity, String host);
  }
}
