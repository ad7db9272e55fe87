/*
 * Forwards a tab change to a deprecated OnTabSelectedListener, passing the layout and index and
 * ignoring the boolean flag.
 */
package com.solvilix.ui.cview.tablayout;

/**
 * 用于@deprecated接口兼容
 * {@link TabLayout#addOnTabSelectedListener(TabLayout.OnTabSelectedListener)}
 */
public final class TabSelectionDispatcher {

    @SuppressWarnings("deprecation")
    public static void dispatchTabSelected(TabLayout.OnTabSelectedListener l, TabLayout layout, int index, boolean auto) {
        l.onTabSelected(layout, index);
    }
}
