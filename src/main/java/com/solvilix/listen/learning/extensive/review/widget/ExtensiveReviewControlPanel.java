/*
 * Drives the playback control strip of the extensive review screen: it binds views from the
 * fragment binding, turns taps, drags and checkbox changes into ControlCallback calls, and logs
 * analytics events along the way. The speed, A-B interval and font size panels sit in ViewStubs
 * that are made visible on demand, and only after that are their inner views looked up and wired.
 * Repeat checkbox state is read from the shared RepeatManager singleton. bindRepeatState and
 * setRepeatPage detach listeners while setting boxes, so those changes stay silent, while other
 * setChecked calls run with listeners attached and reach the callback. Cue buttons and repeat
 * boxes only respond once bindSubtitles has seen a non-empty cue list.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.learning.extensive.cview.ExtensiveSeekBar;
import com.solvilix.listen.learning.extensive.review.dialog.VocabLevelsDialog;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.misc.cview.seekbar.IndicatorSeekBar;
import com.solvilix.listen.misc.cview.seekbar.OnSeekChangeListener;
import com.solvilix.listen.misc.cview.seekbar.SeekParams;
import com.solvilix.tools.media.widget.subtitle.SubtitleList;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.analytics.ListenEventTracker;
import listen.settings.ReviewPrefs;
import com.solvilix.listen.analytics.EventTracker;
import vocab.VocabLevelPrefs;

/**
 * Uses the inherited getActivity, findView and showToastResId, and serves as the single click and
 * checked-change listener for its views, telling them apart by identity in onClick and
 * onCheckedChanged.
 */
