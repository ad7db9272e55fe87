/*
 * Starts WebViewSnapshotActivity for a result and turns that result into callback events. The host
 * must forward its onActivityResult here, and setCallback must run before openSnapshot, since both
 * paths call the callback without a null check.
 */
package snapshot;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import java.io.File;

/**
 * description: 页面截屏
 */
public class SnapshotLauncher {

  private int requestCode;
  private Activity activity;
  private Fragment fragment;
  private SnapshotCallback callback;

  public SnapshotLauncher(Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  public void openSnapshot(String url, int width, int orientation, int initialPage, int initialX) {
    // onSnapshotStart fires before the launch, so it runs even if starting the activity then
    // fails.
    callback.onSnapshotStart();
    if (fragment != null) {
      Intent intent = WebViewSnapshotActivity.createIntent(fragment.getContext(), url, width, orientation, initialPage, initialX);
      fragment.startActivityForResult(intent, requestCode);
    } else {
      Intent intent = WebViewSnapshotActivity.createIntent(activity, url, width, orientation, initialPage, initialX);
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results with other request codes are ignored; resultCode 200 counts as success and needs the
    // file path extra, while any other code, including cancel, reports failure.
    if (requestCode == this.requestCode) {
      if (resultCode == 200) {
        String filePath = data.getStringExtra("RESULT_INTENT_SUCCESS_FILE_PATH");
        callback.onSnapshotSuccess(new File(filePath));
      } else {
        callback.onSnapshotFailed();
      }
    }
  }

  public void setCallback(SnapshotCallback callback) {
    this.callback = callback;
  }

  public interface SnapshotCallback {
    void onSnapshotFailed();

    void onSnapshotStart();

    void onSnapshotSuccess(File file);
  }
}
