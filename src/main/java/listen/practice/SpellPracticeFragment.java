/*
 * Runs the spelling mode of a listening practice on top of ExtensivePracticeFragment. When a
 * sentence is shown for listening, the whole text appears with the removed words filled in,
 * coloured and underlined. Otherwise the sentence is rebuilt in a flow layout, where each removed
 * word becomes an answer field and every other token becomes plain text. wordList carries the
 * removed words from onShowSentence into buildBlanks and is emptied by resetPractice. A keyboard
 * watcher, the tip bubble and the hardware-key shortcuts all act on the answer field that
 * AnswerViewManager holds as active.
 */
package listen.practice;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.ListenEventTracker;

import app.listen.setting.OldVersionExperiment;


import presenter.ActivityPresenter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.R;
import com.solvilix.listen.common.KeyEventFragment;
import com.solvilix.listen.common.content.AnswerViewManager;
import com.solvilix.listen.common.content.ExtensiveAnswerView;
import com.solvilix.listen.common.model.Blank;
import com.solvilix.listen.common.model.SentenceTrain;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.practice.Mode;
import com.solvilix.listen.learning.extensive.practice.Setting;
import com.solvilix.listen.learning.extensive.practice.widget.ExtensivePlayControlView;
import com.solvilix.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.listen.learning.extensive.practice.widget.SoftKeyboardWatcher;
import com.solvilix.listen.view.JustifyFlowLayout;
import com.solvilix.listen.misc.cview.WordSelectionView;

import text.layout.SpaceToken;
import text.layout.TextAppearance;
import text.layout.TextToken;
import text.layout.Token2;
import text.layout.TokenList;
import text.layout.WordToken;

