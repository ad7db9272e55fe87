/*
 * Intercepts links whose text contains "/bdc/review/progress/" and opens a user homepage web page
 * in their place. handle only reports whether the pattern is found. open checks the pattern again,
 * takes the last path segment as the open id, and starts the page with source EXCEPTION.
 */
package com.solvilix.biz.account.user;

import android.net.Uri;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import urlhandler.UrlHandler;

public class BdcReviewProgressInterceptor extends UrlHandler {
    /**
     * Unanchored, so find matches the fragment anywhere in the string, not only at the start of
     * the path.
     */
    private final static Pattern PATTERN = Pattern.compile("/bdc/review/progress/");

    @Override
    public boolean handle(Renderable renderable, String s) {
        final Matcher matcher = PATTERN.matcher(s);
        return matcher.find();
    }

    @Override
    public boolean open(Renderable renderable, String s) {
        final Matcher matcher = PATTERN.matcher(s);
        if (matcher.find()) {
            // For a path ending "/bdc/review/progress/abc" this gives "abc", which is concatenated
            // into the page path unencoded.
            final String openId = Uri.parse(s).getLastPathSegment();
            renderable.startActivity(new WebIntentBuilder(renderable.getContext())
                    .url("https://web.solvilix.com/opp/users/homepage/" + openId + "?from=EXCEPTION&solvilix_immersive_mode=true")
                    .listener(DefaultWebViewListener.class)
                    .build());
            return true;
        }
        return false;
    }
}
