/*
 * Screen that loads reminder options from CommunityClient and swaps a fragment into the panel
 * container to show them. onCreate sets the IndicatorWrapper failure handler, posts an
 * IgnoreNotifyEvent when launched with the notify extra, then calls loadReminderOptions, which
 * shows the loading indicator and hands a ReminderOptionsLoadCallback to the client. showOptions
 * and showReminderFragment both go through showPanel. When a ReminderFragment reports a change,
 * onOptionsChanged reloads the options and the cycle starts again.
 */
package com.solvilix.community.checkin.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvilix.community.CommunityClient;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.community.view.IndicatorWrapper;

import app.eventbus.EventBusPoster;

public class VoiceReminderActivity extends BaseActivity implements ReminderFragment.OnReminderChangeListener {

    /**
     * Must be assigned in onCreate before loadReminderOptions runs, because that method calls
     * showLoading on it.
     */
    IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_reminder);
        indicatorWrapper = (IndicatorWrapper)findViewById(R.id.indicator);
        indicatorWrapper.setOnHandleFailureListener(new ReminderFailureListener(this));

        Intent intent = getIntent();
        // Only intents built by newNotifyIntent set this extra to true; newIntent leaves it
        // absent, so the default false applies and no event is posted.
        if(intent.getBooleanExtra("notify", false)){
            EventBusPoster.postEvent(new IgnoreNotifyEvent(27));
        }
        loadReminderOptions();
    }

    final void loadReminderOptions(){
        indicatorWrapper.showLoading();
        CommunityClient.getInstance().getReminderOptions(this,
                new ReminderOptionsLoadCallback(this, ReminderOptions.class));
    }

    final void showOptions(ReminderOptions options){
        // The factory may return null, in which case showPanel does nothing and the current panel
        // stays in place.
        Fragment fragment = ReminderFragmentFactory.create(options);
        showPanel(fragment);
    }

    final void showReminderFragment(){
        ReminderFragment reminderFragment = ReminderFragment.newInstance();
        // Registering this activity means a change inside the fragment leads to onOptionsChanged
        // and a full reload of the options.
        reminderFragment.setOnReminderChangeListener(this);
        showPanel(reminderFragment);
    }

    /**
     * Null fragments are ignored, and so is a transaction after the state is saved.
     */
    private void showPanel(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // isStateSaved is checked because committing a transaction after onSaveInstanceState
        // throws IllegalStateException.
        if(fragment != null && !manager.isStateSaved()){
            FragmentTransaction trasaction = manager.beginTransaction();
            // A transition of 0 means the replacement runs without a transition animation.
            trasaction.setTransition(0);
            trasaction.replace(R.id.panel, fragment);
            trasaction.commit();
        }
    }

    @Override
    public void onOptionsChanged() {
        loadReminderOptions();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, VoiceReminderActivity.class);
        return intent;
    }

    public static Intent newNotifyIntent(Context context) {
        Intent intent = new Intent(context, VoiceReminderActivity.class);
        intent.putExtra("notify", true);
        return intent;
    }
}
