/*
 * Runs a fill-in-the-blank listening screen. showQuizData clears the screen, then builds the
 * sentence in sentenceContainer through contentView, so that words at blank offsets become answer
 * views. It then shows a guide or plays question.answer through audioPlayer. Hint requests come in
 * through isOptionSelected, which places two popup items held by popupLayout: hintPopup shows the
 * focused answer's word, and deductPopup shows a hint-cost or out-of-hints message under
 * hintImage. Clicks, the throttled action button and completion of every answer are passed to the
 * object from getPresenter(), each behind a null check. Shared state includes question, tipTimes
 * (persisted under "tip_times") and the lazily built tipAnimator.
 */
package app.listen.cloze;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.solvilix.listen.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.biz.misc.cview.SimpleFlowLayout;
import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.common.content.AnswerView;
import com.solvilix.listen.common.content.ContentView;
import com.solvilix.listen.common.model.Blank;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.misc.cview.CustomAnswerViewScrollView;
import com.solvilix.listen.view.JustifyFlowLayout;
import com.solvilix.listen.misc.cview.PopupWindowLayout;
import com.solvilix.listen.misc.cview.PopupWindowLayout.PopupItem;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.solvilix.listen.setting.TestModeSettingActivity;

import tracking.ActionTracker;
import base.BasePresenter2;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;
import util.DensityUtils;
import app.playback2.PlayerEventListener;
import app.guide2.InstructionOverlay;
import app.listen.player.QuizView;
import playback.PlaybackController;
import playback.PlaybackListenerAdapter;
import presenter.ActivityPresenter;
import purchase.HintPurchaseDialog;
import text.layout.SpaceToken;
import text.layout.TextToken;
import text.layout.Token2;
import text.layout.TokenList;
import text.layout.WordToken;
import app.listen.util.ListenPrefs;
import app.listen.util.ListenSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * As a BasePresenter2 it sends every user event to the object returned by getPresenter(), which
 * can be null, so each call is guarded. It is also the single click listener for the play button,
 * the hint image, the point views and the level-setting row.
 */
