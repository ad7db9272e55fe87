/*
 * Runs the scratch mode of extensive listening practice on top of ExtensivePracticeFragment. The
 * sentence text sits in a ScratchView the user can erase, with an optional translation and an
 * "understood" button. The base class drives playback and calls the overridden hooks here.
 * updatePlayCount unlocks erasing after the first play, unless onShowSentence marked the sentence
 * as already answered. The control panel's display toggle and the ScratchView are kept in step by
 * setScratchEnabled and the panel listener. The understood button and the status icon change
 * behaviour when OldVersionExperiment reports the old variant.
 */
package listen.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.analytics.ListenEventTracker;
import com.solvilix.listen.analytics.EventTracker;

import presenter.ActivityPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.KeyEventFragment;
import com.solvilix.listen.common.model.SentenceTrain;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.SpeedRate;
import com.solvilix.listen.learning.extensive.practice.widget.PracticeControlPanel;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.listen.learning.extensive.practice.widget.ScratchView;

import app.listen.setting.OldVersionExperiment;


import org.jetbrains.annotations.NotNull;

public class ScratchPracticeFragment extends ExtensivePracticeFragment implements View.OnClickListener, KeyEventFragment {

    private final int trainIndex;
    /**
     * Copied from onShowSentence's answerShown. While true, updatePlayCount changes nothing, so a
     * revealed sentence stays revealed.
     */
    private boolean answered;

    private IndicatorWrapper indicatorWrapper;
    private ScrollView scrollView;
    private ProgressIndicator progressIndicator;
    private TextView repeatCountText;
    private ViewGroup settingWrapper;
    private View repeatCountSplit;
    private TextView speedRateText;
    private ImageView scoreImage;
    private ScratchView scratchView;
    private TextView translateText;
    private ImageView knowButton;
    private ImageView greatImage;

    private PracticeControlPanel controlPanel;

    /**
     * No-arg constructor for framework recreation. getLayoutResId then recovers the train index
     * from the saved arguments.
     */
    public ScratchPracticeFragment() {
        this.trainIndex = 0;
    }

    public ScratchPracticeFragment(int train) {
        this.trainIndex = train;
    }

    /**
     * Same argument keys as the choice fragment. Here only "extra_train_index" is read directly.
     */
    public static ScratchPracticeFragment newInstance(Lesson lesson, int trainProgress, Setting setting, boolean isVip, int trainIndex) {
        ScratchPracticeFragment fragment = new ScratchPracticeFragment(trainIndex);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_lesson", lesson);
        bundle.putInt("extra_train_progress", trainProgress);
        bundle.putSerializable("extra_setting", setting);
        bundle.putBoolean("extra_is_vip", isVip);
        bundle.putInt("extra_train_index", trainIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        Bundle args = getArguments();
        // The argument wins over the field, so a recreated fragment whose field is 0 still gets
        // the stored index.
        return args != null ? args.getInt("extra_train_index", trainIndex) : trainIndex;
    }

    @Override
    protected int getStartIndex() {
        return 16;
    }

    @Override
    protected void setupLayout(View view, float scratchTextSize, float translateTextSize) {
        indicatorWrapper = view.findViewById(com.arialyy.aria.R.id.indicator_wrapper);
        scrollView = view.findViewById(com.arialyy.aria.R.id.scroll_view);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        repeatCountText = view.findViewById(R.id.tv_repeat_count);
        settingWrapper = view.findViewById(R.id.setting_wrapper);
        repeatCountSplit = view.findViewById(R.id.repeat_count_split);
        speedRateText = view.findViewById(R.id.tv_speed_rate);
        settingWrapper.setOnClickListener(this);
        scoreImage = view.findViewById(R.id.iv_score);
        scratchView = view.findViewById(R.id.scratch);
        scratchView.setOnItemClickListener(new ScratchView.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull String s) {
                // Tapping a word in the scratch view looks it up, and onActivityCreated clears the
                // highlight when the dictionary closes.
                lookupWord(s);
            }
        });
        translateText = view.findViewById(R.id.tv_translate);

