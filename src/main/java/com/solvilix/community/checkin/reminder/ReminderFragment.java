/*
 * Shows a phone voice reminder and lets the user change its time or switch it on and off. The
 * options arrive as JSON in the fragment arguments, and the screen is built from them in
 * onCreateView. Each change is sent to the server straight away. A success notifies the listener;
 * a failure toasts the error and redraws the last loaded options. Callbacks check isAdded because
 * answers can arrive after the fragment has left its host.
 */
package com.solvilix.community.checkin.reminder;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvilix.community.CommunityClient;
import com.solvilix.community.ModelResponseHandler;
import com.solvilix.community.R;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.model.Model;

/**
 * The phone voice reminder: its time, on or off, the phone it rings and the number it calls from,
 * the days left. Changing the time or the switch saves the reminder and tells the listener.
 */
public class ReminderFragment extends Fragment {

    /**
     * Argument key whose value is the options serialized with Model.toJson.
     */
    static final String KEY_OPTIONS = "options";

    /**
     * Server status codes for the switch; only STATUS_ON shows it checked.
     */
    private static final int STATUS_OFF = 0;
    private static final int STATUS_ON = 1;

    public interface OnReminderChangeListener {
        void onOptionsChanged();
    }

    /**
     * Told after each successful save. Either set explicitly or taken from the host context.
     */
    private OnReminderChangeListener listener;
    private ReminderOptions options;
    private TextView timeText;
    private CompoundButton reminderSwitch;

    public static ReminderFragment newInstance() {
        return new ReminderFragment();
    }

    public void setOnReminderChangeListener(OnReminderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener set through the setter wins; the host is used only when it implements the
        // interface.
        if (listener == null && context instanceof OnReminderChangeListener) {
            listener = (OnReminderChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_checkin_voice_reminder, container, false);
        // Without arguments or without the key, default options are shown instead of failing.
        String json = getArguments() == null ? null : getArguments().getString(KEY_OPTIONS);
        options = json == null ? new ReminderOptions() : Model.fromJson(json, ReminderOptions.class);

        timeText = view.findViewById(R.id.voice_reminder_time);
        reminderSwitch = view.findViewById(R.id.voice_reminder_switch);
        ((TextView) view.findViewById(R.id.voice_reminder_mobile))
                .setText(getString(R.string.checkin_voice_reminder_mobile, options.mobile));
        ((TextView) view.findViewById(R.id.voice_reminder_display_number))
                .setText(getString(R.string.checkin_voice_reminder_display_number, options.displayNumber));
        ((TextView) view.findViewById(R.id.voice_reminder_days_remain))
                .setText(getString(R.string.checkin_voice_reminder_days_remain, options.daysRemain));
        // Tapping the time opens a 24-hour picker preset to the loaded time. The picked time is
        // saved with the current status unchanged.
        timeText.setOnClickListener(v -> new TimePickerDialog(getContext(),
                (picker, hour, minute) -> save(hour, minute, options.status),
                options.remindHour, options.remindMinute, true).show());
        showOptions();
        return view;
    }

    private void showOptions() {
        // Hour and minute are formatted by the string resource.
        timeText.setText(getString(R.string.checkin_voice_reminder_time, options.remindHour, options.remindMinute));
        // Clearing the listener first keeps setChecked from firing a save.
        reminderSwitch.setOnCheckedChangeListener(null);
        reminderSwitch.setChecked(options.status == STATUS_ON);
        // Set after the state is shown, so only the user's changes are saved.
        reminderSwitch.setOnCheckedChangeListener((button, on) ->
                save(options.remindHour, options.remindMinute, on ? STATUS_ON : STATUS_OFF));
    }

    /**
     * Every save sends hour, minute and status together. The server's answer is not copied into
     * options, so the fields keep their loaded values.
     */
    private void save(int hour, int minute, int status) {
        CommunityClient.getInstance().updateReminderOptions(getContext(), hour, minute, status,
                new ModelResponseHandler<ReminderOptions>(ReminderOptions.class) {
                    @Override
                    public void onSuccess(ReminderOptions saved) {
                        // After the fragment is detached, getContext returns null, so the answer
                        // is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getContext(), R.string.checkin_voice_reminder_saved, Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onOptionsChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!isAdded()) {
                            return;
                        }
                        // The toast text is the error's own message.
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        // Back to the saved reminder.
                        showOptions();
                    }
                });
    }
}
