/*
 * Wraps the playback control bar: it finds the translate and play check boxes and the previous,
 * next, tip and no-translation image views under the root, and routes their events to one
 * PlayControlListener. Changes on the two check boxes go through onCheckedChanged and taps on the
 * image views through onClick, and both handlers also report the view to analytics click tracking.
 * The clickX methods let callers trigger the same path by code with performClick, so the listener
 * cannot tell them from real taps. setPlayCheckedSilently is the one way to change the play box
 * without notifying the listener.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.ViewHelper;

import app.analytics.ListenEventTracker;

public class ExtensivePlayControlView extends ViewHelper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final View controlContainer;
    private final CheckBox translateCheckBox;
    private final ImageView noTranslateButton;
    private final ImageView prevButton;
    private final CheckBox playCheckBox;
    private final ImageView nextButton;
    private final ImageView tipButton;

    /**
     * Every handled event calls this without a null check, so it must be non-null.
     */
    private final PlayControlListener listener;

    public ExtensivePlayControlView(View root, PlayControlListener listener) {
        super(root);
        this.listener = listener;
        // Only setBottomPadding reads this, and it checks for null; the other views are used right
        // below without a check.
        controlContainer = findViewById(R.id.container_control);
        translateCheckBox = (CheckBox) findViewById(R.id.cb_translate);
        translateCheckBox.setOnCheckedChangeListener(this);

        noTranslateButton = (ImageView) findViewById(R.id.iv_no_translate);
        noTranslateButton.setOnClickListener(this);

        prevButton = (ImageView) findViewById(R.id.iv_prev);
        prevButton.setOnClickListener(this);

        playCheckBox = (CheckBox) findViewById(R.id.cb_play);
        playCheckBox.setOnCheckedChangeListener(this);

        nextButton = (ImageView) findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);

        tipButton = (ImageView) findViewById(R.id.iv_tip);
        tipButton.setOnClickListener(this);
    }

    public void setBottomPadding(int bottomPadding) {
        if (controlContainer != null) {
            // Left, top and right padding are reset to 0, replacing any padding set in the layout.
            controlContainer.setPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * When translation is unavailable the translate box is disabled and the no-translation image
     * is shown instead; tapping that image only shows a toast.
     */
    public void updateTranslateState(boolean available) {
        translateCheckBox.setEnabled(available);
        if (available) {
            noTranslateButton.setVisibility(View.GONE);
        } else {
            noTranslateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * performClick runs the registered click listener as a tap would, so onClick forwards the
     * event and tracks it.
     */
    public void clickPrev() {
        prevButton.performClick();
    }

    public void clickNext() {
        nextButton.performClick();
    }

    public void clickTip() {
        tipButton.performClick();
    }

    /**
     * performClick on a CheckBox toggles it, so onCheckedChanged fires with the new state.
     */
    public void clickTranslate() {
        translateCheckBox.performClick();
    }

    /**
     * Detaching the listener around setChecked keeps onPlayToggled from firing, so the host can
     * mirror the player state without it coming back as a user command. Reattaching keeps later
     * taps working.
     */
    public void setPlayCheckedSilently(boolean playing) {
        playCheckBox.setOnCheckedChangeListener(null);
        playCheckBox.setChecked(playing);
        playCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Unlike the play box, this notifies the listener whenever the checked state actually changes.
     */
    public void setTranslateChecked(boolean translated) {
        translateCheckBox.setChecked(translated);
    }

    public void setNextClickable(boolean clickable) {
        nextButton.setClickable(clickable);
    }

    public void setPrevSelected(boolean selected) {
        prevButton.setSelected(selected);
        prevButton.setSelected(selected);
    }

    public void setTipClickable(boolean clickable) {
        tipButton.setClickable(clickable);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sources are told apart by identity, since one handler serves both boxes.
        if (buttonView == translateCheckBox) {
            listener.onTranslateToggled(isChecked);
        } else if (buttonView == playCheckBox) {
            listener.onPlayToggled(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == prevButton) {
            listener.onPrevClicked();
        } else if (v == nextButton) {
            listener.onNextClicked();
        } else if (v == tipButton) {
            listener.onTipClicked();
            // Only the tip tap is also logged to the listen event tracker, after the listener has
            // run.
            ListenEventTracker.getInstance().logListenTrainingClick("提醒");
        } else if (v == noTranslateButton) {
            Toast.makeText(getContext(), R.string.learning_listen_practice_no_explain, Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface PlayControlListener {
        void onTranslateToggled(boolean translateOn);

        void onPrevClicked();

        void onPlayToggled(boolean playOn);

        void onNextClicked();

        void onTipClicked();
    }

}
