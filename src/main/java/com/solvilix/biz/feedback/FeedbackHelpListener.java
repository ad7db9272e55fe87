/*
 * Web view listener that, when built, registers activity callbacks on its host to add a feedback
 * action to the options menu. Choosing that action opens a fixed feedback address in a new web
 * activity, and any other item goes to the callbacks' default handling.
 */
package com.solvilix.biz.feedback;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class FeedbackHelpListener extends DefaultWebViewListener {

    protected FeedbackHelpListener(WebViewHost webViewHost) {
        super(webViewHost);

        // The callbacks are registered in the constructor; inside them mWebViewHost is the field
        // inherited from DefaultWebViewListener.
        webViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                mWebViewHost.getActivity().getMenuInflater().inflate(R.menu.biz_feedback_actionbar_feedback, menu);
                // Returning true makes the inflated menu shown.
                return true;
            }

            @Override
            @SensorsDataInstrumented
            public boolean onOptionsItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.feedback_action) {
                    // The new page gets DefaultWebViewListener, not this class.
                    Intent intent = new WebIntentBuilder(mWebViewHost.getActivity())
                            .setUrl("https://feedback.app.example/feedback/mine")
                            .setListener(DefaultWebViewListener.class)
                            .build();

                    mWebViewHost.getActivity().startActivity(intent);
                    // The item is tracked on both paths, after it has been handled.
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);

                    return true;
                }
                // Items other than the feedback action fall back to the interface's default
                // method.
                boolean result = WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return result;
            }
        });
    }
}
