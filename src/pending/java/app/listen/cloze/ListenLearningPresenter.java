/*
 * Drives a listening cloze screen. It inflates its own layout into the activity's fragment
 * container and renders a sentence as one view per token in a flow layout, under a ScratchView
 * that the user scratches to reveal words. showPlayInfo resets the scratch layer, rebuilds the
 * token views and tells the listener the sentence is shown. setProgress then shows a timed tip
 * above the repeat button; on play count 1 it also opens the translation note and turns on
 * scratching. Clicks are forwarded to the PlayerControlListener. hideLoading plays a short eye
 * animation and then calls resetToNextSentence, which removes the scratch layer. The
 * PlaybackController's callbacks keep the play button's selected state in step with playback.
 */
package app.listen.cloze;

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

import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.content.ContentView;
import com.solvilix.listen.misc.cview.JustifyFlowLayout;
import com.solvilix.listen.misc.cview.PopupWindowLayout;
import com.solvilix.listen.misc.cview.ScratchView;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import app.guide2.TranslationNotePresenter;

import app.listen.player.PlayerView;

import app.playback2.PlayerControlListener;

import app.media2.MediaSource;

import org.apache.commons.lang.StringUtils;

import playback.PlaybackController;
import playback.PlaybackListenerAdapter;

import app.listen.util.ListenPrefs;

import presenter.BasePresenter;

import text.layout.SpaceToken;
import text.layout.TextToken;
import tokens.Token;
import text.layout.TokenList;

import utils.DensityUtils;

public class ListenLearningPresenter extends BasePresenter<PlayerControlListener> implements PlayerView, View.OnClickListener {
    private TextView nextText;
    private ImageView eyeButton;
    private ImageView fingerImage;
    private ImageView playAudioButton;

    private PlaybackController audioPlayer;
    private WordDialog wordDialog;
    private LinearLayout repeatButton;
    private JustifyFlowLayout sentenceContainer;
    private ContentView sentenceContent;
    private ScratchView scratchView;
    private PopupWindowLayout popupLayout;

    private PopupWindowLayout.PopupItem tipPopup;

    private CountDownTimer nextTimer;
    private CountDownTimer tipTimer;

    private TranslationNotePresenter noteTranslation;
    private View layoutView;
    private View lockView;
    /**
     * Window position of the finger image, captured after the first layout that follows
     * showPlayInfo. teachingTickListener subtracts it on every tick, so it must be set before the
     * first tick arrives.
     */
    private int[] fingerLocation;
    /**
     * Set to true by showPlayInfo and cleared when scratching starts or the sentence is reset.
     * isPlaying reports this flag.
     */
    protected boolean nextEnabled = true;

