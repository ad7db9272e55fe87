/*
 * Bottom sheet for editing practice settings: mode, spell rate, play count, playback speed,
 * auto-next and auto-hide. It edits a private copy of the caller's Setting as the controls change
 * and hands that copy to the listener whenever onDismiss runs. A display-audio switch bypasses the
 * copy and writes straight to PracticePrefs. bindSettings first selects the controls that match
 * the copy, firing the same listeners when a selection changes. After that, every radio change
 * re-checks whether auto-next may be used.
 */
package listen.practice.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.PlayTimes;
import com.solvilix.listen.learning.extensive.practice.Rate;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.SpeedRate;
import com.solvilix.listen.misc.cview.BaseBottomDialog;

import listen.practice2.PracticePrefs;

public class PracticeSettingDialog extends BaseBottomDialog implements
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * lessonId and sequence are used only to open the feedback sheet for this item.
     */
    private final String lessonId;
    private final int sequence;
    private final Setting setting;
    private final SettingListener settingListener;

    private RadioGroup modeGroup;
    private View autoHideContainer;
    private SwitchCompat autoHideSwitch;
    private View spellRateContainer;
    private RadioGroup rateGroup;
    private RadioGroup playTimesGroup1;
    private RadioGroup playTimesGroup2;
    private TextView autoNextLabel;
    private SwitchCompat autoNextSwitch;
    private SwitchCompat autoNextAudioSwitch;
    private TextView reportText;
    private RadioGroup speedGroup;

    /**
     * The passed setting must be non-null. Its fields are copied into a new Setting, so edits here
     * never change the caller's object, and the listener receives the copy.
     */
    public PracticeSettingDialog(String lessonId, int sequence, Setting setting, SettingListener settingListener) {
        this.lessonId = lessonId;
        this.sequence = sequence;
        this.settingListener = settingListener;
        this.setting = new Setting(
                setting.mode,
                setting.rate,
                setting.speedRate,
                setting.autoNext,
                setting.playTimes,
                setting.autoHide);
    }

    @Override
    protected int getWindowAnimations() {
        return com.arialyy.aria.R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_listen_practice_setting;
    }

    @Override
    protected void bindViews(@NonNull View rootView) {
        modeGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_mode);
        modeGroup.setOnCheckedChangeListener(this);
        autoHideContainer = rootView.findViewById(R.id.container_auto_hide);
        autoHideSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_hide);
        autoHideSwitch.setOnCheckedChangeListener(this);
        spellRateContainer = rootView.findViewById(R.id.container_spell_rate);
        rateGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_rate);
        rateGroup.setOnCheckedChangeListener(this);
        playTimesGroup1 = (RadioGroup) rootView.findViewById(R.id.play_times_group_1);
        playTimesGroup1.setOnCheckedChangeListener(this);
        playTimesGroup2 = (RadioGroup) rootView.findViewById(R.id.play_times_group_2);

        speedGroup = (RadioGroup) rootView.findViewById(R.id.play_speed_rate);
        speedGroup.setOnCheckedChangeListener(this);

        playTimesGroup2.setOnCheckedChangeListener(this);
        autoNextLabel = (TextView) rootView.findViewById(R.id.tv_auto_next);
        autoNextSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_next);
        autoNextAudioSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_next_audio);
        autoNextSwitch.setOnCheckedChangeListener(this);
        autoNextAudioSwitch.setOnCheckedChangeListener(this);
        reportText = (TextView) rootView.findViewById(R.id.report);
        reportText.setOnClickListener(this);
        // Runs last so every listener is already attached: any check() inside that changes a
        // selection fires them, keeping the copy and the mode panels in step.
        bindSettings();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == modeGroup) {
            if (checkedId == R.id.mode_scratch) {
                setting.mode = Mode.SCRATCH;
            } else if (checkedId == R.id.mode_choice) {
                setting.mode = Mode.CHOICE;
            } else if (checkedId == R.id.mode_spell) {
                setting.mode = Mode.SPELL;
            }
            // Runs on every mode change, including one caused by bindSettings, so the
            // mode-specific panels match the selected mode.
            updateModeViews(setting.mode);
        } else if (group == rateGroup) {
            if (checkedId == R.id.radio_rate_30) {
                setting.rate = Rate.RATE30;
            } else if (checkedId == R.id.radio_rate_60) {
                setting.rate = Rate.RATE60;
            } else if (checkedId == R.id.radio_rate_90) {
                setting.rate = Rate.RATE90;
            }
        } else if (group == playTimesGroup1) {
            if (checkedId == R.id.play_times_1) {
                // The six play counts are split over two groups, so a choice in one must clear the
                // other by hand to keep a single selection across both.
                resetGroupCheck(playTimesGroup2);
                setting.playTimes = PlayTimes.ONE;
            } else if (checkedId == R.id.play_times_2) {
                resetGroupCheck(playTimesGroup2);
                setting.playTimes = PlayTimes.TWO;
            } else if (checkedId == R.id.play_times_3) {
                resetGroupCheck(playTimesGroup2);
                setting.playTimes = PlayTimes.THREE;
            }

        } else if (group == playTimesGroup2) {
            // The fourth to sixth buttons map to FIVE, SEVEN and INFINITE; an id matching none of
            // the branches leaves playTimes unchanged.
            if (checkedId == R.id.play_times_4) {
                resetGroupCheck(playTimesGroup1);
                setting.playTimes = PlayTimes.FIVE;
            } else if (checkedId == R.id.play_times_5) {
                resetGroupCheck(playTimesGroup1);
                setting.playTimes = PlayTimes.SEVEN;
            } else if (checkedId == R.id.play_times_6) {
                resetGroupCheck(playTimesGroup1);
                setting.playTimes = PlayTimes.INFINITE;
            }
        } else if (group == speedGroup) {
            if (checkedId == R.id.speed_50) {
                setting.speedRate = SpeedRate.SPEED50;
            } else if (checkedId == R.id.speed_80) {
                setting.speedRate = SpeedRate.SPEED80;
            } else if (checkedId == R.id.speed_100) {
                setting.speedRate = SpeedRate.SPEED100;
            } else if (checkedId == R.id.speed_120) {
                setting.speedRate = SpeedRate.SPEED120;
            } else if (checkedId == R.id.speed_150) {
                setting.speedRate = SpeedRate.SPEED150;
            }
        }
        // Runs after any group change, not only play counts; it reads only setting.playTimes, so
        // for other groups it just reapplies the current auto-next state.
        syncPlayTimesState();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == autoNextSwitch) {
            // Also reached when setAutoNextEnabled(false) unchecks the switch, so an infinite play
            // count forces autoNext to false in the copy.
            setting.autoNext = isChecked;
        } else if (buttonView == autoHideSwitch) {
            setting.autoHide = isChecked;
        } else if (buttonView == autoNextAudioSwitch) {
            // Not part of Setting: this preference is saved immediately and is not rolled back,
            // while the Setting copy is only reported on dismiss.
            PracticePrefs.setDisplayAudio(getContext(), isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == reportText) {
            // Dismissing also triggers onDismiss, which reports the copy to the listener; the
            // feedback sheet is then shown with the copy's mode value.
            dismissAllowingStateLoss();
            FeedbackDialog feedbackDialog = new FeedbackDialog(lessonId, sequence, setting.mode.mode);
            feedbackDialog.show(getFragmentManager(), null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Reports the copy unconditionally, so the listener gets a call even when nothing was
        // changed.
        settingListener.onSettingsChanged(setting);
        super.onDismiss(dialog);
    }

    // auto-next is unavailable while the play count is infinite
    private void syncPlayTimesState() {
        if (setting.playTimes == PlayTimes.INFINITE) {
            setAutoNextEnabled(false);
        } else {
            setAutoNextEnabled(true);
        }
    }

    // clears the group's selection without firing this listener
    private void resetGroupCheck(RadioGroup group) {
        // clearCheck would otherwise call onCheckedChanged with -1. That matches no branch, but it
        // would still rerun syncPlayTimesState and log a tracking event.
        group.setOnCheckedChangeListener(null);
        group.clearCheck();
        group.setOnCheckedChangeListener(this);
    }

    /**
     * Disabling unchecks the switch before making it unclickable, so auto-next cannot stay on
     * while the play count is infinite; enabling leaves its checked state alone.
     */
    private void setAutoNextEnabled(boolean autoNextEnabled) {
        if (autoNextEnabled) {
            autoNextSwitch.setClickable(true);
            autoNextLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        } else {
            autoNextSwitch.setChecked(false);
            autoNextSwitch.setClickable(false);
            autoNextLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_cccccc));
        }
    }

    /**
     * Each check() that changes a group's selection fires onCheckedChanged, rewriting the same
     * value into the copy; an enum value with no matching case leaves that group unselected.
     */
    private void bindSettings() {
        switch (setting.mode) {
            case SCRATCH:
                modeGroup.check(R.id.mode_scratch);
                break;
            case CHOICE:
                modeGroup.check(R.id.mode_choice);
                break;
            case SPELL:
                modeGroup.check(R.id.mode_spell);
                break;
            default:
        }
        switch (setting.rate) {
            case RATE30:
                rateGroup.check(R.id.radio_rate_30);
                break;
            case RATE60:
                rateGroup.check(R.id.radio_rate_60);
                break;
            case RATE90:
                rateGroup.check(R.id.radio_rate_90);
                break;
            default:
        }
        switch (setting.playTimes) {
            case ONE:
                playTimesGroup1.check(R.id.play_times_1);
                break;
            case TWO:
                playTimesGroup1.check(R.id.play_times_2);
                break;
            case THREE:
                playTimesGroup1.check(R.id.play_times_3);
                break;
            case FIVE:
                playTimesGroup2.check(R.id.play_times_4);
                break;
            case SEVEN:
                playTimesGroup2.check(R.id.play_times_5);
                break;
            case INFINITE:
                playTimesGroup2.check(R.id.play_times_6);
                break;
            default:
        }

        // speedRate may be null, in which case no speed button is checked and the copy keeps null
        // until the user picks one.
        if (setting.speedRate != null) {
            switch (setting.speedRate) {
                case SPEED50:
                    speedGroup.check(R.id.speed_50);
                    break;
                case SPEED80:
                    speedGroup.check(R.id.speed_80);
                    break;
                case SPEED100:
                    speedGroup.check(R.id.speed_100);
                    break;
                case SPEED120:
                    speedGroup.check(R.id.speed_120);
                    break;
                case SPEED150:
                    speedGroup.check(R.id.speed_150);
                    break;
            }
        }

        // Set before syncPlayTimesState, so a saved autoNext of true with an INFINITE play count
        // is switched off again right after.
        autoNextSwitch.setChecked(setting.autoNext);
        autoHideSwitch.setChecked(setting.autoHide);
        // If this changes the switch state, its listener writes the same value back to
        // PracticePrefs.
        autoNextAudioSwitch.setChecked(PracticePrefs.isDisplayAudio(getContext()));
        syncPlayTimesState();
    }

    /**
     * SCRATCH hides both optional panels, CHOICE shows only auto-hide and SPELL shows only the
     * spell-rate panel; values behind the hidden panels stay in the copy.
     */
    private void updateModeViews(Mode mode) {
        switch (mode) {
            case SCRATCH:
                autoHideContainer.setVisibility(View.GONE);
                spellRateContainer.setVisibility(View.GONE);
                break;
            case CHOICE:
                autoHideContainer.setVisibility(View.VISIBLE);
                spellRateContainer.setVisibility(View.GONE);
                break;
            case SPELL:
                autoHideContainer.setVisibility(View.GONE);
                spellRateContainer.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Called once per dismissal with the edited copy.
     */
    public interface SettingListener {
        void onSettingsChanged(Setting newSetting);
    }
}
