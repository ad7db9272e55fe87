/*
 * Runs the choice (fill-in-the-blank) mode of extensive listening practice on top of
 * ExtensivePracticeFragment, which drives playback and calls back into the hooks overridden here.
 * setupLayout binds the views and builds the blank widget and the control panel, and the audio
 * callbacks then keep the panel's play toggle and the choice buttons in step with playback. The
 * answerShown flag is shared by onAudioStart, onRepeatPlayed and applySetting. When autoHide is
 * on, it keeps the choices disabled while audio plays and enables them again after each repeat.
 */
package listen.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import presenter.ActivityPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.KeyEventFragment;
import com.solvilix.listen.common.model.SentenceTrain;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.SpeedRate;
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveBlankPracticeWidget;
import com.solvilix.listen.learning.extensive.practice.widget.PracticeControlPanel;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;


import org.jetbrains.annotations.NotNull;

public class ChoicePracticeFragment extends ExtensivePracticeFragment implements View.OnClickListener, KeyEventFragment {

    /**
     * True from onAudioStart until the next onRepeatPlayed. applySetting reads it so that changing
     * settings mid-playback does not re-enable choices that autoHide has disabled.
     */
    private boolean answerShown = false;
    /**
     * Fallback for getLayoutResId when the arguments bundle has no "extra_train_index".
     */
    private final int trainIndex;

    private IndicatorWrapper indicatorWrapper;
    private ProgressIndicator progressIndicator;
    private View settingContainer;
    private TextView playTimesText;
    private TextView choiceShowText;
    private ImageView scoreImage;
    private TextView translationText;
    private ScrollView scrollView;
    private ExtensiveBlankPracticeWidget choiceWidget;
    private PracticeControlPanel controlPanel;

    /**
     * No-arg constructor for when the framework recreates the fragment. trainIndex is then 0, but
     * getLayoutResId still recovers the real value from the saved arguments.
     */
    public ChoicePracticeFragment() {
        this(0);
    }

    public ChoicePracticeFragment(int train) {
        this.trainIndex = train;
    }

    /**
     * Packs the lesson, progress, setting, VIP flag and train index into the arguments bundle. Of
     * these keys, only "extra_train_index" is read in this class. It also passes the index to the
     * constructor, so both sources agree.
     */
    public static ChoicePracticeFragment newInstance(Lesson lesson, int trainProgress, Setting setting, boolean isVip, int trainIndex) {
        ChoicePracticeFragment fragment = new ChoicePracticeFragment(trainIndex);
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
        // Prefers the argument over the field. A fragment recreated through the no-arg
        // constructor, with trainIndex 0 but an argument of 5, still returns 5.
        Bundle args = getArguments();
        return args != null ? args.getInt("extra_train_index", trainIndex) : trainIndex;
    }

    @Override
    protected int getStartIndex() {
        return 16;
    }