public class ClozeView extends BasePresenter2<PlayerEventListener>
        implements QuizView, View.OnClickListener {
    private JustifyFlowLayout sentenceContainer;
    private PlaybackController audioPlayer;
    private View rootView;
    private ContentView contentView;
    private AnimatorSet tipAnimator;
    private TextView hintsView, levelSettingView, deductHintsView;
    private TextView pointView;
    private ImageView hintImage, playAudioButton;
    private PopupWindowLayout popupLayout;
    private PopupItem hintPopup, deductPopup;
    private QuizData question;
    private FrameLayout otherContainer;
    private Button actionButton;
    private LinearLayout levelSettingContainer;
    private WordDialog wordDialog;
    /**
     * Counts deduct-popup showings. It is reloaded from the "tip_times" preference in showQuizData
     * and post-incremented in showHintTip, where it decides whether the popup appears.
     */
    private int tipTimes;
    private InstructionOverlay guideHelper;
    /**
     * Attached to the activity in the constructor. It receives the point total in showQuizData and
     * the badge list in showBadges.
     */
    private ActionTracker badgeView = new ActionTracker();

    /**
     * One-shot two-second timer: the interval equals the duration, so onTick does nothing useful
     * and onFinish hides deductPopup two seconds after showHintTip starts it.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            deductPopup.setVisible(false);
            cancel();
        }
    };


    /**
     * Wires every view by id, so rootView must contain all of these ids and must itself be a
     * ViewGroup for the popup layer to be added. Otherwise a null view or a failed cast throws
     * here. popupLayout must exist before initPopups runs at the end.
     */
    public ClozeView(Activity activity, View rootView) {
        super(activity);
        this.rootView = rootView;
        wordDialog = new WordDialog(activity);
        wordDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
            @Override
            public void onDismissed(ActivityPresenter<?> presenter) {
                // After the word dialog closes, focus and the keyboard go back to the focused
                // answer, but only while some blank is still unanswered.
                View view = contentView.getFocusedView();
                if (view != null && !contentView.allAnswered()) {
                    view.requestFocus();
                    ViewUtils.showKeyboard(view);
                }
            }

            @Override
            public void onAttached(ActivityPresenter<?> presenter, WindowAttribute attr) {
            }
        });
        contentView = new ContentView(activity);
        audioPlayer = new PlaybackController(activity);
        // Keeps playAudioButton's selected state in step with playback: selected on start, cleared
        // on error, finish or pause. An error also shows a fixed failure toast.
        audioPlayer.setListener(new PlaybackListenerAdapter() {
            @Override
            public void onError() {
                if (playAudioButton != null) {
                    playAudioButton.setSelected(false);
                }
                showToast("播放音频失败");
            }

            @Override
            public void onFinish() {
                if (playAudioButton != null) {
                    playAudioButton.setSelected(false);
                }
            }

            @Override
            public void onPause() {
                if (playAudioButton != null) {
                    playAudioButton.setSelected(false);
                }
            }

            @Override
            public void onStart() {
                if (playAudioButton != null) {
                    playAudioButton.setSelected(true);
                }
            }
        });
        sentenceContainer = (JustifyFlowLayout) rootView.findViewById(R.id.sentence_container);
        sentenceContainer.setVerticalSpacing(6);
        playAudioButton = (ImageView) rootView.findViewById(com.solvilix.listen.R.id.btn_play_audio);
        playAudioButton.setOnClickListener(this);
        CustomAnswerViewScrollView container =
                (CustomAnswerViewScrollView) rootView.findViewById(R.id.scroll_view);
        // Built in code and added as the last child of rootView, so it draws over the earlier
        // children. It stays GONE until setSubmitEnabled(true) shows it.
        popupLayout = new PopupWindowLayout(activity);
        popupLayout.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(popupLayout);
        // The hint popup's anchor is computed from positions taken before scrolling, so any scroll
        // hides it rather than leaving it detached from its answer.
        container.setOnScrollListener(
                new CustomAnswerViewScrollView.OnScrollListener() {
                    @Override
                    public void onScroll(View view) {
                        hideHintPopup();
                    }
                }
        );
        container.setScroll(true);
        deductHintsView = (TextView) rootView.findViewById(com.solvilix.listen.R.id.deduct_hints);
        hintsView = (TextView) rootView.findViewById(com.solvilix.listen.R.id.hints);
        pointView = (TextView) rootView.findViewById(com.solvilix.listen.R.id.point);
        ImageView pointImage = (ImageView) rootView.findViewById(com.solvilix.listen.R.id.img_point);
        levelSettingView = (TextView) rootView.findViewById(com.solvilix.listen.R.id.level_setting);
        hintImage = (ImageView) rootView.findViewById(com.solvilix.listen.R.id.img_hint);
        levelSettingContainer = (LinearLayout) rootView.findViewById(com.solvilix.listen.R.id.container_level_setting);
        otherContainer = (FrameLayout) rootView.findViewById(com.solvilix.listen.R.id.container_other);
        pointView.setOnClickListener(this);
        pointImage.setOnClickListener(this);
        hintImage.setOnClickListener(this);
        levelSettingContainer.setOnClickListener(this);
        actionButton = (Button) rootView.findViewById(com.solvilix.listen.R.id.btn_action);
        // throttleFirst passes only the first click in each 500 ms window. For example, taps at 0,
        // 200 and 600 ms deliver the first and the third.
        RxView.clicks(
                actionButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void value) {
                if (getPresenter() != null) {
                    getPresenter().onBufferEnd();
                }
            }
        });
        // INVISIBLE keeps the view's layout space, so showDeductAnimation can make it visible and
        // animate it without a relayout.
        deductHintsView.setVisibility(View.INVISIBLE);


        initPopups();
        badgeView.attach(getActivity());

        guideHelper = new InstructionOverlay(getActivity());
        // When every blank is answered, the hint popup and the level banner are hidden and onPlay
        // is sent.
        contentView.setCompleteListener(new ContentView.ContentReadyListener() {
            @Override
            public void onAllAnswered() {
                hintPopup.setVisible(false);
                levelSettingContainer.setVisibility(View.GONE);
                if (getPresenter() != null) {
                    getPresenter().onPlay();
                }
            }
        });
    }

    /**
     * Does nothing at the default level. With a hint available, it shows the one-hint cost with
     * the digit enlarged, sends onMute and plays the deduct animation. With none left, it shows an
     * out-of-hints message whose text, when tapped, sends onUnmute. Either way it anchors the
     * popup under hintView and starts the two-second hide timer.
     */
    private void showHintTip(PopupItem deductPopup, View hintView, long hintCount) {
        if (ListenSettings.isDefaultLevel(getActivity())) {
            return;
        }
        if (hintCount >= 1) {
            SpannableString spannableString = new SpannableString("消耗1个提示");
            // Characters 2 to 3 cover only the digit "1" in the message, which is drawn 1.5 times
            // larger.
            spannableString.setSpan(
                    new RelativeSizeSpan(1.5F), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clears any tap handler left from an earlier out-of-hints showing, so the cost
            // message is not clickable.
            deductPopup.getTextView().setOnClickListener(null);
            deductPopup.setSpannableText(spannableString);
            if (getPresenter() != null) {
                getPresenter().onMute();
            }
            showDeductAnimation();
        } else {
            SpannableString spannableString = new SpannableString("提示已经用完，前往购买");
            // Only the last four characters, the purchase prompt, are drawn in dark gray.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.DKGRAY), spannableString.length() - 4,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deductPopup.getTextView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (getPresenter() != null) {
                                getPresenter().onUnmute();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            deductPopup.setSpannableText(spannableString);
        }

        positionPopup(deductPopup, hintView);
        countDownTimer.start();
        // Post-increment compares the old value. Starting from 0, the first three showings persist
        // 1, 2 and 3 and are always visible. From the fourth on, the popup shows only when no
        // hints remain, and the stored value stays at 3.
        if (tipTimes++ < 3) {
            ListenPrefs.putInt(getActivity(), "tip_times", tipTimes);
            deductPopup.setVisible(true);

        } else if (hintCount < 1) {
            deductPopup.setVisible(true);
        } else {
            deductPopup.setVisible(false);
        }
    }

    private void positionPopup(PopupItem deductPopup, View hintImage) {
        // Adds the Y offsets of hintImage, its parent and its great-grandparent, skipping the
        // grandparent. This needs at least three ancestors and uses parent-relative positions, not
        // window positions as positionHintPopup does.
        float h = ((View) hintImage.getParent()).getY()
                + ((View) hintImage.getParent().getParent().getParent()).getY()
                + hintImage.getY();
        float deductX = ((View) hintImage.getParent()).getX() + hintImage.getX();
        float dimension = getActivity().getResources().getDimension(R.dimen.height3);
        deductPopup.setMarginLeft(((View) hintImage.getParent()).getPaddingLeft());
        deductPopup.setMarginRight(((View) hintImage.getParent().getParent()).getPaddingRight());
        // Direction 1 puts the popup below its anchor, so the anchor is the bottom edge of
        // hintImage.
        deductPopup.setDirection(1);
        deductPopup.setVerticalPadding(dimension);
        deductPopup.setMinWidth(hintImage.getWidth());
        float deductY = h + hintImage.getHeight();
        // Integer division centres the anchor horizontally. For a width of 45, the anchor moves
        // right by 22.
        deductX += hintImage.getWidth() / 2;
        deductPopup.setAnchorX(deductX);
        deductPopup.setAnchorY(deductY);

    }

    /**
     * Returns early unless a focusable answer currently has focus and hintCount is at least 1.
     * Otherwise it reveals that answer's word in hintPopup, centred on the answer, and places the
     * popup above or below it as choosePopupPlacement decides.
     */
    private void positionHintPopup(PopupItem hintPopup, PopupItem deductPopup, long hintCount) {
        AnswerView answerView = contentView.getFocusedView();
        if (answerView == null || !answerView.isFocusable() || !answerView.isFocused()) {
            return;
        }
        if (hintCount < 1) {
            return;
        }
        // Shows the count left after this hint. For example, a hintCount of 3 shows "2" and a
        // hintCount of 1 shows "0".
        hintsView.setText(Long.toString(Math.max(0L, hintCount - 1)));
        int[] answerLocation = new int[2];
        float arrowPadding = getActivity().getResources().getDimension(R.dimen.width10);
        hintPopup.setVisible(true);

        // Once its word is revealed, the answer no longer counts in getTotalCount or
        // getCurrentIndex.
        answerView.setFirstCorrectRight(false);
        hintPopup.setText(answerView.getWord().text);
        hintPopup.setMarginLeft(((View) answerView.getParent()).getPaddingLeft());
        hintPopup.setMarginRight(((View) answerView.getParent()).getPaddingRight());
        hintPopup.setMinWidth(answerView.getWidth() + arrowPadding);
        answerView.getLocationInWindow(answerLocation);
        int[] container = getPopupLocationInWindow();
        // Subtracting popupLayout's window position turns the answer's window position into
        // popupLayout coordinates. An answer at (300, 900) with the layer at (0, 200) gives a base
        // of (300, 700).
        float baseY = answerLocation[1] - container[1];
        float baseX = answerLocation[0] - container[0];
        hintPopup.setAnchorX(answerView.getWidth() / 2 + baseX);
        int placement = choosePopupPlacement(baseX, baseY, hintPopup, deductPopup);
        if (placement == 1) {
            hintPopup.setDirection(1);
            hintPopup.setAnchorY(baseY + answerView.getHeight());
        } else {
            hintPopup.setDirection(2);
            hintPopup.setAnchorY(baseY);
        }
    }

    /**
     * The "guideTime" flag is set to false before the guide is shown, so the guide appears at most
     * once. In that case, focusing the first answer, loading the audio and sending onStopped wait
     * until the guide is tapped. Otherwise they run at once.
     */
    private void showGuideIfNeeded() {
        if (ListenPrefs.getBoolean(getActivity(), "guideTime", true)) {
            ListenPrefs.putBoolean(getActivity(), "guideTime", false);
            guideHelper
                    .setLightAnchor(hintImage)
                    .setTrumpetAnchor(playAudioButton)
                    .layoutViews()
                    .show();
            guideHelper.getInstructionView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            guideHelper.dismiss();
                            clearAnswerFocus();
                            playAudio();
                            if (getPresenter() != null) {
                                getPresenter().onStopped();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
            );
        } else {
            clearAnswerFocus();
            playAudio();
            if (getPresenter() != null) {
                getPresenter().onStopped();
            }
        }
    }

    /**
     * The set is built on the first call and reused after that, so the slide distance stays at
     * hintsView's height as it was then. setDuration applies 500 ms to each child animation, and
     * the fade-out starts after the fade-in, so the whole run is about one second.
     */
    private void showDeductAnimation() {
        deductHintsView.setVisibility(View.VISIBLE);
        if (tipAnimator == null) {
            tipAnimator = new AnimatorSet();
            ObjectAnimator translateAnim =
                    ObjectAnimator.ofFloat(deductHintsView, "translationY", 0.0f, -hintsView.getHeight());
            ObjectAnimator alphaInAnim =
                    ObjectAnimator.ofFloat(deductHintsView, "alpha", 0.0f, 1.0f);
            ObjectAnimator alphaOutAnim =
                    ObjectAnimator.ofFloat(deductHintsView, "alpha", 1.0f, 0.0f);
            tipAnimator.playTogether(translateAnim, alphaInAnim);
            tipAnimator.play(alphaOutAnim).after(alphaInAnim);
            tipAnimator.setDuration(500);
        }
        tipAnimator.start();
    }

    /**
     * Grays the hint icon when fewer than one hint remains and shows the active icon otherwise.
     */
    private void updateHintIcon(long hintCount) {
        if (hintCount < 1) {
            hintImage.setBackgroundResource(com.solvilix.listen.R.drawable.icon_hint_gray);
        } else {
            hintImage.setBackgroundResource(com.solvilix.listen.R.drawable.btn_hint);
        }
    }

    /**
     * Replaces the layer's items with the given popups, in argument order.
     */
    private void showPopups(PopupItem... popups) {
        popupLayout.clearItems();
        for (PopupItem popupItem : popups) {
            popupLayout.addItem(popupItem);
        }
    }

    /**
     * blankList must be non-null and sorted by ascending offset, because index only moves forward,
     * at most one step per word. With offsets [4, 10] and words at 0, 4, 7 and 10: word 0 is text,
     * word 4 matches blank 0 and becomes an answer, word 7 advances index to 1 and is text, and
     * word 10 matches and becomes an answer.
     */
    private void buildSentence(TokenList tokenList, List<Blank> blankList) {
        if (tokenList == null || tokenList.getTokens() == null) {
            return;
        }
        if (tokenList.getTokens().size() <= 0) {
            return;
        }
        View tempView = null;
        int index = 0;
        // A space token sets the spacer on the view before it and adds no view of its own. A
        // leading space with no earlier view is skipped.
        for (Token2 blankItem : tokenList.getTokens()) {
            if (blankItem instanceof SpaceToken) {
                if (tempView != null) {
                    JustifyFlowLayout.FlowLayoutParams params =
                            (JustifyFlowLayout.FlowLayoutParams) tempView.getLayoutParams();
                    // The cast holds because every view added below is given FlowLayoutParams.
                    params.spacing = contentView.getSpaceWidth();
                }
                continue;
            } else {
                if (isBlankItem(blankItem)) {
                    WordToken wordToken = (WordToken) blankItem;
                    if (index + 1 < blankList.size()
                            && wordToken.getPosition() > blankList.get(index).offset) {
                        index++;
                    }
                    if (!blankList.isEmpty()
                            && wordToken.getPosition() == blankList.get(index).offset) {
                        tempView = contentView.addAnswer(wordToken);
                    } else {
                        // Every token that is not a space is treated as a TextToken. A word that
                        // matches no blank offset becomes plain text.
                        tempView = contentView.addText((TextToken) blankItem);
                    }
                } else {
                    tempView = contentView.addText((TextToken) blankItem);
                }
            }
            SimpleFlowLayout.LayoutParams lp =
                    new JustifyFlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom gravity lines up text views and answer views of different heights along each
            // row's baseline area.
            lp.gravity =  Gravity.BOTTOM;
            sentenceContainer.addView(tempView, lp);

        }
    }

    /**
     * Window position of the popup layer, used as the origin for hint-popup anchors.
     */
    private int[] getPopupLocationInWindow() {
        int[] location = new int[2];
        popupLayout.getLocationInWindow(location);
        return location;
    }

    // 1 places the hint popup under the answer, 2 above it
    private int choosePopupPlacement(float anchorLeft, float anchorTop,
                                     PopupItem hintPopup,
                                     PopupItem deductPopup) {
        // Tests only whether the deduct popup's left edge, minus a margin of 15, lies left of the
        // hint popup's right edge plus 15. For example, a deduct anchorX of 100 and width of 80
        // give 45, which is less than 0 + 100 + 15 = 115, so they overlap.
        boolean overlapsHorizontally =
                deductPopup.getAnchorX() - deductPopup.getWidth() / 2.0F - 15
                        < anchorLeft + hintPopup.getWidth() + 15;
        // Compares the deduct popup's bottom plus 15 with the top the hint popup would have above
        // the answer, counting its height, its arrow and a margin of 15.
        boolean overlapsVertically =
                deductPopup.getAnchorY() + deductPopup.getHeight() + 15
                        > anchorTop - hintPopup.getHeight() - hintPopup.getArrowHeight() - 15;
        if (overlapsHorizontally && overlapsVertically && deductPopup.isVisible()) {
            return 1;
        }

        return 2;
    }

    private void openTestModeSetting() {
        Intent intent = new Intent(getActivity(), TestModeSettingActivity.class);
        // Starts the settings screen for a result with request code 17.
        getActivity().startActivityForResult(intent, 17);
    }

    private void initPopups() {
        // Both items get a 1 dp horizontal arrow padding and no vertical padding. They are
        // registered together with hintPopup first.
        hintPopup = PopupWindowLayout.newItem(getActivity());
        hintPopup.setArrowPaddingH(DensityUtils.dpToPx(getActivity(), 1.0F));
        hintPopup.setArrowPaddingV(0.0F);
        deductPopup = PopupWindowLayout.newItem(getActivity());
        deductPopup.setArrowPaddingH(DensityUtils.dpToPx(getActivity(), 1.0F));
        deductPopup.setArrowPaddingV(0.0F);
        showPopups(hintPopup, deductPopup);
    }

    /**
     * Every word is a candidate blank. buildSentence still checks its position against the blank
     * offsets.
     */
    private static boolean isBlankItem(Token2 item) {
        return item instanceof WordToken;
    }

    private void hideHintPopup() {
        hintPopup.setVisible(false);
    }

    /**
     * Percentage of answer views still counted as correct on the first try, truncated toward zero.
     * For example, 3 of 4 gives 75 and 2 of 3 gives 66. It returns 0 when there are no answer
     * views.
     */
    @Override
    public int getCurrentIndex() {
        float currentCount = getTotalCount();
        if (contentView.getAnswerViews().size() == 0) {
            return 0;
        } else {
            int index = (int) (currentCount / contentView.getAnswerViews().size() * 100);
            return index;
        }

    }

    /**
     * Disables the action button while the screen is rebuilt. It resets contentView and the
     * container so no views from the previous question remain, installs the focus and word-tap
     * listeners, builds the sentence, then re-enables the button and starts the guide or the
     * audio.
     */
    @Override
    public void showQuizData(QuizData quizData) {
        actionButton.setEnabled(false);
        question = quizData;
        sentenceContainer.removeAllViews();
        contentView.reset();
        contentView.setFocusListener(new ContentView.FocusListener() {
            @Override
            public void onAnswerFocusChanged(View view, boolean hasFocus) {
                // While the word dialog is showing, the answer gives up focus. Gaining focus hides
                // the hint popup, closes the dialog and asks for the soft keyboard. Losing focus
                // does nothing more.
                if (wordDialog.isShowing()){
                    view.clearFocus();
                }
                if (!hasFocus) {
                    return;
                }
                hintPopup.setVisible(false);
                wordDialog.dismiss();
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        });
        contentView.setTagClickListener(new ContentView.TextSubmitListener() {
            @Override
            public void onTagClick(TextView view) {
                // Tapping a word opens its detail dialog with the trimmed text. In an EditText the
                // cursor is hidden as well.
                String word = view.getText().toString().trim();
                showWordDetail(word);
                if (view instanceof EditText) {
                    view.setCursorVisible(false);
                }
            }
        });
        buildSentence(quizData.info, quizData.blanks);
        actionButton.setEnabled(true);
        showGuideIfNeeded();
        // The level banner appears only when the level is not the default and isFirstTime is true.
        // The text prefix is five characters, so the span from 5 colours the number and "%". For
        // example, level 30 colours "30%" green.
        if (ListenSettings.isDefaultLevel(getActivity())) {
            levelSettingContainer.setVisibility(View.GONE);
        } else {
            if (ListenSettings.isFirstTime(getActivity())) {
                int listenLevel = ListenSettings.getListenLevel(getActivity());
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append("填空比例 ").append(String.valueOf(listenLevel)).append("%");
                int color = getActivity().getResources().getColor(R.color.color_298_green);
                spannableString.setSpan(new ForegroundColorSpan(color), 5, spannableString.length(), 0);
                levelSettingView.setText(spannableString);
                levelSettingContainer.setVisibility(View.VISIBLE);
            } else {
                levelSettingContainer.setVisibility(View.GONE);
            }
        }
        // pointView and badgeView get quizData.index, and hintsView shows quizData.questionId,
        // whose value below 1 also grays the hint icon.
        pointView.setText(String.valueOf(quizData.index));
        badgeView.setPoints(quizData.index);
        hintsView.setText(String.valueOf(quizData.questionId));
        if (quizData.questionId < 1) {
            hintImage.setBackgroundResource(com.solvilix.listen.R.drawable.icon_hint_gray);
        } else {
            hintImage.setBackgroundResource(com.solvilix.listen.R.drawable.btn_hint);
        }
        // Reloads the persisted tip count, so the three-showing limit in showHintTip carries
        // across questions.
        tipTimes = ListenPrefs.getInt(getActivity(), "tip_times", 0);
    }

    /**
     * Acts only when hintPopup is hidden and a focusable answer has focus. If that answer has
     * already used a hint, it shows the hint again without a charge and returns false. Otherwise
     * it runs the cost tip, reveals the word, updates the icon, shows the popup layer and returns
     * true, even when no hint was available.
     */
    @Override
    public boolean isOptionSelected(long hintCount) {
        AnswerView view = contentView.getFocusedView();
        if (!hintPopup.isVisible() && (view != null && view.isFocusable())) {
            if (view.textChangeSuppressed) {
                // Passing hintCount + 1 gets past positionHintPopup's check for fewer than one
                // hint and keeps the label unchanged. With hintCount 0, it passes 1 and the label
                // shows "0".
                positionHintPopup(hintPopup, deductPopup, hintCount + 1);
                popupLayout.resetPaths();
                setSubmitEnabled(true);
                return false;
            }
            if (hintCount >= 1) {
                // Marks the answer as hinted only when a hint can actually be spent, so a later
                // request takes the free re-show branch.
                view.textChangeSuppressed = true;
            }
            showHintTip(deductPopup, hintImage, hintCount);

            positionHintPopup(hintPopup, deductPopup, hintCount);
            updateHintIcon(hintCount);
            popupLayout.resetPaths();
            setSubmitEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        if (enable) {
            popupLayout.setVisibility(View.VISIBLE);
        } else {
            popupLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Requires the activity to be a FragmentActivity. Any earlier fragment tagged "dialog" is
     * removed in the same transaction, and adding it to the back stack lets Back close the new
     * dialog. Only a positive selection is passed on, as onSpeedChange(hint).
     */
    @Override
    public void showHintPurchaseDialog() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        FragmentTransaction ft =
                activity.getSupportFragmentManager().beginTransaction();
        Fragment prev =
                activity.getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        HintPurchaseDialog df = new HintPurchaseDialog();
        df.setOnHintSelectedListener(
                new HintPurchaseDialog.OnHintSelectedListener() {
                    @Override
                    public void onHintSelected(int hint) {
                        if (getPresenter() != null && hint > 0) {
                            getPresenter().onSpeedChange(hint);
                        }
                    }
                });
        df.show(ft, "dialog");
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    /**
     * Returns true only when a showing word dialog was closed by this call.
     */
    @Override
    public boolean isSubmitting() {
        if (wordDialog.isShowing()) {
            wordDialog.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingState(boolean loading) {
        rootView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading && audioPlayer != null) {
            audioPlayer.release();
        }
        if (!loading) {
            wordDialog.dismiss();
        }
    }

    /**
     * Counts the answers whose first-correct flag is still set. positionHintPopup clears that flag
     * when a hint reveals an answer.
     */
    @Override
    public int getTotalCount() {
        List<AnswerView> answers = contentView.getAnswerViews();
        int index = 0;
        for (AnswerView view : answers) {
            if (view.getFirstCorrectRight()) {
                index++;
            }
        }
        return index;
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    /**
     * Shows the new count and always restores the active hint icon, even for a count of 0.
     */
    @Override
    public void setSelectedId(long hintCount) {
        hintsView.setText(Long.toString(hintCount));
        hintImage.setBackgroundResource(com.solvilix.listen.R.drawable.btn_hint);
    }

    /**
     * The message replaces the action button's label.
     */
    @Override
    public void showMessage(String message) {
        actionButton.setText(message);
    }

    /**
     * The play button loads the audio and sends onBufferStart. The hint image sends onReplay,
     * either point view sends onRetry, and the level row opens the settings screen. The click is
     * reported to tracking for every view, whichever branch ran.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.solvilix.listen.R.id.btn_play_audio:
                playAudio();
                if (getPresenter() != null) {
                    getPresenter().onBufferStart();
                }
                break;
            case com.solvilix.listen.R.id.img_hint:
                if (getPresenter() != null) {
                    getPresenter().onReplay();
                }
                break;
            case com.solvilix.listen.R.id.img_point:
            case com.solvilix.listen.R.id.point:
                if (getPresenter() != null) {
                    getPresenter().onRetry();
                }
                break;
            case com.solvilix.listen.R.id.container_level_setting:
                openTestModeSetting();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * Does nothing before the first showQuizData. Otherwise it hands question.answer to the
     * player, whose listener updates playAudioButton.
     */
    private void playAudio() {
        if (question == null) {
            return;
        }
        audioPlayer.load(question.answer);
    }

    /**
     * Moves focus to the first answer and, if one receives focus, shows the keyboard on it.
     */
    private void clearAnswerFocus() {
        contentView.focusFirstAnswer();
        AnswerView view = contentView.getFocusedView();
        if (view != null) {
            ViewUtils.showKeyboard(view);
        }
    }

    /**
     * Hides the keyboard from whichever view has focus before the dialog opens. The dialog's
     * dismiss listener brings it back.
     */
    private void showWordDetail(String word) {
        View curView = getActivity().getCurrentFocus();
        if (curView != null) {
            ViewUtils.hideKeyboard(curView);
        }
        wordDialog.showWord(word);
    }

    /**
     * True once every blank has been answered.
     */
    @Override
    public boolean hasNextQuestion() {
        return contentView.allAnswered();
    }

    /**
     * Passes the badges to the tracker, shows it, then calls refresh().
     */
    @Override
    public void showBadges(List<UserBadge.Badge> badgeList) {
        if (badgeView != null) {
            badgeView.setBadges(badgeList);
            badgeView.show();
        }
        refresh();
    }

    @Override
    public void addHeaderView(View view) {
        otherContainer.addView(view);
    }
}
