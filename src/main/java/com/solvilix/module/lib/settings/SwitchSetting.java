/*
 * Inflates a toggle row once in the constructor and forwards each checked change of its switch to
 * the single listener set with setSwitchListener. setData fills the title and the state, and
 * getSwitchView exposes the switch itself.
 */
package com.solvilix.module.lib.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.listen.R;

import settingview.SettingView;

/**
 * A settings row with a title and a switch; the listener hears every change of the switch.
 */
public class SwitchSetting implements SettingView {

    private final View view;

    private final TextView titleView;

    private final SwitchCompat switchView;

    private SwitchListener switchListener;

    public SwitchSetting(Context context) {
        // Inflated with no parent, so the view is attached wherever the caller of getView adds it.
        view = LayoutInflater.from(context).inflate(R.layout.biz_app_sdk_settings_item_toggle, null);
        titleView = view.findViewById(R.id.title);
        switchView = view.findViewById(R.id.setting_switch);
        // The listener field is read at each change, so a listener set later still hears changes;
        // with none set, changes are dropped.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchListener != null) {
                switchListener.onChanged(isChecked);
            }
        });
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public SwitchCompat getSwitchView() {
        return switchView;
    }

    public void setData(SwitchData data) {
        titleView.setText(data.title);
        // setChecked fires the change listener only when the state differs, so calling setData
        // after setSwitchListener can report that value as a change.
        switchView.setChecked(data.checked);
    }

    @Override
    public View getView() {
        return view;
    }

    public interface SwitchListener {
        void onChanged(boolean checked);
    }

    public static class SwitchData {
        final String title;
        final boolean checked;

        public SwitchData(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }
    }
}
