/*
 * Runs one listening-review page. The constructor inflates the layout into the activity's fragment
 * container and wires up playback, a word dialog, a scratch layer over the sentence and a hint
 * popup. showQuestion clears the old sentence, renders the new tokens under the scratch layer and
 * resets per-question state; showHint steps through the hints by playCount; onClick routes the
 * understand, repeat, play and eye buttons. lastAnswerCorrect is shared by the scratch, eye and
 * understand paths and decides the result sent to the presenter.
 */
package app.listen.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.content.ContentView;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;
import com.solvilix.listen.misc.cview.JustifyFlowLayout;
import com.solvilix.listen.misc.cview.PopupWindowLayout;
import com.solvilix.listen.misc.cview.ScratchView;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import base.BasePresenter;
import contract.PlaybackView;
import app.media2.MediaSource;
import app.guide2.TranslationNotePresenter;
import playback.PlaybackController;
import playback.PlaybackListenerAdapter;
import app.listen.util.ListenPrefs;
import listen.review.ReviewView;
import text.layout.SpaceToken;
import text.layout.TextToken;
import token.Token;
import text.layout.TokenList;
import util.DensityUtils;

public class LearningPageView extends BasePresenter<ReviewView> implements PlaybackView, View.OnClickListener {
    private final ContentView contentAdapter;
    private View root;
    private PlaybackController player;
    private View lockView;

    private JustifyFlowLayout sentenceContainer;
    private TextView nextButton;

    private WordDialog dialog;
    private CountDownTimer flashTimer;
    private ImageView eyeButton;
    private ScratchView scratchView;
    private PopupWindowLayout popup;
    private LinearLayout repeatButton;
    private CountDownTimer hintTimer;

    /**
     * Set to true for each new question; scratching or the eye reveal sets it to false, and
     * onUnderstand turns it into SUCCESS or FAILURE.
     */
    protected boolean lastAnswerCorrect = true;
    private ImageView fingerImage;
    /**
     * The finger image's window position, recorded once after the first layout; teaching ticks
     * place the finger relative to it.
     */
    private int[] anchorLocation;
    private TranslationNotePresenter noteTranslation;
    private PopupWindowLayout.PopupItem hintPopup;
    /**
     * Counts the hints shown for the current question and selects the hint text in showHint.
     */
    private int playCount = 0;
    private ImageView playButton;

    public LearningPageView(Activity context) {
        super(context);

        dialog = new WordDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = context.findViewById(R.id.fragment_container);
        player = new PlaybackController(context);
        // Keeps the play button's selected state in step with playback: set on start, cleared on
        // pause, finish or error. The null checks matter because this listener is installed before
        // playButton is assigned.
        player.setListener(new PlaybackListenerAdapter() {
            @Override
            public void onError() {
                if (playButton != null) {
                    playButton.setSelected(false);
                }
                showToast("播放音频失败");
            }

            @Override
            public void onFinish() {
                if (playButton != null) {
                    playButton.setSelected(false);
                }
            }

            @Override
            public void onPause() {
                if (playButton != null) {
                    playButton.setSelected(false);
                }
            }

            @Override
            public void onStart() {
                if (playButton != null) {
                    playButton.setSelected(true);
                }
            }
        });
        // Inflated without attaching so that the container supplies the layout params, then added
        // explicitly; every lookup below needs this root.
        root = inflater.inflate(R.layout.layout_listen_learning, parent, false);
        parent.addView(root);
        lockView = root.findViewById(R.id.view_lock);
        sentenceContainer = (JustifyFlowLayout) root.findViewById(com.arialyy.aria.R.id.sentence_container);
        nextButton = (TextView) root.findViewById(R.id.textview_next);
        eyeButton = (ImageView) root.findViewById(R.id.btn_eye);
        fingerImage = (ImageView) root.findViewById(R.id.finger);
        playButton = (ImageView) root.findViewById(R.id.btn_play_audio);

        contentAdapter = new ContentView(context);
        contentAdapter.setTextSubmitListener(new ContentView.TextSubmitListener() {
            @Override
            public void onTextSubmit(TextView view) {
                // Typed words are looked up only while the scratch layer is GONE, which this class
                // sets at the end of the eye reveal.
                if (scratchView != null && scratchView.getVisibility() == View.GONE) {
                    String content = view.getText().toString().trim();
                    ViewUtils.hideSoftInput(view);
                    dialog.showWord(content);
                }
            }
        });

        sentenceContainer.setVerticalSpacing(6);

        scratchView = new ScratchView(context);
        // The touch range covers the whole root and the size follows the sentence container;
        // stretching stays off until the second hint calls updateFingerHint.
        scratchView.setTouchRangeByView(root);
        scratchView.setScratchSizeByView(sentenceContainer);
        scratchView.setStretchable(false, false);
        scratchView.setScratchViewListener(new ScratchView.ScratchListener() {
            @Override
            public void onScratchStart() {
                // Any scratch marks the answer as not correct and switches the next button's
                // label.
                lastAnswerCorrect = false;
                nextButton.setText("下一句");
            }

            @Override
            public void onWordScratched(String word) {
                if (getPresenter() != null && getPresenter().validateInput(word)) {
                    ViewUtils.hideSoftInput(scratchView);
                    dialog.showWord(word);
                }
            }
        });

        scratchView.setOnTeachingTickListener(new ScratchView.TeachingTickListener() {
            @Override
            public void onProgress(float percent, float distance) {
                // Places the finger at the tick values plus the offset from its anchor to the
                // scratch view. Example: a scratch view at (100, 400) and an anchor at (40, 380)
                // give a delta of (60, 20), so a tick of (10, 5) puts the finger at (70, 25).
                int[] loc = scratchView.getLocation();
                int deltaX = loc[0] - anchorLocation[0];
                int deltaY = loc[1] - anchorLocation[1];
                fingerImage.setX(percent + deltaX);
                fingerImage.setY(distance + deltaY);
                fingerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                fingerImage.setVisibility(View.GONE);
            }
        });

        popup = new PopupWindowLayout(context);
        popup.setVisibility(View.GONE);

        playButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);