        controlPanel = new PracticeControlPanel(view, new PracticeControlPanel.ControlListener() {
            @Override
            public void onNext() {
                // Next goes through advanceScratch rather than the plain advance used by the
                // choice mode.
                advanceScratch();
            }

            @Override
            public void onTranslateToggled(boolean checked) {
                // 展示或隐藏翻译
                if (checked) {
                    translateText.setVisibility(View.GONE);
                } else {
                    translateText.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }

            @Override
            public void onPlayToggled(boolean checked) {
                if (checked) {
                    togglePlayback();
                } else {
                    stopAudioOnly();
                }
            }

            @Override
            public void onPrevious() {
                skipToPrevious();
            }

            @Override
            public void onDisplayToggled(boolean checked) {
                // Checked display calls disableScratch and unchecked calls enableScratch, the same
                // mapping setScratchEnabled uses, so the panel and the view agree.
                if (checked) {
                    scratchView.disableScratch();
                } else {
                    scratchView.enableScratch();
                }
            }
        });

        // The translation and the scratch text each take their own size passed in by the base
        // class.
        setTextSizes(translateTextSize, translateText);
        setTextSizes(scratchTextSize, scratchView);

        // The know button and the great image start in their layout state. onSetupFinished and
        // onReset change their visibility.
        knowButton = view.findViewById(R.id.iv_know);
        knowButton.setOnClickListener(this);
        greatImage = view.findViewById(R.id.iv_great);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dictionaryDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
            @Override
            public void onDismissed(ActivityPresenter<?> presenter) {
                scratchView.clearHighlight();
            }

            @Override
            public void onAttached(ActivityPresenter<?> presenter, WindowAttribute attribute) {
            }
        });
    }

    @Override
    public Mode getMode() {
        return Mode.SCRATCH;
    }

    @Override
    protected ImageView getResultIcon() {
        return scoreImage;
    }

    @Override
    protected IndicatorWrapper getIndicator() {
        return indicatorWrapper;
    }

    /**
     * Sets the panel's display checkbox and applies the matching scratch state directly, without
     * relying on the panel to call back.
     */
    private void setScratchEnabled(boolean enabled) {
        controlPanel.setDisplayChecked(enabled);
        if (enabled) {
            scratchView.disableScratch();
        } else {
            scratchView.enableScratch();
        }
    }

    @Override
    protected void onRepeatPlayed() {
        super.onRepeatPlayed();
        controlPanel.setPlayCheckedSilently(false);
    }

    @Override
    protected void onAudioPause() {
        controlPanel.setPlayCheckedSilently(false);
    }

    @Override
    protected void onAudioStart() {
        controlPanel.setPlayCheckedSilently(true);
    }

    @Override
    protected void updateLoopCount(int loopCount) {
        progressIndicator.setProgress(loopCount);
    }

    @Override
    protected void updatePlayCount(int num) {
        // Play counts are ignored for a sentence shown as already answered.
        if (answered) {
            return;
        }
        // From the first completed play, with num 1 or more, the sentence is marked correct and
        // becomes erasable. With 0 it is reset to unerasable with scratching re-enabled.
        if (num >= 1) {
            markCorrect();
            controlPanel.setDisplaySelected(true);
            scratchView.setErasable(true);
        } else {
            controlPanel.setDisplaySelected(false);
            scratchView.setErasable(false);
            setScratchEnabled(false);
        }
    }

    /**
     * The old experiment variant keeps the know button hidden.
     */
    protected void onSetupFinished() {
        if (OldVersionExperiment.isOld(getContext())) {
            return;
        }
        knowButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showStatusIcon(boolean icon) {
        // The old variant uses the base icon logic. Otherwise a true argument shows nothing, and
        // false shows the "skipped" drawable on the score image.
        if (OldVersionExperiment.isOld(getContext())) {
            super.showStatusIcon(icon);
            return;
        }
        if (icon) {
            return;
        }
        scoreImage.setVisibility(View.VISIBLE);
        scoreImage.setImageResource(R.drawable.icon_extensive_practice_skipped);
    }

    @Override
    protected void onReset() {
        // Clearing the selection lets markUnderstood run again for the next sentence.
        greatImage.setVisibility(View.INVISIBLE);
        knowButton.setVisibility(View.INVISIBLE);
        knowButton.setSelected(false);
    }

    @Override
    protected void onProgressReported() {
        scoreImage.setVisibility(View.INVISIBLE);
        controlPanel.setNextClickable(true);
    }

    @Override
    protected void stopAudio() {
        controlPanel.setNextClickable(false);
    }

    @Override
    public void onShowSentence(SentenceTrain sentenceTrain, boolean answerShown, boolean initial) {
        // Remembered so that later updatePlayCount calls can be skipped for an answered sentence.
        this.answered = answerShown;

        // Previous is usable only after the first sentence: sequence 1 disables it.
        controlPanel.setPrevActive(sentenceTrain.sequence > 1);
        // Each sentence starts with translate checked, which the listener treats as hidden.
        controlPanel.setTranslateChecked(true);

        // 填充内容：原句、中文翻译
        scratchView.setErasable(false);
        // With no translation text the toggle is disabled and the old text is left in the view.
        if (TextUtils.isEmpty(sentenceTrain.translation)) {
            controlPanel.setTranslateEnabled(false);
        } else {
            controlPanel.setTranslateEnabled(true);
            translateText.setText(sentenceTrain.translation);
        }
        scratchView.setContent(sentenceTrain.content);

        // An already-answered sentence is shown with display checked, and a new one starts with
        // display off and scratching enabled.
        if (answerShown) {
            controlPanel.setDisplaySelected(true);
            setScratchEnabled(true);
        } else {
            controlPanel.setDisplaySelected(false);
            setScratchEnabled(false);
        }
    }

    @Override
    protected void playSentenceAudio() {
        // Queued with post, so the guides run on a later UI-thread message. They point at the
        // repeat count and the panel's display checkbox, with zero margins.
        repeatCountText.post(new Runnable() {
            @Override
            public void run() {
                showGuides(repeatCountText, null, controlPanel.getDisplayCheckBox(), 0, 0);
            }
        });
    }

    /**
     * 进行一些设置
     */
    @Override
    protected void applySetting(Setting setting) {
        // The progress total equals the configured play count.
        progressIndicator.setTotalCount(setting.playTimes.times);
        repeatCountText.setText(getString(R.string.learning_listen_practice_repeat_count, setting.playTimes.name));
        // The separator and the speed label appear only for a non-normal rate, so SPEED150 shows
        // "1.5x". At SPEED100 both are removed from layout.
        if (!setting.speedRate.equals(SpeedRate.SPEED100)) {
            repeatCountSplit.setVisibility(View.VISIBLE);
            speedRateText.setVisibility(View.VISIBLE);
            String rate;
            switch (setting.speedRate) {
                case SPEED50:
                    rate = "0.5x";
                    break;
                case SPEED80:
                    rate = "0.8x";
                    break;
                case SPEED100:
                    rate = "1.0x";
                    break;
                case SPEED120:
                    rate = "1.2x";
                    break;
                case SPEED150:
                    rate = "1.5x";
                    break;
                default:
                    rate = "1.0x";
                    break;
            }
            speedRateText.setText(rate);
        } else {
            repeatCountSplit.setVisibility(View.GONE);
            speedRateText.setVisibility(View.GONE);
        }
    }

    private void markUnderstood() {
        // Runs once per sentence: after the first tap the selected state blocks it until onReset
        // clears it.
        if (knowButton.isSelected()) {
            return;
        }
        EventTracker
                .getInstance()
                .event("Listen_ListenTraining_Understand")
                .send();
        knowButton.setSelected(true);
        greatImage.setVisibility(View.VISIBLE);

        // Checks display and unchecks translate, the unchecked state being the one the panel
        // listener maps to showing the translation.
        controlPanel.checkDisplay();
        controlPanel.uncheckTranslate();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The "听懂了" click is logged on every tap of the know button, even when markUnderstood
        // returns early. The Sensors tracker sees every click.
        if (v == settingWrapper) {
            showSettingDialog();
        } else if (v == knowButton) {
            markUnderstood();
            ListenEventTracker.getInstance().logListenTrainingClick("听懂了");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Each listed key breaks to the shared return true and consumes the event. Any other key
        // returns false. Keys 1, 2 and 3 replay, toggle display and toggle translation, and
        // left/right act like the panel buttons.
        switch (e.getKeyCode()) {
            case KeyEvent.KEYCODE_1:
                playSentenceFromStart();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                controlPanel.clickPrevious();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                controlPanel.clickNext();
                break;
            case KeyEvent.KEYCODE_2:
                controlPanel.clickDisplay();
                break;
            case KeyEvent.KEYCODE_3:
                controlPanel.clickTranslate();
                break;
            default:
                return false;
        }
        return true;
    }
}
