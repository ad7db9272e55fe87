/*
 * Contract for a share handler: share content, report whether a share is running, release, and
 * save or restore state through Bundles.
 */
package app.share.bridge;

import android.os.Bundle;

public interface ShareHandler {

  interface ShareListener {

  }

  void setListener(ShareListener listener);

  void share(ShareContent shareContent);

  boolean isSharing();

  void release();

  void onRestoreInstanceState(Bundle savedInstanceState);

  void onSaveInstanceState(Bundle outState);

}
