/*
 * Builds web-page intents with FeedbackWebListener attached: one for the fixed feedback page and
 * one for a URL the caller supplies.
 */
package com.solvilix.listen.feedback;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.web.WebIntentBuilder;

public class FeedbackIntents {
    public static Intent createFeedbackIntent(Context context) {
        return new WebIntentBuilder(context)
                .url("https://web.app.example/reading/feedback?solvilix_immersive_mode=true")
                .withListener(FeedbackWebListener.class)
                .build();
    }

    /**
     * requestUrl is used unchanged; nothing like the fixed page's immersive-mode query parameter
     * is appended.
     */
    public static Intent createFeedbackIntentForUrl(Context context, String requestUrl) {
        return new WebIntentBuilder(context)
                .url(requestUrl)
                .withListener(FeedbackWebListener.class)
                .build();
    }
}
