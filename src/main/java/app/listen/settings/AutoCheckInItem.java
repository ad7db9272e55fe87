/*
 * Inflates a settings row with a switch for automatic check-in, loads the current check-in setting
 * from the server when built, and writes the whole setting back each time the user flips the
 * switch. The switch listener and both request callbacks share checkInSetting and the
 * ignoreCheckedChange flag, which is raised around every programmatic setChecked so that only user
 * flips are saved and tracked. Both requests run on the io scheduler, report on the main thread
 * and are bound to the activity's DESTROY event.
 */
package app.listen.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.analytics.EventTracker;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import settingview.SettingView;

public class AutoCheckInItem implements SettingView {

    private final BizActivity activity;
    private final View view;
    private SwitchCompat autoCheckInSwitch;
    /**
     * Null until the load succeeds, so flips made before then are neither saved nor stored.
     */
    private ExtensiveApi.CheckInSetting checkInSetting;
    /**
     * True only while this class itself calls setChecked; the listener returns at once while it is
     * set.
     */
    private boolean ignoreCheckedChange;

    public AutoCheckInItem(@NonNull BizActivity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.item_auto_checkin_setting, null);
        autoCheckInSwitch = (SwitchCompat) view.findViewById(R.id.switch_auto_checkin);
        autoCheckInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic changes from loaded or reverted values are not saved or tracked.
                if (ignoreCheckedChange) {
                    return;
                }
                if (checkInSetting != null) {
                    checkInSetting.autoCheckin = isChecked;
                    if (isChecked) {
                        EventTracker.getInstance().event("Listen_OpenAutoCheck").send();
                    }
                    // Saves the whole setting object; on failure the switch is reverted.
                    saveCheckInSetting();
                }
                // Click tracking runs for every user flip, even when no setting has been loaded
                // yet.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The request is asynchronous, so the switch shows its layout default until onSuccess or
        // onFailure runs.
        loadCheckInSetting();
    }

    private void loadCheckInSetting() {
        // 读取打卡设置
        ExtensiveService.getInstance(activity)
                .getCheckInStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ExtensiveApi.CheckInSetting>() {
                    @Override
                    public void onSuccess(ExtensiveApi.CheckInSetting data) {
                        checkInSetting = data;
                        // The switch is enabled only here; onFailure disables it so a setting that
                        // could not be read cannot be changed.
                        autoCheckInSwitch.setEnabled(true);
                        // setChecked fires the listener, which ignores this loaded value.
                        ignoreCheckedChange = true;
                        autoCheckInSwitch.setChecked(data.autoCheckin);
                        ignoreCheckedChange = false;
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // checkInSetting is still null after a failed load, so the listener fired
                        // by this setChecked saves nothing.
                        autoCheckInSwitch.setChecked(false);
                        autoCheckInSwitch.setEnabled(false);
                    }
                });
    }

    private void saveCheckInSetting() {
        // Remembers the value being sent so the failure handler can tell whether a later flip has
        // already replaced it.
        final boolean savedValue = checkInSetting.autoCheckin;
        ExtensiveService.getInstance(activity)
                .updateCheckInSetting(checkInSetting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<ExtensiveApi.CheckInSetting>() {
                    @Override
                    public void onSuccess(ExtensiveApi.CheckInSetting data) {
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // Example: the user turns the switch on (savedValue true) and the save
                        // fails; if no other flip happened, autoCheckin is still true, so both it
                        // and the switch go back to false, but a newer flip is left alone.
                        if (checkInSetting != null && checkInSetting.autoCheckin == savedValue) {
                            checkInSetting.autoCheckin = !savedValue;
                            ignoreCheckedChange = true;
                            autoCheckInSwitch.setChecked(!savedValue);
                            ignoreCheckedChange = false;
                        }
                    }
                });
    }

    @Override
    public View getView() {
        return view;
    }
}
