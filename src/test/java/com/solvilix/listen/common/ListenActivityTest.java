/*
 * Builds a real ListenPracticeFeedbackActivity and binds two things to its lifetime: a request
 * started by its commit button, which shows a ProgressDialog, and a PublishSubject composed with
 * bindUntilEvent(DESTROY). Both are checked as live before the page is taken down and as ended
 * after destroy.
 */
package com.solvilix.listen.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.activity.ListenPracticeFeedbackActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.subjects.PublishSubject;

/**
 * The page base through a real screen: the loading dialog of a request and the subscriptions
 * bound to the page both end when the page is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenActivityTest {

    @Test
    public void loadingAndBoundRequestsEndWithThePage() {
        ActivityController<ListenPracticeFeedbackActivity> controller = Robolectric.buildActivity(
                ListenPracticeFeedbackActivity.class,
                ListenPracticeFeedbackActivity.createIntent(RuntimeEnvironment.getApplication(), "lesson", 3, 1, "reason"))
                .setup();
        ListenPracticeFeedbackActivity activity = controller.get();

        // A PublishSubject that never emits stays subscribed until something cuts it off, so
        // hasObservers shows whether the DESTROY binding has fired.
        PublishSubject<String> pending = PublishSubject.create();
        pending.compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe();

        ((EditText) activity.findViewById(R.id.edit_text)).setText("字幕和音频对不上");
        // Committing with text in the field starts the request and shows its loading dialog.
        activity.findViewById(R.id.tv_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        assertTrue(pending.hasObservers());

        // Pause and stop come before destroy, as in a real teardown. Only the destroy event ends
        // the binding, and it must also dismiss the dialog.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertFalse(pending.hasObservers());
    }
}