    @Override
    protected void setupLayout(View view, float blankTextSize, float textSize) {
        indicatorWrapper = view.findViewById(com.arialyy.aria.R.id.indicator_wrapper);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        settingContainer = view.findViewById(R.id.container_setting);
        settingContainer.setOnClickListener(this);
        playTimesText = view.findViewById(R.id.tv_play_times);
        choiceShowText = view.findViewById(R.id.tv_choice_show);
        translationText = view.findViewById(R.id.tv_translation);
        scoreImage = view.findViewById(R.id.iv_score);
        scrollView = view.findViewById(R.id.choice_scroll_view);
        SimpleFlowLayout questionLayout = view.findViewById(R.id.flow_question);
        SimpleFlowLayout answerLayout = view.findViewById(R.id.flow_answer);

        // The widget lays the question blanks and the answer choices into the two flow layouts
        // using blankTextSize.
        choiceWidget = new ExtensiveBlankPracticeWidget(getContext(), blankTextSize, questionLayout, answerLayout);
        choiceWidget.setListener(new ExtensiveBlankPracticeWidget.OnBlankFilledListener() {
            @Override
            public void onSuccess() {
                // Once every blank is filled correctly, playback of the sentence starts.
                startSessionPlayback();
            }

            @Override
            public void onBlankFilled(@NotNull String word) {
                // Each filled word is looked up in the dictionary dialog. onActivityCreated clears
                // the selected blank when that dialog closes.
                ChoicePracticeFragment.this.lookupWord(word);
            }

        });
        controlPanel = new PracticeControlPanel(view, new PracticeControlPanel.ControlListener() {
            @Override
            public void onPrevious() {
                skipToPrevious();
            }

            @Override
            public void onPlayToggled(boolean checked) {
                // 切换播放状态
                if (checked) {
                    togglePlayback();
                } else {
                    stopAudioOnly();
                }
            }

            @Override
            public void onDisplayToggled(boolean checked) {
                // 切换展示状态
            }

            @Override
            public void onTranslateToggled(boolean checked) {
                // 展示或隐藏翻译
                if (checked) {
                    translationText.setVisibility(View.GONE);
                } else {
                    translationText.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }

            @Override
            public void onNext() {
                advanceToNext();
            }
        });
        // The display toggle does nothing in choice mode because its listener is empty, so the
        // toggle is forced off and disabled.
        controlPanel.setDisplaySelected(false);
        controlPanel.getDisplayCheckBox().setEnabled(false);

        // Only the translation view takes the plain text size; the blanks got blankTextSize when
        // the widget was built.
        setTextSizes(textSize, translationText);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dictionaryDialog is created by the superclass, so this hook is set only after
        // super.onActivityCreated.
        dictionaryDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
            @Override
            public void onDismissed(ActivityPresenter<?> presenter) {
                choiceWidget.clearSelectedBlank();
            }

            @Override
            public void onAttached(ActivityPresenter<?> presenter, WindowAttribute attribute) {
            }
        });
    }

    @Override
    public Mode getMode() {
        return Mode.CHOICE;
    }

    @Override
    protected ImageView getResultIcon() {
        return scoreImage;
    }

    @Override
    protected IndicatorWrapper getIndicator() {
        return indicatorWrapper;
    }

    @Override
    public void onRepeatPlayed() {
        super.onRepeatPlayed();
        // A finished repeat re-opens answering. With autoHide the choices become usable again, and
        // the play toggle is unchecked without firing onPlayToggled.
        answerShown = false;
        if (setting.autoHide) {
            choiceWidget.setChoicesEnabled(true);
        }
        controlPanel.setPlayCheckedSilently(false);
    }

    @Override
    protected void onAudioPause() {
        controlPanel.setPlayCheckedSilently(false);
    }

    @Override
    public void onAudioStart() {
        // While audio plays the answer counts as shown, and with autoHide the choices are locked
        // until onRepeatPlayed.
        answerShown = true;
        if (setting.autoHide) {
            choiceWidget.setChoicesEnabled(false);
        }
        controlPanel.setPlayCheckedSilently(true);
    }

    @Override
    protected void updateLoopCount(int loopCount) {
        progressIndicator.setProgress(loopCount);
    }

    @Override
    protected void onProgressReported() {
        scoreImage.setVisibility(View.INVISIBLE);
        controlPanel.setNextClickable(true);
    }

    @Override
    protected void stopAudio() {
        // Disables Next while audio is stopped here. onProgressReported enables it again once
        // progress has been reported.
        controlPanel.setNextClickable(false);
    }

    @Override
    public void onShowSentence(final SentenceTrain sentenceTrain, boolean showChoice, boolean loadFinished) {
        // Previous is active only past the first sentence: sequence 1 disables it, and sequence 2
        // enables it.
        controlPanel.setPrevActive(sentenceTrain.sequence > 1);
        // The question comes from the inherited currentSentence's deducted words and text, not
        // from the sentenceTrain parameter.
        choiceWidget.layoutQuestion(currentSentence.deductedWords, currentSentence.deductedText, showChoice);
        // Every new sentence resets the translate toggle to checked, the state the listener maps
        // to hidden.
        controlPanel.setTranslateChecked(true);
        // With no translation text the translate toggle is disabled and the translation view keeps
        // its previous text.
        if (TextUtils.isEmpty(sentenceTrain.translation)) {
            controlPanel.setTranslateEnabled(false);
        } else {
            controlPanel.setTranslateEnabled(true);
            translationText.setText(sentenceTrain.translation);
        }
    }

    @Override
    protected void playSentenceAudio() {
        // The guides are queued with post, so they run on a later UI-thread message instead of
        // inside this call. The margins come from dimension resources converted to whole pixels.
        playTimesText.post(new Runnable() {
            @Override
            public void run() {
                int indicatorMargin = (int) getResources().getDimension(com.arialyy.aria.R.dimen.padding5);
                int textMargin = (int) getResources().getDimension(com.arialyy.aria.R.dimen.padding3);
                showGuides(playTimesText, choiceShowText, null, indicatorMargin, textMargin);
            }
        });
    }

    /**
     * 进行设置
     */
    @Override
    protected void applySetting(Setting setting) {
        // The progress indicator's total is the configured play count, and updateLoopCount fills
        // it one loop at a time.
        progressIndicator.setTotalCount(setting.playTimes.times);
        playTimesText.setText(getString(R.string.learning_listen_practice_repeat_count, setting.playTimes.name));

        // The label says whether choices hide during playback. The speed block below may overwrite
        // it.
        choiceShowText.setText(
                setting.autoHide ?
                        R.string.learning_listen_practice_choice_hide :
                        R.string.learning_listen_practice_choice_show
        );
        // Without autoHide the choices are always enabled. With it they follow answerShown, so
        // changing settings mid-playback keeps them locked.
        if (setting.autoHide) {
            choiceWidget.setChoicesEnabled(!answerShown);
        } else {
            choiceWidget.setChoicesEnabled(true);
        }

        // At normal speed the hide/show label stays. At any other rate the rate replaces it in the
        // same view, so SPEED80 makes choiceShowText read "0.8x".
        if (!setting.speedRate.equals(SpeedRate.SPEED100)) {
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
            choiceShowText.setText(rate);
        }
    }

    /* 点击响应 */

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the settings container opens the dialog. Every click, including others routed here,
        // is still passed to the analytics tracker.
        if (v == settingContainer) {
            showSettingDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /* 键盘响应 */

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Returning true consumes the key, and false leaves any other key for normal handling. Key
        // 1 replays from the start, key 3 toggles the translation, and left/right go through the
        // panel as if its buttons were tapped.
        switch (e.getKeyCode()) {
            case KeyEvent.KEYCODE_1:
                playSentenceFromStart();
                return true;
            case KeyEvent.KEYCODE_3:
                controlPanel.clickTranslate();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                controlPanel.clickPrevious();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                controlPanel.clickNext();
                return true;
            default:
                return false;
        }
    }
}