    public ListenLearningPresenter(Activity activity) {
        super(activity);
        wordDialog = new WordDialog(activity);
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        // The layout is inflated with attachToRoot false and added by hand, so layoutView is the
        // inflated root itself; later code casts that root to ViewGroup.
        layoutView = LayoutInflater.from(activity).inflate(R.layout.layout_listen_learning, container, false);
        container.addView(layoutView);

        this.lockView = layoutView.findViewById(R.id.view_lock);
        sentenceContainer = (JustifyFlowLayout) layoutView.findViewById(com.arialyy.aria.R.id.sentence_container);
        nextText = (TextView) layoutView.findViewById(R.id.textview_next);
        eyeButton = (ImageView) layoutView.findViewById(R.id.btn_eye);
        fingerImage = (ImageView) layoutView.findViewById(R.id.finger);
        playAudioButton = (ImageView) layoutView.findViewById(R.id.btn_play_audio);
        sentenceContent = new ContentView(activity);
        sentenceContent.setTextSubmitListener(sentenceClickListener);
        sentenceContainer.setVerticalSpacing(6);

        scratchView = new ScratchView(activity);
        scratchView.setTouchRangeByView(layoutView);
        scratchView.setScratchSizeByView(sentenceContainer);
        // Starts in the same state setupFingerHint(false) would give with the hint flag off.
        // setProgress changes this at play count 1.
        scratchView.setStretchable(false, false);
        scratchView.setScratchViewListener(scratchListener);
        scratchView.setOnTeachingTickListener(teachingTickListener);
        popupLayout = new PopupWindowLayout(activity);
        // The popup stays hidden until setProgress makes it visible.
        popupLayout.setVisibility(View.GONE);

        playAudioButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        ((ViewGroup) layoutView).addView(popupLayout);


        // add views
        ((RelativeLayout) layoutView.findViewById(R.id.scratch_container)).addView(scratchView);

        audioPlayer = new PlaybackController(activity);
        // Keeps the play button selected only while audio plays; an error, a finish or a pause
        // clears the selection, and an error also shows a toast saying audio playback failed.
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
        repeatButton = (LinearLayout) layoutView.findViewById(R.id.btn_repeat);
        repeatButton.setOnClickListener(this);
        ((LinearLayout) layoutView.findViewById(R.id.btn_understand)).setOnClickListener(this);
        // The cast requires the host activity to be a ListenActivity, otherwise construction
        // throws ClassCastException.
        noteTranslation = new TranslationNotePresenter((ListenActivity) getActivity(), layoutView.findViewById(R.id.note_translation_container));
        // Dismissing the translation note also closes any open word dialog.
        noteTranslation.setDismissListener(new TranslationNotePresenter.DismissListener() {
            @Override
            public void onDismiss() {
                wordDialog.dismiss();
            }
        });

        tipPopup = PopupWindowLayout.newItem(getActivity());
        tipPopup.setArrowPaddingH(DensityUtils.dpToPx(getActivity(), 1));
        tipPopup.setArrowPaddingV(0f);
        // The tip is the popup's only item, so the popup shows nothing else.
        setPopupItems(tipPopup);

        // One 2000 ms window with a single interval; onFinish hides the tip. setProgress starts it
        // on each call.
        tipTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tipPopup.setVisible(false);
                cancel();
            }
        };

    }

    /**
     * Moves the finger image along the teaching path. The offset between the scratch view and the
     * finger's window positions converts tick coordinates: with the scratch view at (40, 300) and
     * the finger at (20, 100), the offset is (20, 200), so a tick at (10, 5) places the finger at
     * (30, 205).
     */
    private ScratchView.TeachingTickListener teachingTickListener = new ScratchView.TeachingTickListener() {
        @Override
        public void onProgress(float x, float y) {
            int[] scratchLocation = scratchView.getLocation();
            int translationX = scratchLocation[0] - fingerLocation[0];
            int translationY = scratchLocation[1] - fingerLocation[1];
            fingerImage.setX(x + translationX);
            fingerImage.setY(y + translationY);
            fingerImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            fingerImage.setVisibility(View.GONE);
        }
    };

    private void scratchTo(final View view) {
        scratchView.addScratchView(view);
    }

    private void renderSentence(TokenList tokenList) {
        // A null or empty token list returns early and leaves the container empty.
        if (tokenList == null || tokenList.getTokens() == null || tokenList.getTokens().size() <= 0) {
            return;
        }
        View textView = null;
        for (Token token : tokenList.getTokens()) {
            // Each non-space token gets a new view. A space token after a text token adds no view;
            // it only sets the spacing on the previous token's params and then skips to the next
            // token.
            if (!(token instanceof SpaceToken)) {
                textView = sentenceContent.createTokenView((TextToken) token);
            } else {
                if (textView != null) {
                    // These params are the FlowLayoutParams that the previous text view was added
                    // with further down.
                    JustifyFlowLayout.FlowLayoutParams params = (JustifyFlowLayout.FlowLayoutParams) textView.getLayoutParams();
                    params.spacing = sentenceContent.getSpaceWidth();
                    continue;
                }
            }
            JustifyFlowLayout.FlowLayoutParams layoutParams = new JustifyFlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            sentenceContainer.addView(textView, layoutParams);
            // Each token view is also registered with the scratch layer so that it sits under the
            // scratchable cover.
            scratchTo(textView);
        }
        // One-shot pre-draw hook. Once the container has measured its new tokens, the scratch
        // layer takes the container's height. Returning false cancels this frame, so the next draw
        // uses the resized layer.
        sentenceContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                sentenceContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                syncScratchHeight();
                return false;
            }
        });

    }

    /**
     * True only for non-blank text made entirely of ASCII letters, underscores, hyphens and
     * apostrophes. For example, "don't" passes, while "hi!" and "café" fail; null and blank text
     * give false.
     */
    private static boolean isWordOnly(String text) {
        if (StringUtils.isBlank(text)) {
            return false;
        }
        final int length = text.length();
        for (int i = 0; i < length; ++i) {
            final char c = text.charAt(i);
            if (c != '_'
                    && !('a' <= c && c <= 'z')
                    && !('A' <= c && c <= 'Z')
                    && c != '-'
                    && c != '\'') {
                return false;
            }
        }
        return true;
    }

    private ScratchView.ScratchListener scratchListener = new ScratchView.ScratchListener() {
        @Override
        public void onWordScratched(String text) {
            // Scratched text opens the word dialog only when it looks like a single word, so
            // punctuation or mixed fragments are ignored.
            if (isWordOnly(text)) {
                ViewUtils.hideKeyboard(scratchView);
                wordDialog.showWord(text);
            }
        }

        @Override
        public void onScratchStart() {
            // Once scratching starts, nextEnabled is false and the button label changes to "next
            // sentence".
            nextEnabled = false;
            nextText.setText("下一句");
        }
    };

    private ContentView.TextSubmitListener sentenceClickListener = new ContentView.TextSubmitListener() {

        @Override
        public void onSubmit(TextView v) {
            // A tapped token opens the word dialog only after the scratch layer is gone, that is,
            // after resetToNextSentence.
            if (scratchView != null && scratchView.getVisibility() == View.GONE) {
                final String text = v.getText().toString().trim();
                ViewUtils.hideKeyboard(v);
                wordDialog.showWord(text);
            }
        }
    };

    /**
     * 完成考察，进入下一句
     */
    private void resetToNextSentence() {
        // Also puts the eye back to its first frame, so the next hideLoading animation starts from
        // eye1.
        scratchView.setVisibility(View.GONE);
        eyeButton.setVisibility(View.GONE);
        eyeButton.setImageResource(R.drawable.eye1);
        nextEnabled = false;
        nextText.setText("下一句");
    }

    /*
        处理 scratchview 的高度问题
     */
    private void syncScratchHeight() {
        // The cast holds because scratchView was added to the RelativeLayout scratch_container,
        // which gives it RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scratchView.getLayoutParams();
        layoutParams.height = sentenceContainer.getHeight();
        scratchView.setLayoutParams(layoutParams);

        // Redraws the cover at its new height.
        scratchView.invalidate();
    }

    private void setupFingerHint(boolean show) {
        // The stored flag starts as true and is cleared on the first call, so the second argument
        // to setStretchable is true only until the flag has been cleared.
        final boolean showFingerTime = ListenPrefs.getBoolean(getActivity(), "fingerTime", true);
        if (showFingerTime) {
            ListenPrefs.putBoolean(getActivity(), "fingerTime", false);
        }
        scratchView.setStretchable(show, showFingerTime);
        if (show) {
            // The eye button is shown only when scratching is turned on; nothing here hides it
            // again.
            eyeButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean isPlaying() {
        // Returns the nextEnabled flag, not the state of the audio player.
        return nextEnabled;
    }

    @Override
    public void showPlayInfo(PlayerView.PlayInfo info) {
        noteTranslation.setArgs(info.track);

        // Clearing the old scratch state, token views and content before renderSentence keeps the
        // previous sentence from staying on screen.
        scratchView.reset();
        scratchView.setVisibility(View.VISIBLE);
        eyeButton.setVisibility(View.GONE);
        fingerImage.setVisibility(View.GONE);
        sentenceContainer.removeAllViews();
        sentenceContent.clear();
        nextText.setText("听懂了");

        renderSentence(info.session);
        eyeButton.setVisibility(View.GONE);
        nextEnabled = true;

        // Tells the listener through onSentenceShown that the new sentence is on screen.
        requestNext();
        noteTranslation.resetInput();
        // Hides the lock view that a tap on btn_understand turned on.
        setLoading(false);

        // Captured once after the next global layout, so the finger position reflects the layout
        // of the new sentence.
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fingerLocation = new int[2];
                fingerImage.getLocationInWindow(fingerLocation);
            }
        });
    }

    @Override
    public boolean isReady() {
        // Returns true only when it closed an open word dialog; otherwise it changes nothing and
        // returns false.
        if (wordDialog.isShowing()) {
            wordDialog.dismiss();
            return true;
        }
        return false;
    }


    @Override
    public void setMuted(boolean mute) {
        // True shows the layout. False hides it, releases the audio player and dismisses the word
        // dialog.
        layoutView.setVisibility(mute ? View.VISIBLE : View.GONE);
        if (!mute && audioPlayer != null) {
            audioPlayer.release();
        }
        if (!mute) {
            wordDialog.dismiss();
        }

    }

    protected final void setPopupItems(PopupWindowLayout.PopupItem... popupItem) {
        // Replaces all current popup items with the ones given.
        popupLayout.clearItems();
        for (PopupWindowLayout.PopupItem item : popupItem) {
            popupLayout.addItem(item);
        }
    }

    @Override
    public void setSubtitle(MediaSource audioInfo) {

        // Loads the source into the controller; the play button state then follows the
        // controller's callbacks.
        audioPlayer.load(audioInfo);
    }

    @Override
    public void setProgress(int play) {
        // isShown also checks ancestors, so no tip appears while the repeat button or any of its
        // parents is hidden.
        if (!repeatButton.isShown()) {
            return;
        }
        float offset = getActivity().getResources().getDimension(com.arialyy.aria.R.dimen.height2);
        // The anchor is the button's position in its grandparent's coordinates, centred
        // horizontally. For example, a parent at x 100, a button at x 20 and a width of 60 give an
        // anchor X of 150.
        float anchorY = ((View) repeatButton.getParent()).getY() + repeatButton.getY();
        float anchorX = ((View) repeatButton.getParent()).getX() + repeatButton.getX();

        tipPopup.setDirection(2);
        tipPopup.setAnchorX(anchorX + repeatButton.getWidth() / 2);
        tipPopup.setAnchorY(anchorY);
        tipPopup.setVerticalPadding(offset);
        tipPopup.setVisible(true);

        // At play count 0 the tip says one more listen unlocks scratching. At count 1 it says
        // words can be scratched, shows the translation note and enables scratching. Any other
        // count hides the tip.
        switch (play) {
            case 0:
                tipPopup.setText("再听1次 即可刮开");
                break;

            case 1:
                tipPopup.setText("可以刮开查看单词");
                noteTranslation.showNote();
                setupFingerHint(true);
                break;

            default:
                tipPopup.setVisible(false);
                break;
        }
        // The popup is made visible even when the tip was hidden, and the timer hides the tip 2
        // seconds later.
        dismissPopup();
        setPopupVisible(true);
        tipTimer.start();
    }

    protected final void requestNext() {
        if (getListener() != null) {
            getListener().onSentenceShown();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_audio:
            case R.id.btn_repeat:
                // The play and repeat buttons both call playAudio on the listener.
                if (getListener() != null) {
                    getListener().playAudio();
                }
                break;

            case R.id.btn_eye:
                if (getListener() != null) {
                    getListener().onEyeClicked();
                }
                break;

            case R.id.btn_understand:
                if (getListener() != null) {
                    // The lock view is shown before onUnderstood is called and stays until
                    // showPlayInfo hides it.
                    setLoading(true);
                    getListener().onUnderstood();
                }
                break;

            default:
                // do nothing
                break;
        }
    }


    protected void setPopupVisible(boolean b) {
        if (b) {
            popupLayout.setVisibility(View.VISIBLE);
        } else {
            popupLayout.setVisibility(View.GONE);
        }
    }

    protected void dismissPopup() {
        popupLayout.resetPaths();
    }

    @Override
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void setLoading(boolean visible) {
        // Only switches the view_lock view between VISIBLE and GONE.
        lockView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        // Cancelling any running animation first keeps two timers from switching frames at the
        // same time.
        if (nextTimer != null) {
            nextTimer.cancel();
        }
        // A 400 ms run with 100 ms ticks. Frames 1 to 3 show eye2, eye3 and eye4, and later ticks
        // change nothing.
        nextTimer = new CountDownTimer(400, 100) {
            int frame = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                switch (++frame) {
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
                // When the animation ends, the sentence is reset: the scratch layer and the eye
                // are hidden and nextEnabled is cleared.
                resetToNextSentence();
                cancel();
            }
        };
        nextTimer.start();
    }
}
