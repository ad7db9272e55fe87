/*
 * Colours an activity's status bar through a Styler created once per delegate and tied to that
 * activity. apply() sets the colour and, for a colour that is not fully opaque, lets the content
 * lay out under the status bar.
 */
package com.solvilix.listen.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面窗口的代理: getStyler() 给状态栏上色
 */
public class WindowDelegate {

    private final Styler styler;

    public WindowDelegate(Activity activity) {
        styler = new Styler(activity);
    }

    public Styler getStyler() {
        return styler;
    }

    public static class Styler {

        private final Activity activity;

        Styler(Activity activity) {
            this.activity = activity;
        }

        /**
         * 状态栏设为给定颜色; 颜色不完全不透明时, 内容布局延伸到状态栏下
         */
        public void apply(int statusBarColor) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and the bar-background flag set, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            // e.g. 0x80000000 has alpha 128, under 255, so the layout flags are added; an opaque
            // colour does not remove flags set earlier.
            if (Color.alpha(statusBarColor) < 255) {
                View decorView = window.getDecorView();
                // OR-ing keeps the flags already set, and LAYOUT_STABLE keeps the content insets
                // steady when system bars show or hide.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
}
