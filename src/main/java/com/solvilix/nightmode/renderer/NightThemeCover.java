package com.solvilix.nightmode.renderer;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Dims a view for night mode by drawing a translucent dark cover over it.
 */
public class NightThemeCover {

    private static final int COVER_COLOR = 0x99000000;

    public static void showCover(View view) {
        view.setForeground(new ColorDrawable(COVER_COLOR));
    }

    public static void hideCover(View view) {
        view.setForeground(null);
    }
}
