/*
 * Opens a user's homepage as an immersive web page tagged with source APP_MINE, using the default
 * web view listener; cancel unsubscribes the held subscription when one is set and still active.
 */
package com.solvilix.biz.account.user;

import android.app.Activity;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import k8.Navigator;
import rx.Subscription;

public class HomepageNavigator implements Navigator {
    private Subscription subscription;

    @Override
    public void openHomepage(Activity activity, Navigator.Listener listener, String openId) {
        // The open id is concatenated into the path as is, so it must already be URL-safe.
        activity.startActivity(new WebIntentBuilder(activity)
                .url("https://web.solvilix.com/opp/users/homepage/" + openId + "?from=APP_MINE&solvilix_immersive_mode=true")
                .listener(DefaultWebViewListener.class)
                .build());
    }

    @Override
    public void cancel() {
        // Null and already-unsubscribed subscriptions are skipped, so cancel can be called
        // repeatedly.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