public class ExtensiveReviewControlPanel extends ActivityHelper
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // --- top-level state ---
    private final FragmentExtensiveReviewBinding binding;
    /**
     * The "more" panel, toggled by controlMoreButton and hidden by hideAllControls.
     */
    private final View controlMoreContainer;

    // --- speed control state ---
    private static final float[] SPEEDS = {0.5F, 0.8F, 1.0F, 1.2F, 1.5F, 2.0F};
    /**
     * Starts at 0.5 until showSpeed runs; updateSpeedSelection compares option keys against it, so
     * a speed outside SPEEDS highlights no option.
     */
    private float currentSpeed = SPEEDS[0];

    // --- speed control view references ---
    private TextView speedOption1Text;
    private TextView speedOption2Text;
    private TextView speedOption3Text;
    private TextView speedOption4Text;
    private TextView speedOption5Text;
    private TextView speedOption6Text;
    private ImageView speedBackButton;

    // speed control view references by rate value
    private final HashMap<Float, TextView> speedViewsByRate = new HashMap<>();

    /**
     * Replaced by a new dialog each time the vocab button opens one.
     */
    private VocabLevelsDialog vocabLevelsDialog;

    /**
     * Stays null until setVocabLevels gets a non-null list; while null, tapping the vocab button
     * opens nothing.
     */
    private List<ExtensiveApi.VocabLevel> vocabLevels;

    private ExtensiveApi.VocabLevel selectedVocabLevel;

    /**
     * Set by bindSubtitles and read again by bindRepeatState, so a later repeat-state refresh
     * keeps the boxes disabled for an empty cue list.
     */
    private boolean subtitleEmpty = false;

    // --- interval control view references ---
    private ImageView intervalBackButton;
    private TextView intervalPointText;
    private TextView intervalResetText;
    private TextView intervalCancelText;
    // --- font size control view references ---
    private ImageView fontSizeBackButton;

    private final ControlCallback callback;

    /**
     * Taken from isExperiment; when true, sentence-repeat and "more" taps also go to the
     * cross-learning logger.
     */
    private boolean trackEvents;
    /**
     * Shared buffer for timeFormatter; formatTime empties it before each use so the returned text
     * holds only the latest time.
     */
    private final StringBuilder timeBuilder;
    private final Formatter timeFormatter;

    /**
     * Receives every user action from the panel; panel state such as checkbox and icon changes is
     * updated here, and playback itself is left to the implementer.
     */
    public interface ControlCallback {
        void onPlayPauseClicked();

        void onPrevCue();

        void onNextCue();

        /**
         * Only user drags reach this; programmatic progress updates are filtered out.
         */
        void onSeekProgress(SeekBar bar, int progress);

        void onSeekTracking(boolean tracking);

        /**
         * Gets the seek bar progress, which updateProgress keeps in milliseconds.
         */
        void onSeekStopped(long positionMs);

        void onSpeedChanged(float speed);

        void onFontSizeSelected(int pos);

        void onRepeatSentenceChanged(boolean enabled);

        void onRepeatIntervalChanged(boolean enabled);

        void onRepeatPageChanged(boolean enabled);

        void onIntervalReset();

        void onMoreOpened();

        void onControlsOpened();
    }

    /**
     * Listeners for the cue buttons and the sentence and interval boxes are not attached here but
     * in bindSubtitles or bindRepeatState.
     */
    public ExtensiveReviewControlPanel(FragmentExtensiveReviewBinding binding, BizActivity activity,
                                       boolean isExperiment, ControlCallback callback) {
        super(activity);
        this.callback = callback;
        this.binding = binding;
        this.trackEvents = isExperiment;
        controlMoreContainer = binding.flControlMore;
        speedControlStub = binding.stubSpeedControl;
        intervalControlStub = binding.stubIntervalControl;
        fontSizeControlStub = binding.stubFontSizeControl;
        seekBar = binding.seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without this check every setProgress from updateProgress would be echoed back as
                // a seek.
                if (fromUser) {
                    callback.onSeekProgress(seekBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                callback.onSeekTracking(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                callback.onSeekTracking(false);
                // Tracking is reported as finished before the final position is sent.
                callback.onSeekStopped(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        startTimeText = binding.tvStart;
        endTimeText = binding.tvEnd;

        mediaSwitchButton = binding.controlView.ivMediaSwitch;
        mediaSwitchButton.setOnClickListener(this);
        nextCueButton = binding.controlView.ivNextCue;
        prevCueButton = binding.controlView.ivPrevCue;

        controlMoreButton = binding.controlView.ivControlMore;
        controlMoreButton.setOnClickListener(this);

        // Gets its listener only from bindSubtitles or bindRepeatState, so it stays inert until
        // subtitles are bound.
        repeatSentenceBox = binding.controlView.cbRepeatSentence;

        repeatPageBox = binding.containerMoreControl.cbRepeatPage;
        // Unlike the other two boxes, the page box is listened to from construction.
        repeatPageBox.setOnCheckedChangeListener(this);
        repeatIntervalBox = binding.containerMoreControl.cbRepeatInterval;

        speedContainer = binding.containerMoreControl.speedContainer;
        speedContainer.setOnClickListener(this);
        speedText = binding.containerMoreControl.tvSpeed;

        fontSizeButton = binding.containerMoreControl.ivFontSize;
        vocabLevelsButton = binding.containerMoreControl.ivVocabLevels;
        splitView = binding.containerMoreControl.splitView;
        fontSizeButton.setOnClickListener(this);
        vocabLevelsButton.setOnClickListener(this);
        // Bound to the default locale once, so digit formatting follows the locale at construction
        // time.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    }

    /**
     * Order matters: showSpeed stores currentSpeed, and updateSpeedSelection then reads it to move
     * the highlight.
     */
    private void applySpeed(float speed) {
        callback.onSpeedChanged(speed);
        showSpeed(speed);
        updateSpeedSelection();
        trackPlaySpeed(speed);
    }

    /**
     * Does nothing before the first showSpeedControl because the map is still empty, and stops at
     * the first null view it meets.
     */
    private void updateSpeedSelection() {
        for (Map.Entry<Float, TextView> entry : speedViewsByRate.entrySet()) {
            Float speed = entry.getKey();
            TextView view = entry.getValue();
            if (view == null) return;
            // The Float key is unboxed for the comparison, so values are compared numerically.
            view.setSelected(speed == currentSpeed);
        }
    }

    /**
     * The listener updates only the field and stored preference; the panel makes no callback about
     * the new level.
     */
    private void showVocabLevelsDialog(ExtensiveApi.VocabLevel selectedVocabLevel) {
        if (vocabLevels != null) {
            vocabLevelsDialog = new VocabLevelsDialog(getActivity(), selectedVocabLevel, vocabLevels);
            vocabLevelsDialog.setListener(new VocabLevelsDialog.VocabLevelListener() {
                @Override
                public void onSelected(@NonNull ExtensiveApi.VocabLevel vocabLevel) {
                    ExtensiveReviewControlPanel.this.selectedVocabLevel = vocabLevel;
                    // Persists the chosen id so setVocabLevels prefers it over the caller's level
                    // next time.
                    VocabLevelPrefs.prefs.save(getActivity(), vocabLevel.id);
                }

                @Override
                public void onCleared() {
                    ExtensiveReviewControlPanel.this.selectedVocabLevel = null;
                    VocabLevelPrefs.prefs.clear(getActivity());
                    VocabLevelPrefs.prefs.save(getActivity(), "");
                }
            });
            vocabLevelsDialog.show(getActivity().getSupportFragmentManager(), "vocab_levels_dialog");
        }
    }

    /**
     * Rounds to the nearest second and drops the hour part when it is zero; e.g. 3725400 ms
     * becomes 3725 s, or 1 h 2 min 5 s, shown as "1:02:05", and 59600 ms rounds to 60 s, shown as
     * "01:00". Negative input shows as "00:00".
     */
    private String formatTime(long timeMs) {
        timeMs = timeMs < 0 ? 0 : timeMs;
        // Adding 500 before the division rounds half a second up instead of truncating.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Formatter appends to timeBuilder, so it must be emptied before each format call.
        timeBuilder.setLength(0);
        if (hours > 0) {
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Each track method sends one named analytics event; the callers decide when.
     */
    private void trackPlayPause() {
        EventTracker.getInstance().newEvent("Listen_Lesson_Playpause").send();
    }

    private void trackMoreBack() {
        EventTracker.getInstance().newEvent("Listen_Lesson_MoreBack").send();
    }

    private void trackMoreClick() {
        EventTracker.getInstance().newEvent("Listen_Lesson_MoreClick").send();
    }

    private void trackNextSentence() {
        EventTracker.getInstance().newEvent("ExtListen_NextSentenceClick").send();
    }

    private void trackPrevCue() {
        EventTracker.getInstance().newEvent("ExtListen_AboveSentenceClick").send();
    }

    private void trackCycleCancel() {
        EventTracker.getInstance().newEvent("Listen_Lesson_SentencesCycle_Cancel").send();
    }

    private void trackCycleClick() {
        EventTracker.getInstance().newEvent("Listen_Lesson_SentencesCycleClick").send();
    }

    private void trackCycleReset() {
        EventTracker.getInstance().newEvent("Listen_Lesson_SentencesCycle_Reset").send();
    }

    /**
     * The only event with a property: the chosen rate is sent as "tempo".
     */
    private void trackPlaySpeed(float speed) {
        EventTracker eventBuilder = EventTracker.getInstance().newEvent("Listen_Lesson_Playspeed");
        eventBuilder.put("tempo", speed);
        eventBuilder.send();
    }

    private void trackWordSize() {
        EventTracker.getInstance().newEvent("Listen_Lesson_Wordsize").send();
    }

    /**
     * These fields are declared below their use but are all assigned in the constructor.
     */
    private final View speedContainer;
    private final TextView speedText;
    private final ImageView fontSizeButton;
    /**
     * Shown and hidden together with splitView by setVocabLevels.
     */
    private ImageView vocabLevelsButton;
    private View splitView;
    private final CheckBox repeatSentenceBox;
    private final CheckBox repeatPageBox;
    private final CheckBox repeatIntervalBox;

    // --- layout / stub references ---
    private final ViewStub speedControlStub;
    private final ViewStub intervalControlStub;
    private final ViewStub fontSizeControlStub;

    // --- permanent views ---
    private final ExtensiveSeekBar seekBar;

    private final TextView startTimeText;
    private final TextView endTimeText;
    private final ImageView mediaSwitchButton;
    private final ImageView controlMoreButton;
    private final ImageView nextCueButton;
    private final ImageView prevCueButton;

    /**
     * Unchecks the interval box when no interval has been set.
     */
    private void syncRepeatIntervalBox() {
        // Only a checked box can need correcting.
        if (!repeatIntervalBox.isChecked()) {
            return;
        }
        // An interval box left checked without a sentence param is unchecked, and with its
        // listener attached that runs onCheckedChanged, which re-enables the sentence box and
        // reports onRepeatIntervalChanged(false).
        if (!RepeatManager.getInstance().hasSentenceParam()) {
            repeatIntervalBox.setChecked(false);
        }
    }

    /**
     * Hides all control stubs.
     */
    private void hideAllControls() {
        // Setting GONE on a ViewStub that was never inflated does not inflate it, so this works
        // whether or not each panel was ever opened.
        intervalControlStub.setVisibility(View.GONE);
        speedControlStub.setVisibility(View.GONE);
        fontSizeControlStub.setVisibility(View.GONE);
        controlMoreContainer.setVisibility(View.GONE);
    }

    /**
     * Shows font size control view.
     */
    private void showFontSizeControl() {
        // Must run after fontSizeControlStub is made visible, as onClick does, and runs again on
        // every open, re-reading the stored size.
        final View fontView = findView(R.id.container_font_size);
        // Clicks on the panel background reach onClick, which has no branch for it, so they are
        // only tracked.
        fontView.setOnClickListener(this);
        fontSizeBackButton = (ImageView) findView(R.id.iv_font_size_back);
        fontSizeBackButton.setOnClickListener(this);
        IndicatorSeekBar fontSizeSeekBar = (IndicatorSeekBar) findView(R.id.font_size_seek_bar);
        // Starts the slider at the stored subtitle size position.
        fontSizeSeekBar.setProgress(ReviewPrefs.getSubtitleSizePos(getActivity()));
        fontSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTracking(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams != null) {
                    // Sizes are applied live while dragging; the analytics event is sent once, on
                    // release.
                    callback.onFontSizeSelected(seekParams.progress);
                }
            }

            @Override
            public void onStopTracking(IndicatorSeekBar seekBar) {
                trackWordSize();
            }
        });
    }

    /**
     * Shows interval repeat control view.
     * Called on repeat checkbox click.
     */
    private void showIntervalControl() {
        // Reset and cancel start out not clickable; updateIntervalMode enables them once points
        // are chosen.
        final View intervalView = findView(R.id.container_interval);
        intervalView.setOnClickListener(this);
        intervalBackButton = (ImageView) findView(R.id.iv_interval_back);
        intervalBackButton.setOnClickListener(this);
        intervalPointText = (TextView) findView(R.id.tv_point);
        intervalResetText = (TextView) findView(R.id.tv_interval_reset);
        intervalResetText.setOnClickListener(this);
        intervalResetText.setClickable(false);
        intervalCancelText = (TextView) findView(R.id.tv_interval_cancel);
        intervalCancelText.setOnClickListener(this);
        intervalCancelText.setClickable(false);
    }

    /**
     * Shows speed control view.
     */
    private void showSpeedControl() {
        // Called on each open; re-putting the same keys just overwrites the map entries, and the
        // final call highlights the current rate.
        final View speedView = findView(R.id.container_speed);
        speedView.setOnClickListener(this);
        speedBackButton = (ImageView) findView(R.id.iv_speed_back);
        speedBackButton.setOnClickListener(this);
        speedOption1Text = (TextView) findView(R.id.tv_speed_1);
        speedViewsByRate.put(SPEEDS[0], speedOption1Text);
        speedOption1Text.setOnClickListener(this);
        speedOption2Text = (TextView) findView(R.id.tv_speed_2);
        speedViewsByRate.put(SPEEDS[1], speedOption2Text);
        speedOption2Text.setOnClickListener(this);
        speedOption3Text = (TextView) findView(R.id.tv_speed_3);
        speedViewsByRate.put(SPEEDS[2], speedOption3Text);
        speedOption3Text.setOnClickListener(this);
        speedOption4Text = (TextView) findView(R.id.tv_speed_4);
        speedViewsByRate.put(SPEEDS[3], speedOption4Text);
        speedOption4Text.setOnClickListener(this);
        speedOption5Text = (TextView) findView(R.id.tv_speed_5);
        speedViewsByRate.put(SPEEDS[4], speedOption5Text);
        speedOption5Text.setOnClickListener(this);
        speedOption6Text = (TextView) findView(R.id.tv_speed_6);
        speedViewsByRate.put(SPEEDS[5], speedOption6Text);
        speedOption6Text.setOnClickListener(this);
        updateSpeedSelection();
    }

    /**
     * Has no effect unless bindSubtitles attached the listener, which happens only for a non-empty
     * cue list.
     */
    public void performPrevCue() {
        prevCueButton.performClick();
    }

    /**
     * Must run before cue navigation, sentence repeat or interval repeat can respond; an empty
     * list detaches or disables all of them and greys out the font size button.
     */
    public void bindSubtitles(SubtitleList subtitles) {
        subtitleEmpty = subtitles.getCues().isEmpty();
        if (subtitleEmpty) {
            prevCueButton.setOnClickListener(null);
            nextCueButton.setOnClickListener(null);
            repeatSentenceBox.setEnabled(false);
            repeatIntervalBox.setEnabled(false);
            fontSizeButton.setImageResource(R.drawable.icon_extensive_review_font_size_disabled);
            fontSizeButton.setClickable(false);
        } else {
            prevCueButton.setOnClickListener(this);
            nextCueButton.setOnClickListener(this);
            repeatSentenceBox.setEnabled(true);
            repeatIntervalBox.setEnabled(true);
            // Re-attached on every non-empty bind; attaching the same listener again is harmless.
            repeatSentenceBox.setOnCheckedChangeListener(this);
            repeatIntervalBox.setOnCheckedChangeListener(this);
            fontSizeButton.setImageResource(R.drawable.icon_extensive_review_font_size);
            fontSizeButton.setClickable(true);
        }
    }

    /**
     * Shows or hides the seek bar's loading state.
     */
    public void setLoading(boolean loading) {
        seekBar.setLoading(loading);
    }

    public void showPlayIcon() {
        mediaSwitchButton.setImageResource(R.drawable.icon_extensive_review_play);
    }

    /**
     * interval 0 means waiting for point A, 1 waiting for point B, 2 both set; other values change
     * only the seek range.
     */
    public void updateIntervalMode(int interval, long start, long end) {
        seekBar.setRange(start, end);
        // interval controls not inflated yet
        if (intervalControlStub.getParent() != null) {
            return;
        }
        switch (interval) {
            case 2: { // both points selected
                intervalPointText.setText(null);
                intervalResetText.setSelected(true); //enable reset
                intervalResetText.setClickable(true);
                intervalCancelText.setSelected(true); //enable cancel
                intervalCancelText.setClickable(true);
                // The sentence box stays disabled while a full A-B loop exists; only unchecking
                // the interval box enables it again.
                repeatSentenceBox.setEnabled(false);
                break;
            }
            case 1: { // waiting for point B
                intervalPointText.setText(R.string.listen_core_play_mode_interval_select_point_b);
                intervalResetText.setSelected(true); //enable reset
                intervalResetText.setClickable(true);
                intervalCancelText.setSelected(false); //disable cancel
                intervalCancelText.setClickable(false);
                break;
            }
            case 0: { // waiting for point A
                intervalPointText.setText(R.string.listen_core_play_mode_interval_select_point_a);
                intervalResetText.setSelected(false);
                intervalResetText.setClickable(false);
                intervalCancelText.setSelected(false);
                intervalCancelText.setClickable(false);
                break;
            }
        }
    }

    /**
     * Listeners are detached first so setting the boxes from saved state makes no callbacks, then
     * re-attached only for a non-empty cue list.
     */
    public void bindRepeatState(RepeatManager manager) {
        repeatSentenceBox.setOnCheckedChangeListener(null);
        repeatIntervalBox.setOnCheckedChangeListener(null);
        repeatSentenceBox.setChecked(manager.hasPageParam());
        repeatIntervalBox.setChecked(manager.hasSentenceParam());
        if (subtitleEmpty) {
            repeatSentenceBox.setEnabled(false);
            repeatIntervalBox.setEnabled(false);
        } else {
            repeatSentenceBox.setEnabled(true);
            repeatIntervalBox.setEnabled(true);
            repeatSentenceBox.setOnCheckedChangeListener(this);
            repeatIntervalBox.setOnCheckedChangeListener(this);
        }
        // The seek bar range follows the sentence param, and -1,-1 is passed when there is none.
        RepeatManager.RepeatParam param = manager.getSentenceParam();
        if (param != null) {
            seekBar.setRange(param.startTime, param.endTime);
        } else {
            seekBar.setRange(-1, -1);
        }
    }

    /**
     * Silent update: the page box changes without calling onRepeatPageChanged.
     */
    public void setRepeatPage(boolean checked) {
        repeatPageBox.setOnCheckedChangeListener(null);
        repeatPageBox.setChecked(checked);
        repeatPageBox.setOnCheckedChangeListener(this);
    }

    @SuppressLint("DefaultLocale")
    public void showSpeed(float speed) {
        currentSpeed = speed;
        speedText.setText(String.format("%.01fx", speed));
    }

    /**
     * A null list hides the vocab button and its divider. Otherwise a stored level id overrides
     * selectedLevel, an empty id clears the selection, and an id with no match leaves the previous
     * selection unchanged.
     */
    public void setVocabLevels(List<ExtensiveApi.VocabLevel> vocabLevels, String selectedLevel) {
        if (vocabLevels == null) {
            vocabLevelsButton.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        } else {
            vocabLevelsButton.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.VISIBLE);
            this.vocabLevels = vocabLevels;
            String savedLevel = VocabLevelPrefs.prefs.load(getActivity());
            if (savedLevel != null) {
                selectedLevel = savedLevel;
            }
            if (!selectedLevel.isEmpty()) {
                for (int i = 0; i < this.vocabLevels.size(); i++) {
                    ExtensiveApi.VocabLevel vocabLevel = this.vocabLevels.get(i);
                    if (vocabLevel.id.equals(selectedLevel)) {
                        this.selectedVocabLevel = vocabLevel;
                        break;
                    }
                }
            } else {
                this.selectedVocabLevel = null;
            }
        }
    }

    /**
     * Clamps negatives to zero and keeps seek bar max and progress in milliseconds, setting each
     * only when it changed.
     */
    public void updateProgress(long position, long duration) {
        position = position < 0 ? 0 : position;
        duration = duration < 0 ? 0 : duration;

        if (seekBar != null) {
            if (seekBar.getMax() != (int) duration) {
                seekBar.setMax((int) duration);
            }
            if (seekBar.getProgress() != (int) position) {
                seekBar.setProgress((int) position);
            }
        }
        if (startTimeText != null) {
            startTimeText.setText(formatTime(position));
        }
        if (endTimeText != null) {
            endTimeText.setText(formatTime(duration));
        }
    }

    /**
     * on checked changed: repeat checkboxes
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Page and sentence changes go straight to the callback, with a toast only when switched
        // on.
        if (buttonView == repeatPageBox) {
            callback.onRepeatPageChanged(isChecked);
            if (isChecked) showToastResId(R.string.listen_core_play_mode_article);
        } else if (buttonView == repeatSentenceBox) {
            callback.onRepeatSentenceChanged(isChecked);
            if (isChecked) showToastResId(R.string.listen_core_play_mode_sentence);
            if (trackEvents) ListenEventTracker.getInstance().logCrossLearningClick("单句循环");
        } else if (buttonView == repeatIntervalBox) {
            if (isChecked) {
                // If the sentence box was checked, this fires its listener, so
                // onRepeatSentenceChanged(false) arrives before onRepeatIntervalChanged(true).
                repeatSentenceBox.setChecked(false);
                repeatSentenceBox.setEnabled(false);
                // The stub is made visible first so showIntervalControl can find the interval
                // views.
                intervalControlStub.setVisibility(View.VISIBLE);
                showIntervalControl();
                callback.onRepeatIntervalChanged(true);
                callback.onControlsOpened();
            } else {
                // Unchecking restores the sentence box and returns the interval panel to waiting
                // for point A with no seek range.
                repeatSentenceBox.setEnabled(true);
                callback.onRepeatIntervalChanged(false);
                //update ui
                updateIntervalMode(0, -1, -1);
            }
            // Sent on both check and uncheck.
            trackCycleClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * on click
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches on view identity; each branch forwards to the callback and/or shows a panel,
        // and most send an analytics event.
        if (view == prevCueButton) {
            callback.onPrevCue();
            trackPrevCue();
        } else if (view == nextCueButton) {
            callback.onNextCue();
            trackNextSentence();
        } else if (view == mediaSwitchButton) {
            callback.onPlayPauseClicked();
            trackPlayPause();
        } else if (view == speedContainer) {
            // Makes the stub visible before showSpeedControl looks up the option views.
            speedControlStub.setVisibility(View.VISIBLE);
            showSpeedControl();
        } else if (view == controlMoreButton) {
            // Acts as a toggle, and onMoreOpened is called only when the panel opens.
            if (controlMoreContainer.getVisibility() == View.VISIBLE) {
                controlMoreContainer.setVisibility(View.GONE);
            } else {
                controlMoreContainer.setVisibility(View.VISIBLE);
                callback.onMoreOpened();
            }
            // In the experiment a different logger replaces the usual "more" event.
            if (trackEvents) {
                ListenEventTracker.getInstance().logCrossLearningClick("更多");
            } else {
                trackMoreClick();
            }
        } else if (view == fontSizeButton) {
            fontSizeControlStub.setVisibility(View.VISIBLE);
            showFontSizeControl();
            callback.onControlsOpened();
        } else if (view == intervalBackButton) {
            // Leaving the interval panel unchecks the interval box when no sentence param exists.
            intervalControlStub.setVisibility(View.GONE);
            syncRepeatIntervalBox();
            trackMoreBack();
        } else if (view == intervalResetText) {
            // Goes back to waiting for point A with no seek range, and keeps the sentence box
            // unchecked and disabled.
            updateIntervalMode(0, -1, -1);
            repeatSentenceBox.setChecked(false);
            repeatSentenceBox.setEnabled(false);
            callback.onIntervalReset();
            trackCycleReset();
        } else if (view == intervalCancelText) {
            // Unchecking the box runs onCheckedChanged, which re-enables the sentence box, reports
            // onRepeatIntervalChanged(false) and resets the interval panel.
            intervalControlStub.setVisibility(View.GONE);
            repeatIntervalBox.setChecked(false);
            trackCycleCancel();
        } else if (view == speedBackButton) {
            speedControlStub.setVisibility(View.GONE);
            trackMoreBack();
        } else if (view == speedOption1Text) {
            applySpeed(SPEEDS[0]);
        } else if (view == speedOption2Text) {
            applySpeed(SPEEDS[1]);
        } else if (view == speedOption3Text) {
            applySpeed(SPEEDS[2]);
        } else if (view == speedOption4Text) {
            applySpeed(SPEEDS[3]);
        } else if (view == speedOption5Text) {
            applySpeed(SPEEDS[4]);
        } else if (view == speedOption6Text) {
            applySpeed(SPEEDS[5]);
        } else if (view == fontSizeBackButton) {
            fontSizeControlStub.setVisibility(View.GONE);
            trackMoreBack();
        } else if (view == vocabLevelsButton) {
            // Passes the current selection so the dialog can mark it; does nothing until vocab
            // levels are set.
            showVocabLevelsDialog(selectedVocabLevel);
        }
        // Every click is tracked, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clicks play/pause key.
     */
    public void performPlayClick() {
        // Goes through onClick, so it reports play/pause and sends the same analytics event as a
        // tap.
        mediaSwitchButton.performClick();
    }

    /**
     * Shows pause icon.
     */
    public void showPauseIcon() {
        mediaSwitchButton.setImageResource(R.drawable.icon_extensive_review_pause);
    }

    /**
     * Clicks next cue key.
     */
    public void performNextClick() {
        // Has no effect unless bindSubtitles attached the listener.
        nextCueButton.performClick();
    }

    /**
     * Resets and hides all controls.
     */
    public void resetControls() {
        //hide all stubs
        hideAllControls();
        //reset repeat checkbox states
        if (repeatSentenceBox.isChecked()) {
            // Runs with listeners attached when subtitles were bound, so the callback hears about
            // each box turned off.
            repeatSentenceBox.setChecked(false);
        }
        if (repeatIntervalBox.isChecked()) {
            repeatIntervalBox.setChecked(false);
        }
    }
}
