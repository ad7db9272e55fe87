package com.solvilix.lib.webview.sys;

import android.content.Context;
import android.view.ActionMode;
import android.webkit.WebView;

import webview.api.WebViewContextMenu;

/**
 * The platform web view of the system kernel; its text selection menus go through the page's
 * context menu, once one is set.
 */
public class BaySysWebView extends WebView {

    private WebViewContextMenu mContextMenu;

    public BaySysWebView(Context context) {
        super(context);
    }

    public void setContextMenu(WebViewContextMenu contextMenu) {
        mContextMenu = contextMenu;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        return mContextMenu != null ? mContextMenu.startSelectionMode(mode) : mode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode = super.startActionMode(callback);
        return mContextMenu != null ? mContextMenu.startSelectionMode(mode) : mode;
    }
}