import com.solvilix.listen.analytics.EventTracker;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SpellPracticeFragment extends ExtensivePracticeFragment
        implements View.OnClickListener, AnswerViewManager.OnAnswerFocusListener, KeyEventFragment {
    /**
     * Plain regex string for one or more whitespace characters, passed to String.split so tokens
     * match the word positions used for blanks.
     */
    private static final String WHITESPACE = Pattern.compile("\\s+").pattern();
    /**
     * Used by getLayoutResId as the layout resource to inflate when the arguments give no value.
     */
    private final int trainType;

    /**
     * Leaves trainType at 0; getLayoutResId then depends on the value stored under
     * "extra_train_index" in the arguments.
     */
    public SpellPracticeFragment() {
        this(0);
    }

    public SpellPracticeFragment(int trainType) {
        this.trainType = trainType;
    }

    private TextView tipText;
    private View tipContainer;
    private View upArrow;
    private View downArrow;

    private WordSelectionView contentView;
    private TextView translateText;
    private View container;
    private IndicatorWrapper indicatorWrapper;
    private ProgressIndicator progressIndicator;
    private TextView playTimesText;
    private TextView spellRateText;
    private ImageView scoreImage;
    /**
     * Holds the answer and text views in spelling state; contentView holds the full text in
     * listening state, and only one of the two is visible.
     */
    private JustifyFlowLayout flowLayout;
    private ExtensivePlayControlView spellControls;
    private View showIndicateView;

    private View settingContainer;

    private SoftKeyboardWatcher scrollController;

    private AnswerViewManager contentController;

    /**
     * Removed words of the current sentence, in order; buildBlanks takes them one per marker, so
     * they must be added before it runs.
     */
    private final List<String> wordList = new ArrayList<>();

    /**
     * Kept as a single instance so removeCallbacks can cancel a pending show before another is
     * posted.
     */
    private final Runnable showRunnable = () -> showIndicator();

    /**
     * Walks the parsed tokens once, keeping pos as an index into the blanks, which must be sorted
     * by offset. A word whose position equals the current blank's offset becomes an answer view,
     * and any other token becomes a plain spell view. Each view is added with wrap-content size.
     */
    private void fillFlowLayout(TokenList tokenList, List<Blank> sortedBlanks) {
        if (tokenList.getTokens() == null || tokenList.getTokens().isEmpty()) {
            return;
        }
        View lastView = null;
        for (int pos = 0, i = 0; i < tokenList.getTokens().size(); i++) {
            Token2 token = tokenList.getTokens().get(i);
            if (token instanceof SpaceToken) {
                // A space widens the preceding view instead of being added itself
                if (lastView != null) {
                    JustifyFlowLayout.FlowLayoutParams lp = (JustifyFlowLayout.FlowLayoutParams)
                            lastView.getLayoutParams();
                    lp.spacing = contentController.getSpaceWidth();
                    continue;
                }
            } else if (token instanceof WordToken) {
                WordToken wordToken = (WordToken) token;
                // pos moves to the next blank once a word has passed the current one. With blank
                // offsets [1,3]: word 1 matches at pos 0, word 2 moves pos to 1 and gets no match,
                // and word 3 matches.
                if ((pos + 1) < sortedBlanks.size() && wordToken.getPosition() > sortedBlanks.get(pos)
                        .offset) {
                    pos++;
                }
                // The isEmpty check keeps get(pos) from running on a sentence with no blanks.
                if (!sortedBlanks.isEmpty() && wordToken.getPosition() == sortedBlanks.get(pos)
                        .offset) {
                    lastView = contentController.createAnswerView(wordToken);
                } else {
                    lastView = contentController.createSpellView((TextToken) token);
                }
            } else {
                // Tokens that are neither spaces nor words, such as punctuation, are shown as
                // plain text.
                lastView = contentController.createSpellView((TextToken) token);
            }
            JustifyFlowLayout.FlowLayoutParams lp =
                    new JustifyFlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Views of different heights in a row share a baseline at the bottom.
            lp.gravity = Gravity.BOTTOM;
            flowLayout.addView(lastView, lp);
        }
    }

    /**
     * Adds each getLeft() while climbing parents until the ancestor is reached, which gives the
     * view's x inside the ancestor. The ancestor must be on the view's parent chain. For example,
     * left 20 inside a layout at left 16 gives 36.
     */
    private static int horizontalOffset(View view, View ancestor) {
        int offset = 0;
        while (view != ancestor) {
            offset += view.getLeft();
            view = (View) view.getParent();
        }
        return offset;
    }

    /**
     * Does the same as horizontalOffset using getTop(), which gives the view's y inside the
     * ancestor.
     */
    private static int verticalOffset(View view, View ancestor) {
        int offset = 0;
        while (view != ancestor) {
            offset += view.getTop();
            view = (View) view.getParent();
        }
        return offset;
    }

    /**
     * Splits the deducted text on whitespace, and each token starting with the marker takes the
     * next entry of wordList. Its offset is the token index, so the offsets come out in ascending
     * order. For example, "I ${} to ${}" with [want, go] gives {want,1} and {go,3}.
     */
    private List<Blank> buildBlanks(String deductedText) {
        List<Blank> blanks = new ArrayList<>();
        String[] deductedTokens = deductedText.trim().split(WHITESPACE);
        for (int i = 0, w = 0; i < deductedTokens.length; i++) {
            // "${}" marks a removed word in the deducted text
            if (deductedTokens[i].startsWith("${}")) {
                Blank b = new Blank();
                // Markers beyond the number of removed words produce no blank.
                if (w < wordList.size()) {
                    b.content = wordList.get(w);
                    b.offset = i;
                    blanks.add(b);
                    w++;
                }
            }
        }
        return blanks;
    }

    /**
     * The offset comes from the keyboard watcher. It is always applied as bottom padding of the
     * controls, and it also decides whether the listen panel stays shown.
     */
    private void updateIndicator(int offset) {
        spellControls.setBottomPadding(offset);
        if (listenPanel != null) {
            // An offset of 50 or more hides the panel at once and also cancels any pending show.
            if (offset >= 50) {
                listenPanel.removeCallbacks(showRunnable);
                listenPanel.setVisibility(View.GONE);
            } else {
                // Below 50, the panel reappears 100 ms later, and only the last request within
                // that delay takes effect.
                listenPanel.removeCallbacks(showRunnable);
                listenPanel.postDelayed(showRunnable, 100);
            }
        }
    }

    private void showIndicator() {
        if (listenPanel != null) {
            listenPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument keys here are the ones the base fragment reads back. trainType goes through the
     * constructor and the Bundle, so a fragment the system recreates keeps its layout.
     */
    public static SpellPracticeFragment newInstance(Lesson lesson, int currentIndex,
                                                    Setting setting, boolean isVipUser, int trainType) {
        SpellPracticeFragment fragment = new SpellPracticeFragment(trainType);
        Bundle args = new Bundle();
        args.putParcelable("extra_lesson", lesson);
        args.putInt("extra_train_progress", currentIndex);
        args.putSerializable("extra_setting", setting);
        args.putBoolean("extra_is_vip", isVipUser);
        args.putInt("extra_train_index", trainType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getStartIndex() {
        return 32;
    }

    @Override
    protected int getLayoutResId() {
        // The value stored in the arguments wins, so a recreated fragment built through the
        // no-argument constructor still inflates the right layout.
        Bundle args = getArguments();
        return args != null ? args.getInt("extra_train_index", trainType) : trainType;
    }

    @Override
    protected void setupLayout(View layout, float questionTextSize, float translateTextSize) {
        Activity activity = getActivity();

        // Reports the keyboard shift of the scroll view to updateIndicator; it is stopped in
        // onDestroyView.
        scrollController = new SoftKeyboardWatcher(activity.getWindow(),
                layout.findViewById(R.id.spell_scroll),
                shift -> updateIndicator(shift)
        );

        indicatorWrapper = (IndicatorWrapper) layout.findViewById(com.arialyy.aria.R.id.indicator_wrapper);
        progressIndicator = (ProgressIndicator) layout.findViewById(R.id.progress_indicator);

        settingContainer = layout.findViewById(R.id.container_setting);
        container = layout.findViewById(com.arialyy.aria.R.id.container);
        settingContainer.setOnClickListener(this);

        playTimesText = (TextView) layout.findViewById(R.id.tv_play_times);
        spellRateText = (TextView) layout.findViewById(R.id.tv_spell_rate);
        scoreImage = (ImageView) layout.findViewById(R.id.iv_score);

        flowLayout = (JustifyFlowLayout) layout.findViewById(R.id.flow_layout);
        translateText = (TextView) layout.findViewById(R.id.tv_translate);

        spellControls = new ExtensivePlayControlView(layout, new ExtensivePlayControlView
                .PlayControlListener() {
            @Override
            public void onPrevClicked() {
                skipToPrevious();
            }

            @Override
            public void onTipClicked() {
                updateTipPosition();
            }

            @Override
            public void onNextClicked() {
                advanceToNext();
            }

            @Override
            public void onTranslateToggled(boolean checked) {
                // A checked translate toggle means the translation is hidden.
                if (checked) {
                    translateText.setVisibility(View.GONE);
                } else {
                    translateText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayToggled(boolean checked) {
                // A checked play toggle starts playback, and an unchecked one stops only the
                // audio.
                if (checked) {
                    togglePlayback();
                } else {
                    stopAudioOnly();
                }
            }

        });

        Typeface typeface = FontUtils.getTypeface(getContext(), "Roboto-Regular.otf");
        contentView = (WordSelectionView) layout.findViewById(R.id.tv_content);
        contentView.setTypeface(typeface);
        contentView.setSelectedEffectEnable(false);
        contentView.setOnWordSelectedListener(new WordSelectionView.WordSelectionListener() {
            @Override
            public void onWordTapped(WordSelectionView widget, String word) {
                lookupWord(word);
            }

            @Override
            public void onPhraseSelected(WordSelectionView widget, String phrase) {
            }

            @Override
            public void onWordLongPressed(WordSelectionView widget, String word) {
            }

            @Override
            public void onBlankTapped(WordSelectionView widget) {
            }
        });

        TextAppearance appearance = new TextAppearance();
        appearance.textSize = questionTextSize;
        appearance.textColor = ContextCompat.getColorStateList(getContext(), R.color
                .selector_extensive_listen_spell_normal_text_color);
        appearance.linkTextColor = ContextCompat.getColorStateList(getContext(), R.color
                .selector_extensive_listen_spell_right_text_color);
        appearance.hintTextColor = ContextCompat.getColorStateList(getContext(), R.color
                .selector_extensive_listen_spell_wrong_text_color);
        appearance.typeface = typeface;

        contentController = new AnswerViewManager(getContext(), appearance);
        contentController.setWordChosenListener(new AnswerViewManager.OnWordChosenListener() {
            @Override
            public void onWordChosen(String word) {
                // Empty selections are ignored. Otherwise the active answer loses focus and the
                // keyboard closes before the dictionary lookup opens.
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                if (contentController.getActiveView() != null) {
                    contentController.getActiveView().clearFocus();
                    ViewUtils.hideKeyboard(contentController.getActiveView());
                }
                lookupWord(word);
            }
        });
        contentController.setDigitInputListener(new AnswerViewManager.OnDigitInputListener() {
            @Override
            public void onDigitInput(char digit) {
                // Digits typed into an answer act like the 1, 2 and 3 keys in dispatchKeyEvent.
                if (digit == '1') {
                    playSentenceFromStart();
                } else if (digit == '2') {
                    spellControls.clickTip();
                } else if (digit == '3') {
                    spellControls.clickTranslate();
                }
            }
        });
        contentController.setExhaustedListener(new AnswerViewManager.OnAnswersExhaustedListener
                () {
            @Override
            public void onExhausted() {
                // Once every answer is used up, the tip is disabled and playback of the session
                // starts.
                spellControls.setTipClickable(false);
                startSessionPlayback();
            }
        });

        tipContainer = layout.findViewById(R.id.container_tip);
        downArrow = layout.findViewById(R.id.down_arrow);
        upArrow = layout.findViewById(R.id.up_arrow);
        tipText = (TextView) layout.findViewById(R.id.tv_tip);

        showIndicateView = layout.findViewById(R.id.show_indicate);
        showIndicateView.setOnClickListener(this);

        // Old-version users do not get the hint-all toggle, and onReset skips it for them too.
        if (OldVersionExperiment.isOld(getContext())) {
            showIndicateView.setVisibility(View.GONE);
        }

        setTextSizes(translateTextSize, translateText);
        setTextSizes(questionTextSize, tipText, contentView);
    }

    @Override
    protected IndicatorWrapper getIndicator() {
        return indicatorWrapper;
    }

    @Override
    protected ImageView getResultIcon() {
        return scoreImage;
    }

    @Override
    public void onShowSentence(SentenceTrain sentence, boolean isListenStatus, boolean
            isPrevGiveUp) {
        // Previous is enabled only after the first sentence, since sequence is 1-based here.
        spellControls.setPrevSelected(sentence.sequence > 1);
        spellControls.setTranslateChecked(true);
        // A sentence with no translation disables the translate control and keeps the previous
        // text in translateText.
        if (TextUtils.isEmpty(sentence.translation)) {
            spellControls.updateTranslateState(false);
        } else {
            spellControls.updateTranslateState(true);
            translateText.setText(sentence.translation);
        }

        // Listening state shows the full text in contentView and disables the tip, because there
        // is no answer field to hint.
        if (isListenStatus) {
            spellControls.setTipClickable(false);

            flowLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            showDeductedText();
        } else {
            spellControls.setTipClickable(true);

            contentView.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);

            // Fills wordList before buildBlanks reads it. This relies on resetPractice having
            // cleared it for the previous sentence.
            wordList.addAll(currentSentence.deductedWords);

            TokenList tokenList = TokenList.parse(currentSentence.content);
            // Builds the content tokens and the blank offsets from two different texts, so word
            // positions in the content must line up with token indexes in the deducted text.
            List<Blank> sortedBlanks = buildBlanks(currentSentence.deductedText);
            fillFlowLayout(tokenList, sortedBlanks);
            contentController.setFocusListener(this);

            // After a give-up on the previous sentence, the first answer is not focused
            // automatically.
            if (!isPrevGiveUp) {
                resetContent();
            }
        }
    }

    private void resetContent() {
        contentController.focusFirstAnswerDelayed();
    }

    /**
     * Uses the same marker scan as buildBlanks, but each marker is replaced by its removed word
     * with colour and underline spans. Every token gets a trailing space, and a marker with no
     * word left adds only that space.
     */
    private void showDeductedText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] tokens = currentSentence.deductedText.trim().split(WHITESPACE);
        for (int i = 0, w = 0; i < tokens.length; i++) {
            if (tokens[i].startsWith("${}")) {
                if (w < currentSentence.deductedWords.size()) {
                    String word = currentSentence.deductedWords.get(w);
                    SpannableString span = new SpannableString(word);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                                    com.arialyy.aria.R.color.color_298_green_186_green)), 0,
                            span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new UnderlineSpan(), 0, word.length(), Spannable
                            .SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    w++;
                }
            } else {
                builder.append(tokens[i]);
            }
            builder.append(" ");
        }
        contentView.setContent(builder);
    }

    /**
     * Shows the active answer's word in the tip bubble, aligned to the answer's left edge inside
     * container. Nothing happens if no answer is active.
     */
    private void updateTipPosition() {
        ExtensiveAnswerView answerView = contentController.getActiveView();
        if (answerView == null) {
            return;
        }

        String word = answerView.getWord().text;
        tipText.setText(word);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipContainer.getLayoutParams();
        lp.leftMargin = horizontalOffset(answerView, container);
        int marginTop = verticalOffset(answerView, container) - tipContainer.getHeight();
        // The bubble goes above the answer when there is room and below it otherwise. For example,
        // answer top 40 and bubble height 60 give -20, so the top margin becomes 40 plus the
        // answer height and the up arrow shows.
        if (marginTop <= 0) {
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
            lp.topMargin = verticalOffset(answerView, container) + answerView.getHeight();
        } else {
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
            lp.topMargin = marginTop;
        }
        tipContainer.setLayoutParams(lp);
        tipContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applySetting(Setting setting) {
        // The progress indicator has one step per configured play, and updateLoopCount moves it.
        progressIndicator.setTotalCount(setting.playTimes.times);
        playTimesText.setText(getString(R.string.learning_listen_practice_repeat_count, setting
                .playTimes.name));
        spellRateText.setText(getString(R.string.learning_listen_practice_spell_rate, setting.rate
                .rate));
    }

    @Override
    protected void onAudioStart() {
        // Keeps the play toggle in step with the audio state by using the silent setter instead of
        // a user click.
        spellControls.setPlayCheckedSilently(true);
    }

    @Override
    protected void onAudioPause() {
        spellControls.setPlayCheckedSilently(false);
    }

    @Override
    protected void onRepeatPlayed() {
        super.onRepeatPlayed();
        spellControls.setPlayCheckedSilently(false);
    }

    /**
     * Any focus change hides the tip, because its position was computed for the previous answer.
     */
    @Override
    public void onFocusChanged(View focusedView, boolean gainFocus) {
        tipContainer.setVisibility(View.INVISIBLE);
        if (gainFocus) {
            // Gaining focus closes the dictionary and opens the keyboard on the focused answer.
            dismissDictionary();
            ViewUtils.showKeyboard(focusedView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dictionaryDialog comes from the base fragment and must exist by now. Closing it clears
        // the word selection in the answer views.
        dictionaryDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {

            @Override
            public void onAttached(ActivityPresenter<?> presenter, WindowAttribute windowAttribute) {

            }

            @Override
            public void onDismissed(ActivityPresenter<?> presenter) {
                contentController.clearSelection();
            }
        });
    }

    @Override
    protected void resetPractice() {
        // Clears the words, the views and the controller after the base reset, so the next
        // onShowSentence starts with empty state.
        super.resetPractice();
        wordList.clear();
        flowLayout.removeAllViews();
        contentController.reset();
    }

    @Override
    protected void updateLoopCount(int loopIndex) {
        progressIndicator.setProgress(loopIndex);
    }

    @Override
    protected void stopAudio() {
        // Stopping audio only locks Next here; onProgressReported unlocks it again.
        spellControls.setNextClickable(false);
    }

    @Override
    protected void resumePlayback() {
        super.resumePlayback();
        resetContent();
    }

    @Override
    protected void onProgressReported() {
        scoreImage.setVisibility(View.INVISIBLE);
        spellControls.setNextClickable(true);
    }

    @Override
    protected void playSentenceAudio() {
        // Posted so the guide is shown after playTimesText has been laid out and has a position.
        playTimesText.post(new Runnable() {
            @Override
            public void run() {
                int left = (int) getResources().getDimension(com.arialyy.aria.R.dimen.padding5);
                int top = (int) getResources().getDimension(com.arialyy.aria.R.dimen.padding3);
                showGuides(playTimesText, null, null, left, top);
            }
        });
    }

    @Override
    protected void onReset() {
        // Turns hint-all off and unselects its toggle, but not for old-version users, whose toggle
        // is hidden.
        if (OldVersionExperiment.isOld(getContext())) {
            return;
        }
        showIndicateView.setSelected(false);
        contentController.setHintMode(false);
    }

    @Override
    public Mode getMode() {
        return Mode.SPELL;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Settings opens the setting dialog; the hint-all view toggles hint mode and logs the
        // click.
        if (v == settingContainer) {
            showSettingDialog();
        } else if (v == showIndicateView) {
            toggleIndicate();
            ListenEventTracker.getInstance().logListenTrainingClick("全部提醒");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toggleIndicate() {
        EventTracker.getInstance().event("Listen_ListenTraining_Check").send();
        // The selected state of the toggle is the single source for the controller's hint mode.
        showIndicateView.setSelected(!showIndicateView.isSelected());
        contentController.setHintMode(showIndicateView.isSelected());
    }

    @Override
    public void onDestroyView() {
        // Stops the keyboard watcher before the base class tears down the view.
        scrollController.stopListening();
        super.onDestroyView();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handled keys return true so the event is consumed. Left and right go through the control
        // clicks, so they follow the same path as tapping Previous and Next.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_TAB:
                contentController.onNextKey();
                return true;
            case KeyEvent.KEYCODE_1:
                playSentenceFromStart();
                return true;
            case KeyEvent.KEYCODE_2:
                spellControls.clickTip();
                return true;
            case KeyEvent.KEYCODE_3:
                spellControls.clickTranslate();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                contentController.onUpEvent();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                spellControls.clickPrev();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                spellControls.clickNext();
                return true;
            default:
                break;
        }
        // Keys not listed are passed back for normal handling.
        return false;
    }

    public void showInput() {
        // contentController is null until setupLayout runs, so both input helpers do nothing
        // before that.
        if (contentController != null) {
            ExtensiveAnswerView view = contentController.getActiveView();
            if (view != null) {
                ViewUtils.showKeyboard(view);
            }
        }
    }

    public void hideInput() {
        if (contentController != null) {
            ExtensiveAnswerView view = contentController.getActiveView();
            if (view != null) {
                ViewUtils.hideKeyboard(view);
            }
        }
    }
}
