/*
 * Hands an external app link to its app when the link's scheme is on a fixed list, which here
 * holds only "weixin". The app must also be installed; in every other case createIntent returns
 * null.
 */
package com.solvilix.biz.web.handler.link;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.Arrays;
import java.util.List;

import urlhandler.IntentUrlHandler;

/**
 * 白名单里的外部应用链接 (微信 weixin://): 装了对应应用时交给它打开
 */
public class WhiteListHandler extends IntentUrlHandler {

    private static final List<String> WHITE_LIST_SCHEMES = Arrays.asList("weixin");

    @Override
    protected Intent createIntent(Renderable renderable, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // getScheme keeps the case as written, so "Weixin:" does not match, and a URL with no
        // scheme gives null, which is not on the list.
        if (!WHITE_LIST_SCHEMES.contains(uri.getScheme())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity is null when no installed app accepts the VIEW intent.
        return intent.resolveActivity(renderable.getContext().getPackageManager()) != null ? intent : null;
    }
}
