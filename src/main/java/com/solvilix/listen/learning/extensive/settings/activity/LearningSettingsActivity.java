/*
 * Shows the listening settings screen and writes each control's change to its store as soon as the
 * user makes it. onCreate binds the views, wires the timer row and two playback switches to
 * PlaybackSettings, and sets the pronunciation group from the saved audio type. It then asks
 * AppletProvider for the user's applets off the main thread. If the matching applet arrives, its
 * switch and the definition-language group are set and wired, and toggling that switch sends a
 * change request whose result SubscribeAppletListener handles. Rx subscriptions end at DESTROY.
 */
package com.solvilix.listen.learning.extensive.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveTimingOffActivity;
import com.trello.rxlifecycle.ActivityEvent;

import playback.PlaybackSettings;

import rx.android.schedulers.AndroidSchedulers;

import provider.AppletProvider;

import rx.Subscriber;

import rx.schedulers.Schedulers;

import com.solvilix.listen.analytics.EventTracker;

import com.solvilix.bay.lib.core.ServiceRegistry;

public class LearningSettingsActivity extends ListenActivity {
    private Switch lessonAutoPlaySwitch;
    private Switch courseOrderPlaySwitch;
    private ViewGroup timingCloseContainerView;

    /**
     * Listeners are attached before refreshSwitches sets the initial state, so whenever a stored
     * value differs from the layout's starting state, setChecked fires these listeners and writes
     * that same value back.
     */
    private void bindSwitchListeners() {
        lessonAutoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlaybackSettings.setLessonAutoPlay(LearningSettingsActivity.this, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        courseOrderPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PlaybackSettings.setCourseOrderPlay(LearningSettingsActivity.this, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private void bindTimingOffListener() {
        timingCloseContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(ExtensiveTimingOffActivity.createIntent(LearningSettingsActivity.this));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindListeners() {
        bindTimingOffListener();
        bindSwitchListeners();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LearningSettingsActivity.class);
    }

    /**
     * An applet counts as on when its status equals either of the two active strings; any other
     * status, including null, reads as off.
     */
    private static boolean isAppletActive(UserApplet applet) {
        return TextUtils.equals("IN_TRIAL", applet.status) ||
                TextUtils.equals("IN_USE", applet.status);
    }

    private void refreshSwitches() {
        lessonAutoPlaySwitch.setChecked(PlaybackSettings.isLessonAutoPlay(this));
        courseOrderPlaySwitch.setChecked(PlaybackSettings.isCourseOrderPlay(this));
    }

    /**
     * Fetches on an IO thread and delivers on the main thread. Errors are swallowed, so on failure
     * the applet controls are simply never bound. bindUntilEvent(DESTROY) unsubscribes when the
     * activity is destroyed.
     */
    private void loadCollinsApplet() {
        ServiceRegistry.getInstance().getService(AppletProvider.class).fetchUserApplets(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserAppletList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserAppletList list) {
                        UserApplet applet = null;
                        // Takes the first applet whose codeName matches and stops; with no match
                        // applet stays null and bindCollinsApplet returns without touching the
                        // views.
                        for (UserApplet _applet : list.objects) {
                            if (TextUtils.equals(_applet.codeName, "collins")) {
                                applet = _applet;
                                break;
                            }
                        }
                        bindCollinsApplet(applet);
                    }
                });
    }

    /**
     * Disabled views are drawn at half opacity and enabled ones fully opaque; for example,
     * setViewsEnabled(false, a, b) leaves a and b unclickable at alpha 0.5.
     */
    private void setViewsEnabled(boolean enabled, View... views) {
        float alpha = enabled ? 1F : 0.5F;
        for (View view : views) {
            view.setEnabled(enabled);
            view.setAlpha(alpha);
        }
    }

    private void bindCollinsApplet(@Nullable UserApplet applet) {
        if (applet == null) {
            return;
        }
        Switch switchView = (Switch) findViewById(R.id.collins_switch);
        // Checked before its listener is attached below, so setting this initial state sends no
        // change request.
        switchView.setChecked(isAppletActive(applet));

        RadioGroup definitionRadioGroup = findViewById(R.id.definition_types);
        definitionRadioGroup.check(BdcSettingUtils.isCnDefinitionEnabled(this)
                ? R.id.all : R.id.en);
        View definitionLabel = findViewById(R.id.definition_label);

        switchView.setEnabled(true);
        setViewsEnabled(true, definitionRadioGroup, definitionLabel);

        // Each toggle greys or restores the definition controls at once, shows a progress dialog
        // and asks the provider to turn the applet on or off. SubscribeAppletListener dismisses
        // the dialog on completion or error. The switch is not reverted if the request fails.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setViewsEnabled(isChecked, definitionRadioGroup, definitionLabel);
            showProgressDialog();
            AppletProvider service = ServiceRegistry.getInstance().getService(AppletProvider.class);
            service.fetchApplet(LearningSettingsActivity.this, applet.codeName, isChecked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SubscribeAppletListener(LearningSettingsActivity.this, service));
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // Reloads the current BdcSetting and changes only cnDefinitionStatus (true for the all
        // option, false for en), leaving the other fields as loaded.
        definitionRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            BdcSetting setting = BdcSettingUtils.getBdcSetting(this);
            setting.cnDefinitionStatus = checkedId == R.id.all;
            BdcSettingUtils.saveBdcSetting(LearningSettingsActivity.this, setting);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extensive_learningsettings);

        timingCloseContainerView = findViewById(R.id.timingCloseContainerView);
        lessonAutoPlaySwitch = findViewById(R.id.lessonAutoPlaySwitch);
        courseOrderPlaySwitch = findViewById(R.id.courseOrderPlaySwitch);

        bindListeners();
        refreshSwitches();

        // The initial check happens before the listener is attached, so opening the screen saves
        // and tracks nothing; any audio type other than UK shows as the us option.
        RadioGroup radioGroup = findViewById(R.id.audio_types);
        AudioType audioType = PlaybackSettings.getAudioType(this);
        radioGroup.check(AudioType.UK == audioType ? R.id.uk : R.id.us);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            BdcSetting setting = BdcSettingUtils.getBdcSetting(this);
            // Stored as one of two label strings: the us id maps to the first and any other id to
            // the second, and the same label is sent as the tracking category.
            setting.autoPlayMode = checkedId == R.id.us ? "美音" : "英音";
            BdcSettingUtils.saveBdcSetting(LearningSettingsActivity.this, setting);
            EventTracker.getInstance()
                    .event("Listen_Mine_Pronunciationsetting")
                    .put("category", checkedId == R.id.us ? "美音" : "英音")
                    .send();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        loadCollinsApplet();
    }
}
