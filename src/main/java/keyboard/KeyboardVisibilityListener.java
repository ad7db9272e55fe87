/*
 * Detects the soft keyboard from layout changes of the given root view, registering itself as a
 * global layout listener in the constructor. Each layout compares the root view's height with the
 * visible window frame, flips keyboardShown only when the difference crosses one third, and
 * notifies added listeners with the height corrected for system bars.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

import util.DensityUtils;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final View rootView;
  private boolean keyboardShown;
  private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
  private int keyboardHeight;

  private Activity activity;

  public KeyboardVisibilityListener(Activity activity, View rootView) {
    this(activity, rootView, false);
  }

  public KeyboardVisibilityListener(Activity activity, View rootView, boolean initialValue) {
    this.activity = activity;
    this.rootView = rootView;
    // initialValue sets the starting state, so the first reported transition is the opposite of
    // it.
    this.keyboardShown = initialValue;
    this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public interface KeyboardListener {
    void onKeyboardShown(int keyboardHeight);
    void onKeyboardHidden();
  }

  @Override
  public void onGlobalLayout() {
    final Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);

    final int screenHeight = rootView.getRootView().getHeight();
    // Height hidden below the visible frame, e.g. a root of 1920 with a frame from 0 to 1000 gives
    // 920, above the 640 threshold, so the keyboard counts as shown.
    final int heightDiff = screenHeight - (r.bottom - r.top);

    // the keyboard counts as shown once it covers more than a third of the root view
    if (!keyboardShown && heightDiff > screenHeight / 3) {
      keyboardShown = true;
      notifyKeyboardShown(heightDiff);
    } else if (keyboardShown && heightDiff < screenHeight / 3) {
      keyboardShown = false;
      notifyKeyboardHidden();
    }
  }

  // removes the system bar heights from the measured height difference
  private int adjustHeight(int keyboardHeight) {
    int offsetHeight;
    if (DensityUtils.hasNavigationBar(activity)) {
      offsetHeight = DensityUtils.getNavigationBarHeight(activity) + DensityUtils.getStatusBarHeight(activity);
    } else {
      offsetHeight = DensityUtils.getStatusBarHeight(activity);
    }

    // E.g. a 920 difference with a 60 status bar and no navigation bar reports 860 to listeners.
    return keyboardHeight - offsetHeight;
  }

  private void notifyKeyboardHidden() {
    for (KeyboardListener listener : listeners) {
      if (listener != null) {
        listener.onKeyboardHidden();
      }
    }
  }

  private void notifyKeyboardShown(int keyboardHeight) {
    // Kept as the raw difference; listeners receive the adjusted value instead.
    this.keyboardHeight = keyboardHeight;
    for (KeyboardListener listener : listeners) {
      if (listener != null) {
        listener.onKeyboardShown(adjustHeight(keyboardHeight));
      }
    }
  }

  public void addListener(KeyboardListener listener) {
    listeners.add(listener);
  }
}
