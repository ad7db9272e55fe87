/*
 * Subclass of the Material BottomNavigationView; both constructors forward their arguments
 * unchanged, so it behaves as the library view.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The home screen's bottom navigation bar.
 */
public class SBBottomNavigationView extends BottomNavigationView {

    public SBBottomNavigationView(Context context) {
        super(context);
    }

    public SBBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
