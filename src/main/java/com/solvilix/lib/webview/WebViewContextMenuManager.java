/*
 * Holds the state of a selection menu the page supplies. showMenu() switches to custom mode and
 * empties the title list, and showLinkMenu() appends titles to it. When the web view starts its
 * selection action mode, startSelectionMode() replaces that mode's menu items with the collected
 * titles. Tapping a title passes it to the filter, and unless the filter accepts it the mode is
 * finished; clearSelection() resets all state and finishes the mode.
 */
package com.solvilix.lib.webview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import webview.api.WebViewContextMenu;

/**
 * The page's own text-selection menu: once shown, the selection menu holds the titles the page
 * gave, and a tap on one goes to the filter.
 */
class WebViewContextMenuManager implements WebViewContextMenu {

    private final List<String> mTitles = new ArrayList<>();
    /**
     * True only between showMenu() and clearSelection(); while false, startSelectionMode() leaves
     * the platform menu as it is.
     */
    private boolean mCustom;
    private String mSelectedText;
    private MenuItemFilter mFilter;
    /**
     * The mode last given to startSelectionMode(), kept so dismissMenu() can finish it; it is null
     * once finished.
     */
    private ActionMode mActionMode;

    @Override
    public void dismissMenu() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    @Override
    public void clearSelection() {
        mCustom = false;
        mTitles.clear();
        mSelectedText = null;
        dismissMenu();
    }

    @Override
    public void showLinkMenu(String target) {
        // Titles pile up in call order, duplicates included, and each becomes its own menu item;
        // only showMenu() or clearSelection() empties them.
        mTitles.add(target);
    }

    @Override
    public void setMenuFilter(MenuItemFilter filter) {
        mFilter = filter;
    }

    @Override
    public void showMenu() {
        mCustom = true;
        mTitles.clear();
    }

    @Override
    public void setSelectedText(String text) {
        mSelectedText = text;
    }

    @Override
    public ActionMode startSelectionMode(ActionMode mode) {
        // The mode is stored even when the menu is not custom, so dismissMenu() can still finish a
        // default mode.
        mActionMode = mode;
        if (mode == null || !mCustom) {
            return mode;
        }
        Menu menu = mode.getMenu();
        // The platform's own items are removed, so with no titles collected the menu is empty.
        menu.clear();
        for (final String title : mTitles) {
            menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // With no filter, or one that rejects the title, the menu closes after the
                    // tap; returning true marks the click handled either way.
                    boolean keep = mFilter != null && mFilter.accept(title);
                    if (!keep) {
                        dismissMenu();
                    }
                    return true;
                }
            });
        }
        return mode;
    }
}
