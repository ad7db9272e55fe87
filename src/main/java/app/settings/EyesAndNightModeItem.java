/*
 * Builds one settings row with two switches, eye protection and night mode, that exclude each
 * other. The constructor inflates the layout, fills both switches from the current state, hides
 * the night row when it is not allowed, and only then attaches the listeners. Turning either
 * switch on unchecks the other, which fires that switch's listener as well. Any change of the
 * night switch calls toggleNightMode and recreates the activity.
 */
package app.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import jalvira.JalviRaBrightness;
import com.solvilix.listen.R;
import settingview.SettingView;

public class EyesAndNightModeItem implements SettingView {

    private Activity activity;
    private View view;
    private LinearLayout nightContainer;

    private TextView eyesLabel, nightLabel;
    private SwitchCompat eyesSwitch, nightSwitch;

    public EyesAndNightModeItem(Activity activity, boolean canDayNightMode) {
        this.activity = activity;
        // Inflated with no parent, so the layout parameters on the XML root are not applied at
        // this point.
        this.view = LayoutInflater.from(activity).inflate(R.layout.biz_app_sdk_settings_item_eyes_and_night, null);

        eyesSwitch = view.findViewById(R.id.id_eyes_switch);
        nightSwitch = view.findViewById(R.id.id_night_switch);
        eyesLabel = view.findViewById(R.id.id_eyes_tv_label);
        nightLabel = view.findViewById(R.id.id_night_tv_label);
        nightContainer = view.findViewById(R.id.id_setting_night);

        // Runs before any listener is attached, so setting the saved states here does not trigger
        // applyJalviRa, toggleNightMode or a recreate.
        refreshState();

        // Hiding changes visibility only: the night switch still gets its state and its listener,
        // and the eyes listener can still uncheck it.
        if (!canDayNightMode) {
            nightContainer.setVisibility(View.GONE);
        }

        eyesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启护眼
                    // 关闭夜间模式
                    if (DayNightModeUtils.shouldUseNightMode()) {
                        // Unchecking fires the night listener at once, which calls toggleNightMode
                        // and recreates the activity before applyJalviRa below runs.
                        nightSwitch.setChecked(false);
                    }
                    JalviRaBrightness.applyJalviRa(activity);
                } else {
                    // 关闭护眼
                    JalviRaBrightness.restoreJalviRa(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开启夜间模式
                    // 关闭护眼
                    if (JalviRaBrightness.isJalviRaEnabled(activity)) {
                        eyesSwitch.setChecked(false);
                    }
                }
                // Runs on every change of this switch, on or off, including the uncheck from the
                // eyes listener; recreate then reloads the activity so it draws with the resulting
                // mode.
                DayNightModeUtils.toggleNightMode();
                activity.recreate();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private void refreshState() {
        eyesLabel.setText("护眼模式");
        nightLabel.setText("夜间模式");
        eyesSwitch.setChecked(JalviRaBrightness.isJalviRaEnabled(activity));
        nightSwitch.setChecked(DayNightModeUtils.shouldUseNightMode());
    }

    @Override
    public View getView() {
        return view;
    }
}
