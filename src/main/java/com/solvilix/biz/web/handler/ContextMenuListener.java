package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;
import logging.Logger;
import webview.api.BrowserView;
import webview.api.WebViewContextMenu;

/**
 * 自定义菜单
 *
 * Native: {@code solvilix.native.app://menuitems/set?title=斜体,有道词典&action=italicSelectedText,youdaoWikiSelectedText}
 */
public class ContextMenuListener extends WebViewListenerAdapter {
    private static final String TAG = "ContextMenuListener";
    private static final String URL_ADD_MENU_ITEM = "^solvilix.native.app://menuitems/set";

    private static final Pattern PATTERN_ADD_MENU_ITEM = Pattern.compile(URL_ADD_MENU_ITEM);

    private BrowserView mWebView;

    /**
     * Keys are page URLs without their query, and values are the whole native URIs. A later call
     * for the same page replaces the earlier one.
     */
    private final HashMap<String, Uri> mMenuMap = new HashMap<>();

    protected ContextMenuListener(WebViewHost host) {
        super(host);
    }

    /**
     * Passes when title and action are both absent, which stores an entry that loadMenu treats as
     * "clear". It also passes when both are present and give equal counts once blanks are removed.
     * Example: title "A,,B" with action "a,b" gives two and two, so it passes; a title with no
     * action fails. The page URL is only checked for emptiness.
     */
    private boolean checkParam(String url, String nativeUrl) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri nativeUri = Uri.parse(nativeUrl);

        String title = getLastQueryParameter(nativeUri, "title");
        String action = getLastQueryParameter(nativeUri, "action");

        if (title == null && action == null) {
            Logger.info(TAG, "param check passed. " + nativeUrl);
            return true;
        }

        if (title == null && action != null || title != null && action == null) {
            Logger.error(TAG, "params null error. " + nativeUrl);
            return false;
        }

        String[] dirtyTitles = title.split(",");
        String[] titles = removeBlank(dirtyTitles);
        String[] dirtyActions = action.split(",");
        String[] actions = removeBlank(dirtyActions);

        if (titles.length != actions.length) {
            Logger.error(TAG, "params size error. " + nativeUrl);
            return false;
        }

        Logger.info(TAG, "param check passed. " + nativeUrl);

        return true;
    }

    @Nullable
    private String getLastQueryParameter(@NonNull Uri url, String key) {
        List<String> parameters = url.getQueryParameters(key);
        if (parameters.isEmpty()) {
            return null;
        }
        return parameters.get(parameters.size() - 1);
    }

    private void loadMenu(String url) {
        // Dropping the query makes one menu serve every query variant of a page. A URL that
        // already has no query, as passed from onPageStarted, is unchanged.
        Uri urlWithoutQuery = Uri.parse(url).buildUpon().clearQuery().build();
        Uri nativeUrl = mMenuMap.get(urlWithoutQuery.toString());
        WebViewContextMenu contextMenu = mWebView.getWebViewContextMenuManager();
        // With no stored entry, an empty query or no title, only the selection is cleared and no
        // menu is built.
        if (nativeUrl == null || TextUtils.isEmpty(nativeUrl.getQuery())
                || getLastQueryParameter(nativeUrl, "title") == null) {
            contextMenu.clearSelection();
            return;
        }
        contextMenu.showMenu();
        String titleUnmodifiable = getLastQueryParameter(nativeUrl, "title");
        String[] dirtyTitles = titleUnmodifiable.split(",");
        String[] titles = removeBlank(dirtyTitles);
        String actionUnmodifiable = getLastQueryParameter(nativeUrl, "action");
        String[] dirtyActions = actionUnmodifiable.split(",");
        String[] actions = removeBlank(dirtyActions);
        final Map<String, String> titleToAction = new HashMap<>();
        // Indexing actions with i relies on checkParam having already checked equal lengths before
        // saveMenu stored this URI.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            String action = actions[i];
            // A repeated title calls setSelectedText with it, and the later action then overwrites
            // the earlier one in titleToAction.
            if (titleToAction.containsKey(title)) {
                contextMenu.setSelectedText(title);
            }
            contextMenu.showLinkMenu(title);
            titleToAction.put(title, action);
        }
        // Each title passed to the filter injects its mapped action as a call, for example
        // "italicSelectedText()", and the filter returns false.
        contextMenu.setMenuFilter(new WebViewContextMenu.MenuItemFilter() {
            @Override
            public boolean accept(String title) {
                String action = titleToAction.get(title);
                mWebView.injectScript(action + "()");
                return false;
            }
        });
        contextMenu.dismissMenu();
    }

    // 如果长度>=1且存在空字符串，移除空字符串
    private String[] removeBlank(String[] values) {
        if (values == null) {
            return null;
        }
        if (values.length == 0) {
            return values;
        }
        List<String> validList = new ArrayList<>();
        for (String t : values) {
            if (!TextUtils.isEmpty(t)) {
                validList.add(t);
            }
        }
        return validList.toArray(new String[0]);
    }

    private void saveMenu(String url, String nativeUrl) {
        Uri urlWithoutQuery = Uri.parse(url).buildUpon().clearQuery().build();
        mMenuMap.put(urlWithoutQuery.toString(), Uri.parse(nativeUrl));
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN_ADD_MENU_ITEM.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView WebView, @Nullable Bundle savedInstanceState) {
        super.onCreate(WebView, savedInstanceState);
        mWebView = WebView;
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        // loadMenu needs the WebView for its context menu manager, so nothing happens before
        // onCreate.
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadMenu(Uri.parse(url).buildUpon().clearQuery().build().toString());
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (mWebView == null) {
            return false;
        }
        if (!checkNativeCall(url)) {
            return false;
        }
        // The current page URL is the key, not the native URL. A matching native URL returns true
        // even when its parameters fail the check.
        if (checkParam(mWebView.getUrl(), url)) {
            saveMenu(mWebView.getUrl(), url);
            loadMenu(mWebView.getUrl());
        }
        return true;
    }
}