        ((ViewGroup) root).addView(popup);
        ((RelativeLayout) root.findViewById(R.id.scratch_container)).addView(scratchView);

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this run only once; the finger's position is
                // meaningful only after layout.
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                anchorLocation = new int[2];
                fingerImage.getLocationInWindow(anchorLocation);
            }
        });

        LinearLayout btnsContainer = (LinearLayout) root.findViewById(R.id.container_btns);
        repeatButton = root.findViewById(R.id.btn_repeat);
        repeatButton.setOnClickListener(this);

        LinearLayout wellUnderstand = (LinearLayout) root.findViewById(R.id.btn_understand);
        wellUnderstand.setOnClickListener(this);

        // The activity passed to the constructor must be a ListenActivity, or this cast throws.
        noteTranslation = new TranslationNotePresenter((ListenActivity) context, root.findViewById(R.id.note_translation_container));
        noteTranslation.setDismissListener(new TranslationNotePresenter.DismissListener() {
            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });

        hintPopup = PopupWindowLayout.newItem(getActivity());
        hintPopup.setArrowPaddingH(DensityUtils.dpToPx(context, 1));
        hintPopup.setArrowPaddingV(0);

        resetMenu(hintPopup);
        // Hides the hint 2000 ms after each start; because the tick interval equals the duration,
        // onTick has nothing to do.
        hintTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hintPopup.setVisible(false);
                cancel();
            }
        };
    }

    private void resetMenu(PopupWindowLayout.PopupItem... items) {
        popup.clearItems();
        for (PopupWindowLayout.PopupItem item : items) {
            popup.addItem(item);
        }
    }

    /**
     * Every non-space token must be a TextToken. Each word view gets wrap-content params (-2) with
     * bottom gravity and is also registered with the scratch layer. Example: the tokens [Hello,
     * space, world] add Hello, set Hello's spacing to the space width, then add world. A null or
     * empty list renders nothing and skips the height sync.
     */
    private void renderSentences(TokenList sentence) {
        if (sentence != null && sentence.getTokens() != null && sentence.getTokens().size() > 0) {
            JustifyFlowLayout.FlowLayoutParams params;
            View lastView = null;
            for (Token token : sentence.getTokens()) {
                if (token instanceof SpaceToken) {
                    if (lastView != null) {
                        // a space widens the gap after the previous word
                        params = (JustifyFlowLayout.FlowLayoutParams) lastView.getLayoutParams();
                        params.spacing = contentAdapter.getSpaceWidth();
                        continue;
                    }
                } else {
                    lastView = contentAdapter.createTokenView((TextToken) token);
                }
                params = new JustifyFlowLayout.FlowLayoutParams(-2, -2);
                params.gravity = Gravity.BOTTOM;
                sentenceContainer.addView(lastView, params);
                scratchView.addScratchView(lastView);
            }

            // Once the words are laid out, a single pre-draw pass copies the container's height to
            // the scratch layer; returning false drops that frame so the next one uses the new
            // height.
            sentenceContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    sentenceContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    syncScratchHeight();
                    return false;
                }
            });
        }
    }

    private void onUnderstand() {
        lockView.setVisibility(View.VISIBLE);
        // The result is SUCCESS only if nothing was scratched or revealed since showQuestion.
        if (lastAnswerCorrect) {
            getPresenter().showResult(ReviewResult.SUCCESS);
        } else {
            getPresenter().showResult(ReviewResult.FAILURE);
        }
        getPresenter().showLoading();
    }

    @Override
    public void showQuestion(ViewState state) {
        // These resets run before renderSentences, so the new word views go into an emptied
        // container and a freshly reset adapter.
        scratchView.reset();
        scratchView.setVisibility(View.VISIBLE);
        eyeButton.setVisibility(View.GONE);
        fingerImage.setVisibility(View.GONE);
        sentenceContainer.removeAllViews();
        contentAdapter.reset();
        nextButton.setText("听懂了");

        renderSentences(state.sentence);
        eyeButton.setVisibility(View.GONE);

        // Per-question reset: the answer is set back to correct, the hint sequence returns to its
        // first text and the lock view is removed.
        lastAnswerCorrect = true;
        noteTranslation.setArgs(state.playlist);
        noteTranslation.resetInput();
        getPresenter().showEmpty();
        playCount = 0;
        lockView.setVisibility(View.GONE);
    }

    @Override
    public void showHint() {
        // isShown is false if the button or any of its ancestors is hidden; in that case no hint
        // appears and playCount does not advance.
        if (!repeatButton.isShown()) {
            return;
        }

        final float pad = getActivity().getResources().getDimension(com.arialyy.aria.R.dimen.height2);

        // The anchor is in the coordinates of the button's parent's parent, at the button's
        // horizontal centre. Example: a parent x of 20, a button x of 100 and a width of 80 give
        // an anchor x of 160.
        final float y = ((View) repeatButton.getParent()).getY() + repeatButton.getY();
        final float x = ((View) repeatButton.getParent()).getX() + repeatButton.getX();

        hintPopup.setDirection(2);
        hintPopup.setAnchorX(x + repeatButton.getWidth() / 2);
        hintPopup.setAnchorY(y);
        hintPopup.setVerticalPadding(pad);
        hintPopup.setVisible(true);
        // Call 0 shows the first text; call 1 shows the second text, the translation, and turns on
        // stretching and the eye button through updateFingerHint. Later calls hide the hint item,
        // though the popup is still shown and the timer still started.
        switch (playCount) {
            case 0:
                hintPopup.setText("再听1次 即可刮开");
                break;
            case 1:
                hintPopup.setText("可以刮开查看单词");
                noteTranslation.showTranslation();
                updateFingerHint(true);
                break;
            default:
                hintPopup.setVisible(false);
        }
        playCount++;

        popup.resetPaths();
        popup.setVisibility(View.VISIBLE);

        hintTimer.start();
        getPresenter().showEmpty();
    }

    @Override
    protected int getIndicatorId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    private void playEyeAnimation() {
        // Cancelling first keeps repeated taps from overlapping animations. Over 400 ms at 100 ms
        // steps, ticks 1 to 3 swap in frames eye2 to eye4 and later ticks do nothing. On finish,
        // hiding the scratch layer reveals the words and the answer counts as not correct.
        if (flashTimer != null) flashTimer.cancel();
        flashTimer = new CountDownTimer(400, 100) {
            int tick = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                tick++;
                switch (tick) {
                    case 1:
                        eyeButton.setImageResource(R.drawable.eye2);
                        break;
                    case 2:
                        eyeButton.setImageResource(R.drawable.eye3);
                        break;
                    case 3:
                        eyeButton.setImageResource(R.drawable.eye4);
                        break;
                }
            }

            @Override
            public void onFinish() {
                scratchView.setVisibility(View.GONE);
                eyeButton.setVisibility(View.GONE);
                eyeButton.setImageResource(R.drawable.eye1);
                lastAnswerCorrect = false;
                nextButton.setText("下一句");
                cancel();
            }
        };
        flashTimer.start();
    }

    private void syncScratchHeight() {
        // The scratch view sits in a RelativeLayout; its height is set to the container's measured
        // height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scratchView.getLayoutParams();
        params.height = sentenceContainer.getHeight();
        scratchView.setLayoutParams(params);
        scratchView.invalidate();
    }

    private void updateFingerHint(boolean scratchable) {
        // the finger guide is only shown the first time
        boolean firstUse = ListenPrefs.getBoolean(getActivity(), "fingerTime", true);
        if (firstUse) {
            ListenPrefs.putBoolean(getActivity(), "fingerTime", false);
        }

        scratchView.setStretchable(scratchable, firstUse);
        if (scratchable) {
            eyeButton.setVisibility(View.VISIBLE);
        }
    }

    private void onRepeat() {
        // Repeat and play clicks both end here, and this only hides the presenter's loading state.
        getPresenter().hideLoading();
    }

    @Override
    public boolean handleBack() {
        // Back is consumed only while the word dialog is open.
        if (dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void setContentVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the page also releases the player and closes the dialog; showing it does neither.
        if (!visible) {
            player.release();
            dialog.dismiss();
        }
    }

    @Override
    public void setAudio(MediaSource source) {
        player.load(source);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_understand:
                onUnderstand();
                break;
            case R.id.btn_repeat:
            case R.id.btn_play_audio:
                onRepeat();
                break;
            case R.id.btn_eye:
                playEyeAnimation();
                break;
        }
        // Placed after the switch, so every click is reported to the analytics tracker, even
        // clicks with unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
