/*
 * Reports the soft keyboard height by listening to global layouts of a root view and comparing the
 * window's visible display frame with the height seen at the first layout. The constructor
 * registers the listener and stopListening removes the same instance.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class SoftKeyboardWatcher {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int newHeight);
    }

    private final View rootView;
    private final KeyboardHeightListener heightListener;
    private final Window window;

    /**
     * 0 means not measured yet.
     */
    private int baseHeight = 0;

    // The first layout records the full visible height; later layouts report how much it shrank.
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    window.getDecorView().getWindowVisibleDisplayFrame(r);
                    int visibleHeight = r.height();
                    // The first layout only records the height. Example: base 2200 and visible
                    // 1300 with the keyboard open reports 900, and reports 0 once it closes. A
                    // first frame of height 0 leaves base at 0, so the next layout measures again.
                    if (baseHeight == 0) {
                        baseHeight = visibleHeight;
                    } else {
                        int detHeight = baseHeight - visibleHeight;
                        // The listener may be null; measuring still goes on.
                        if (heightListener != null) {
                            heightListener.onKeyboardHeightChanged(detHeight);
                        }
                    }
                }
            };

    public SoftKeyboardWatcher(Window window, View rootView, KeyboardHeightListener heightListener) {
        this.window = window;
        this.heightListener = heightListener;
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stopListening() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
