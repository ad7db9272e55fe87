/*
 * Shows a profile edit screen for a profile passed in as JSON. createIntent serializes the profile
 * into the extra, onCreate parses it back and hands it to a menu presenter and to the edit
 * presenter. The menu presenter is attached before init and loadProfile run, and it also builds
 * the options menu and handles item clicks. The edit presenter is destroyed with the activity.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.profile.presenter.ProfileEditPresenter;
import com.solvilix.biz.account.user.profile.presenter.impl.ProfileEditPresenterImpl;
import com.solvilix.biz.account.user.profile.menu.ProfileEditMenuPresenter;
import com.solvilix.biz.account.user.profile.menu.impl.ProfileEditMenuPresenterImpl;
import com.solvilix.api.people.model.PeopleProfile;
import com.solvilix.biz.common.BizActivity;

public class ProfileEditActivity extends BizActivity {
    /**
     * Key of the intent extra holding the profile JSON, written by createIntent and read back in
     * onCreate.
     */
    public static String extraProfileKey = "PROFILE";

    private ProfileEditPresenter presenter;
    private ProfileEditMenuPresenter menuPresenter;
    private PeopleProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_profile_edit);

        this.presenter = new ProfileEditPresenterImpl();

        // If the extra is absent, profile stays null and that null reaches both the menu presenter
        // and loadProfile.
        if (getIntent().getStringExtra(extraProfileKey) != null) {
            this.profile = Model.fromJson(getIntent().getStringExtra(extraProfileKey), PeopleProfile.class);
        }
        // The menu presenter is attached before init so the edit presenter can reach it during
        // init and loading.
        this.menuPresenter = new ProfileEditMenuPresenterImpl(this, profile);
        presenter.attachMenuPresenter(this.menuPresenter);

        this.presenter.init();
        this.presenter.loadProfile(profile);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.menuPresenter.createOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu presenter gets the first chance, and the base class handles the item only when
        // it returns false. The click is tracked whichever of the two consumed it.
        boolean ret = this.menuPresenter.handleMenuItem(item) || super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }

    /**
     * Pairs with onCreate: the profile travels as a JSON string under extraProfileKey, not as a
     * parcel.
     */
    public static Intent createIntent(Context context, PeopleProfile peopleProfile) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        intent.putExtra(ProfileEditActivity.extraProfileKey, Model.toJson(peopleProfile));
        return intent;
    }
}
