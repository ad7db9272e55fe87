/*
 * Supplies a ShareLauncher whose factory hands out handlers that do nothing. Each create call
 * returns a new DefaultShareHandler and ignores the activity and host. Every handler method is
 * empty except isSharing.
 */
package app.share.bridge;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/** default launcher whose handlers do nothing */
public class DefaultShareLauncher implements ShareLauncher {

  @NonNull @Override
  public ShareHandlerFactory createFactory() {
    return new DefaultShareHandlerFactory();
  }

  public static class DefaultShareHandlerFactory implements ShareHandlerFactory {
    @NonNull @Override public ShareHandler create(Activity activity, String host) {
      return new DefaultShareHandler();
    }
  }

  public static class DefaultShareHandler implements ShareHandler {

    @Override public void share(ShareContent shareContent) {

    }

    /**
     * Always false, because share never starts anything.
     */
    @Override public boolean isSharing() {
      return false;
    }

    @Override public void setListener(ShareListener listener) {

    }

    @Override public void release() {

    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override public void onSaveInstanceState(Bundle outState) {

    }
  }
}
