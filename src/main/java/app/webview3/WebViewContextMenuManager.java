/*
 * Builds the text-selection action menu for a WebView from a list of titles. showMenu clears the
 * list, showLinkMenu adds a title and setSelectedText removes one. dismissMenu enables the menu
 * and clearSelection disables it. When selection mode starts while the menu is enabled, the titles
 * are snapshotted and added to the mode's menu, and a tap passes the tapped title to the filter
 * callback.
 */
package app.webview3;

import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import webview.api.WebViewContextMenu;

public class WebViewContextMenuManager implements WebViewContextMenu {

    @NonNull
    private final WebView webView;
    private ActionMode actionMode;
    private boolean enabled = false; // 禁用，菜单默认不显示
    private final List<String> items = new ArrayList<>(); // 当前生效菜单列表
    private final List<String> itemsSnapshot = new ArrayList<>();
    private MenuItemFilter callback = null; // 菜单项点击接口
    private int snapshotVersion = 0;

    public WebViewContextMenuManager(@NonNull WebView webView) {
        this.webView = webView;
    }

    private void logMessage(String message) {
        Log.d("WVCtxMenuMgr", message);
    }

    /**
     * A null mode is returned as is and only clears actionMode. Each title becomes one item, and
     * invalidateContentRect asks the mode to recompute its position after the items are added.
     */
    private ActionMode attachMenu(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            actionMode = mode;

            for (int i = 0; i < items.size(); ++i) {
                menu
                        .add(items.get(i))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (callback != null) {
                                    callback.accept(item.getTitle().toString());
                                }

                                // Returning true marks the click handled whether or not a callback
                                // is set.
                                return true;
                            }
                        });
            }
            actionMode.invalidateContentRect();
        }
        actionMode = mode;
        return mode;
    }

    /**
     * Records the titles in place when the menu was built, along with a counter that rises by one
     * each time.
     */
    private void takeSnapshot() {
        itemsSnapshot.clear();
        itemsSnapshot.addAll(items);
        ++snapshotVersion;
    }

    /**
     * 准备菜单
     */
    @Override
    public void showMenu() {
        // 1. 清空 active items 列表，准备加入新的菜单项
        items.clear();
    }

    /**
     * 启用菜单
     */
    @Override
    public void dismissMenu() {
        // 1. 启用菜单显示功能
        this.enabled = true;
    }

    @Override
    public void setMenuFilter(MenuItemFilter callback) {
        this.callback = callback;
    }

    /**
     * 禁用菜单
     */
    @Override
    public void clearSelection() {
        // 1. 禁用菜单显示功能
        this.enabled = false;
    }

    @Override
    public void setSelectedText(String text) {
        // Removes only the first matching title; a title that is absent is ignored.
        items.remove(text);
    }

    @Override
    public ActionMode startSelectionMode(ActionMode mode) {
        // While the menu is disabled, the mode is returned untouched and no items are added.
        if (enabled) {
            takeSnapshot();
            return attachMenu(mode);
        } else {
            logMessage("menu disabled on startActionModeForChild");
            return mode;
        }
    }

    @Override
    public void showLinkMenu(String url) {
        items.add(url);
    }

}
