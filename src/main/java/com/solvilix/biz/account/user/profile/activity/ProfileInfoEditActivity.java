/*
 * Lets the user edit a profile intro text and hands the saved text back to the screen that opened
 * it. A caller builds the launch intent with newIntent, and onCreate copies the passed text into
 * the edit field. Tapping the complete menu action sends the field text through
 * PeopleApi2.updateIntro on an io thread, with the result handled on the main thread. On success
 * the intro returned by the server is set as a RESULT_OK extra, which the caller reads with
 * getResultProfileInfo, and the screen finishes. The request is bound to DESTROY, so its callbacks
 * stop once the activity is destroyed.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.people.PeopleApi2;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileInfoEditActivity extends BizActivity {

    /**
     * Both keys are private, so extras are written and read only through newIntent and
     * getResultProfileInfo.
     */
    private static final String KEY_INTENT_PROFILE_INFO = "KEY_INTENT_PROFILE_INFO";
    private static final String KEY_RESULT_PROFILE_INFO = "KEY_RESULT_PROFILE_INFO";

    private EditText infoEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String info = getIntent().getStringExtra(KEY_INTENT_PROFILE_INFO);
        setContentView(R.layout.biz_account_user_activity_profile_info_edit);
        infoEditText = (EditText) findViewById(R.id.et_profile_info_edit);
        infoEditText.setText(info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_account_user_actionbar_profile_edit_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete action is handled here, and the tracking call is repeated on both
        // paths because this branch returns early.
        if (item.getItemId() == R.id.biz_actionbar_profile_edit_complete) {
            submitProfileInfo();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Other items, such as the home button, fall through to the superclass.
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    private void submitProfileInfo() {
        // The dialog is shown before the request starts, and both the success and failure
        // callbacks dismiss it.
        showProgressDialog();
        String info = infoEditText.getText().toString();
        PeopleApi2.getInstance(this)
                .updateIntro(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PeopleProfile>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        handleProfile((PeopleProfile) data);
                    }

                    public void handleProfile(PeopleProfile profile) {
                        ProfileInfoEditActivity.this.dismissProgressDialog();
                        // The result carries the intro the server returned, not the text typed
                        // into the field.
                        String info = profile.intro;
                        Intent i = new Intent();
                        i.putExtra(KEY_RESULT_PROFILE_INFO, info);
                        ProfileInfoEditActivity.this.setResult(Activity.RESULT_OK, i);
                        // The screen finishes only on success; after a failure it stays open with
                        // the typed text, so the user can submit again.
                        ProfileInfoEditActivity.this.finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        ProfileInfoEditActivity.this.dismissProgressDialog();
                        // Fall back to showing the message when the error is not handled generically
                        if (!ProfileInfoEditActivity.this.handleCommonException(error)) {
                            ProfileInfoEditActivity.this.showToast(error.getMessage());
                        }
                    }
                });
    }

    public static Intent newIntent(Context context, String profileInfo) {
        Intent i = new Intent(context, ProfileInfoEditActivity.class);
        i.putExtra(KEY_INTENT_PROFILE_INFO, profileInfo);
        return i;
    }

    /**
     * Returns null when the extra is absent; data itself must be non-null or the call throws.
     */
    public static String getResultProfileInfo(Intent data) {
        return data.getStringExtra(KEY_RESULT_PROFILE_INFO);
    }
}
