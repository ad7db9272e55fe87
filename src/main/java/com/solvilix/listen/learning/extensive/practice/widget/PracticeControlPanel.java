/*
 * Wraps a row of practice controls: translate, play and display checkboxes plus previous, next and
 * no-translation icons. User actions go to one ControlListener, and most are also logged as
 * training-click events. The display checkbox uses its selected flag as a lock: while it is set,
 * check changes are not forwarded, and a tap shows a toast and unchecks the box. Public click
 * methods let callers trigger the same paths as a tap, and setPlayCheckedSilently changes the play
 * state without notifying anyone.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.ViewHelper;
import app.analytics.ListenEventTracker;


public class PracticeControlPanel extends ViewHelper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final CheckBox translateCheckBox;
    private final CheckBox displayCheckBox;
    private final CheckBox playCheckBox;
    private final ImageView noTranslateIcon;
    private final ImageView prevIcon;
    private final ImageView nextIcon;
    private final ControlListener listener;

    public PracticeControlPanel(View container, @NonNull ControlListener listener) {
        super(container);
        this.listener = listener;
        translateCheckBox = findViewById(R.id.cb_translate);
        translateCheckBox.setOnCheckedChangeListener(this);
        noTranslateIcon = findViewById(R.id.iv_no_translate);
        noTranslateIcon.setOnClickListener(this);
        prevIcon = findViewById(R.id.iv_prev);
        prevIcon.setOnClickListener(this);
        playCheckBox = findViewById(R.id.cb_play);
        playCheckBox.setOnCheckedChangeListener(this);
        nextIcon = findViewById(R.id.iv_next);
        nextIcon.setOnClickListener(this);
        displayCheckBox = findViewById(R.id.cb_display);
        displayCheckBox.setOnCheckedChangeListener(this);
        // Both listeners are needed: CompoundButton.performClick toggles the check first, which
        // fires onCheckedChanged, and then runs onClick, which handles the locked case.
        displayCheckBox.setOnClickListener(this);
    }

    /**
     * Inverted: passing true clears the selected flag and unlocks the checkbox; passing false sets
     * the flag and locks it.
     */
    public void setDisplaySelected(boolean selected) {
        displayCheckBox.setSelected(!selected);
    }

    /**
     * When translation is disabled, the no-translation icon becomes visible and tapping it shows a
     * toast. uncheckTranslate reads that visibility to tell the two states apart.
     */
    public void setTranslateEnabled(boolean enabled) {
        translateCheckBox.setEnabled(enabled);
        if (enabled) {
            noTranslateIcon.setVisibility(View.GONE);
        } else {
            noTranslateIcon.setVisibility(View.VISIBLE);
        }
    }

    public CheckBox getDisplayCheckBox() {
        return displayCheckBox;
    }

    /**
     * Does nothing while locked. Otherwise checking the box fires onDisplayToggled(true) through
     * onCheckedChanged.
     */
    public void checkDisplay() {
        if (displayCheckBox.isSelected()) return;
        displayCheckBox.setChecked(true);
    }

    public void uncheckTranslate() {
        if (noTranslateIcon.getVisibility() == View.VISIBLE) return;
        translateCheckBox.setChecked(false);
    }

    /**
     * These use performClick so programmatic actions run the same listener and logging as a tap.
     * For the icons, performClick runs the listener even after setNextClickable or setPrevActive
     * has made them unclickable.
     */
    public void clickDisplay() {
        displayCheckBox.performClick();
    }

    public void clickNext() {
        nextIcon.performClick();
    }

    public void clickPrevious() {
        prevIcon.performClick();
    }

    public void clickTranslate() {
        translateCheckBox.performClick();
    }

    /**
     * Removing the listener during setChecked keeps onPlayToggled and its log event from firing
     * for a state the caller already knows.
     */
    public void setPlayCheckedSilently(boolean checked) {
        playCheckBox.setOnCheckedChangeListener(null);
        playCheckBox.setChecked(checked);
        playCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Unlike the silent play setter, this fires onCheckedChanged, so the listener hears the change
     * unless the box is locked.
     */
    public void setDisplayChecked(boolean checked) {
        displayCheckBox.setChecked(checked);
    }

    public void setTranslateChecked(boolean checked) {
        translateCheckBox.setChecked(checked);
    }

    public void setNextClickable(boolean clickable) {
        nextIcon.setClickable(clickable);
    }

    public interface ControlListener {
        void onNext();

        void onTranslateToggled(boolean checked);

        void onPlayToggled(boolean checked);

        void onPrevious();

        void onDisplayToggled(boolean checked);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == translateCheckBox) {
            listener.onTranslateToggled(isChecked);
            //埋点
            ListenEventTracker.getInstance().logListenTrainingClick("翻译");

        } else if (buttonView == playCheckBox) {
            listener.onPlayToggled(isChecked);
            //埋点
            ListenEventTracker.getInstance().logListenTrainingClick(isChecked
                    ? "播放"
                    : "暂停");

        } else if (buttonView == displayCheckBox) {
            //埋点
            ListenEventTracker.getInstance().logListenTrainingClick("遮挡");
            // While locked, the toggle is logged and tracked but never reaches the listener. The
            // early return still makes its single tracking call, like the path below.
            if (displayCheckBox.isSelected()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            } else {
                listener.onDisplayToggled(isChecked);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == prevIcon) {
            listener.onPrevious();
            //埋点
            ListenEventTracker.getInstance().logListenTrainingClick("上一句");
        } else if (v == nextIcon) {
            listener.onNext();
            //埋点
            ListenEventTracker.getInstance().logListenTrainingClick("下一句");

        } else if (v == noTranslateIcon) {
            Toast.makeText(getContext(), R.string.learning_listen_practice_no_explain, Toast.LENGTH_SHORT).show();

        } else if (v == displayCheckBox) {
            // A locked tap first flips the check to true, which is swallowed above. This toast
            // then shows, and setChecked(false) fires onCheckedChanged again, also swallowed, so
            // the box ends unchecked.
            if (displayCheckBox.isSelected()) {
                Toast.makeText(getContext(), R.string.learning_listen_finish_look_sentence, Toast.LENGTH_SHORT).show();
                displayCheckBox.setChecked(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Selected drives the icon's look and clickable blocks taps, so the two change together.
     */
    public void setPrevActive(boolean active) {
        prevIcon.setSelected(active);
        prevIcon.setClickable(active);
    }


}
