/*
 * On the complete item the fields are read from the activity at tap time and a progress dialog
 * goes up. The update then runs on the IO scheduler, and its result is handled on the main thread.
 * The subscription is bound to the activity's DESTROY event, so a screen destroyed mid-request
 * gets neither callback.
 */
package com.solvilix.biz.account.user.profile.menu.impl;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.solvilix.api.people.PeopleApi2;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.profile.menu.ProfileEditMenuPresenter;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the nickname and intro typed on the edit screen (PUT api/v2/people/user/profile/); the
 * screen closes with RESULT_OK once the server has stored them, a refusal is shown.
 */
public class ProfileEditMenuPresenterImpl implements ProfileEditMenuPresenter {

    private final BizActivity activity;
    /**
     * Starts as the profile handed to the screen and is replaced by the server's returned copy on
     * success.
     */
    private PeopleProfile profile;

    public ProfileEditMenuPresenterImpl(BizActivity activity, PeopleProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public BizActivity getActivity() {
        return activity;
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.biz_account_user_actionbar_profile_edit_info, menu);
        return true;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Only the complete item is consumed; returning false for any other id leaves it to the
        // caller's own handling.
        if (item.getItemId() == R.id.biz_actionbar_profile_edit_complete) {
            saveProfile();
            return true;
        }
        return false;
    }

    private void saveProfile() {
        // These are the same ids that ProfileEditPresenterImpl fills. The values are sent as
        // typed, with no trimming or empty check, so an empty field goes out as an empty string.
        String nickname = ((EditText) activity.findViewById(R.id.et_profile_edit_nickname)).getText().toString();
        String intro = ((EditText) activity.findViewById(R.id.et_profile_edit_intro)).getText().toString();
        activity.showProgressDialog();
        PeopleApi2.getInstance(activity)
                .updateProfile(nickname, intro)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<PeopleProfile>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<PeopleProfile>() {
                    @Override
                    public void onSuccess(PeopleProfile saved) {
                        activity.dismissProgressDialog();
                        profile = saved;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        activity.dismissProgressDialog();
                        // Errors that the activity's common handling accepts are dealt with there;
                        // only the rest show their message as a toast.
                        if (!activity.handleCommonException(error)) {
                            activity.showToast(error.getMessage());
                        }
                    }
                });
    }
}
