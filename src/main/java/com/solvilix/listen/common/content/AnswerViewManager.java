/*
 * Builds and recycles the views for a fill-in-the-blank text: editable answer boxes (an
 * ExtensiveAnswerView inside an AnswerInputLayout) for hidden words, and SpellTextViews for the
 * plain words between them. Callers add views in reading order through createAnswerView and
 * createSpellView, and the order of answerLayouts is the order that next and previous navigation
 * walks. The delete, editor-action, up-event and correct-answer callbacks lead into
 * focusNextAnswer or focusPreviousAnswer. Those skip boxes already answered correctly and report
 * when no other blank remains. activeView, set by the focus listener, is the shared state these
 * moves start from. reset detaches every view so the pools can serve the next text.
 */
package com.solvilix.listen.common.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.common.utils.ViewUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.practice.fragment.SpellTextView;

import text.layout.PositionedToken;
import text.layout.TextAppearance;
import text.layout.TextToken;
import text.layout.WordToken;

import java.util.ArrayList;
import java.util.Locale;

public class AnswerViewManager {
    private Context context;

    private Typeface typeface;

    /**
     * Answer layouts of the current text, in the order createAnswerView added them; navigation,
     * hint toggling and id numbering all read this list, and reset empties it without discarding
     * the views.
     */
    private ArrayList<AnswerInputLayout> answerLayouts;
    private ArrayList<SpellTextView> wordViews;

    /**
     * Pool of every SpellTextView created so far; a view counts as free when it has no parent.
     */
    private ArrayList<SpellTextView> spellViews;
    /**
     * Pool of every answer layout inflated so far, free when detached; answerLayouts holds the
     * ones used by the current text.
     */
    private ArrayList<AnswerInputLayout> reusableLayouts;

    private OnAnswersExhaustedListener exhaustedListener;
    private OnAnswerFocusListener focusListener;
    private OnWordChosenListener wordChosenListener;
    private OnDigitInputListener digitInputListener;

    /**
     * Box that last gained focus; focusNextAnswer, focusPreviousAnswer and lockActiveView start
     * from it, and it stays null until some box is focused.
     */
    private ExtensiveAnswerView activeView;

    /**
     * Set by setHintMode; while true, a box that reports it is finished has its hint cleared.
     */
    private boolean hintMode;
    private TextAppearance settings;

    private float textSize;

    /**
     * Width of one space in a spell view's paint, measured lazily by getSpaceWidth; 0 means not
     * measured yet.
     */
    private int spaceWidth;
    private View selectedView;

    /**
     * Only views tagged with a PositionedToken react, and only while a word listener is set;
     * otherwise the tap is just tracked for analytics.
     */
    private View.OnClickListener spellClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof PositionedToken && wordChosenListener != null) {
                // Unselect the previous word first so that at most one view shows as selected.
                clearSelection();
                selectedView = v;
                selectedView.setSelected(true);

                PositionedToken token = (PositionedToken) v.getTag();
                wordChosenListener.onWordChosen(token.text);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The delete callback moves on to the next unanswered blank and passes back whether focus
     * moved or the box was locked.
     */
    private ExtensiveAnswerView.OnDeleteListener deleteListener = new ExtensiveAnswerView.OnDeleteListener() {
        @Override
        public boolean onDelete(View v) {
            return focusNextAnswer();
        }
    };

    private ExtensiveAnswerView.OnFinishListener finishListener =
            new ExtensiveAnswerView.OnFinishListener() {
                @Override
                public void onFinish(ExtensiveAnswerView answerView) {
                    if (!hintMode) {
                        return;
                    }
                    AnswerInputLayout host = answerView.getHost();
                    host.setHint("");
                }
            };

    private ExtensiveAnswerView.OnUpEventListener upEventListener =
            new ExtensiveAnswerView.OnUpEventListener() {
                @Override
                public void onUpEvent() {
                    AnswerViewManager.this.onUpEvent();
                }
            };

    /**
     * Focusability is restored here because showHints can turn it off on a focused wrong box.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            if (!view.isFocused()) {
                view.requestFocus();
            }
            logDebug("onEdit");

            final ExtensiveAnswerView answerView = (ExtensiveAnswerView) view;
            answerView.setCursorVisible(true);
            String editText = answerView.getText().toString();
            String word = answerView.getWord().getText();
            // Lowercasing with Locale.US keeps the comparison independent of the device locale;
            // e.g. typed "Ap" against the word "apple" gives "ap", a prefix, so the box returns to
            // its neutral style.
            editText = editText.toLowerCase(Locale.US);
            String lcWord = word.toLowerCase(Locale.US);

            if (lcWord.startsWith(editText)) {
                answerView.showNeutral();
            }

            if (focusListener != null) {
                focusListener.onFocusChanged(view, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Done from the soft keyboard, or Enter on release (IME_NULL with ACTION_UP), checks the
     * active box and moves on only if it is right. Returning true consumes every action, so
     * TextView's default handling never runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP)) {
                if (activeView.checkAnswer()) {
                    focusNextAnswer();
                }
            }
            return true;
        }

    };

    private ExtensiveAnswerView.ExtensiveFocusChangeListener editFocusListener =
            new ExtensiveAnswerView.ExtensiveFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ExtensiveAnswerView item = (ExtensiveAnswerView) v;
                    // On gaining focus the box becomes activeView and, if the text is still a
                    // prefix of the word, it returns to the neutral style.
                    if (hasFocus) {
                        activeView = item;
                        String editText = activeView.getText().toString();
                        String word = activeView.getWord().getText();
                        editText = editText.toLowerCase(Locale.US);
                        String lcWord = word.toLowerCase(Locale.US);

                        if (lcWord.startsWith(editText)) {
                            activeView.showNeutral();
                        }
                    } else {
                        // lockActiveView works on activeView, which is still the box that last
                        // gained focus; if its answer is correct it becomes a read-only word.
                        lockActiveView();

                    }

                    if (focusListener != null) {
                        focusListener.onFocusChanged(v, hasFocus);
                    }
                }
            };

    /**
     * Without settings, text is 17sp in the named font from FontUtils and spell views are black.
     * With settings, size and typeface come from them and settings is kept for views created
     * later.
     */
    public AnswerViewManager(Context context, TextAppearance settings) {
        this.context = context;
        answerLayouts = new ArrayList<>();
        wordViews = new ArrayList<>();
        spellViews = new ArrayList<>();
        reusableLayouts = new ArrayList<>();

        if (settings == null) {
            textSize = 17f;
            spaceWidth = 0;
            typeface = FontUtils.getTypeface(context, "Roboto-Regular.otf");
        } else {
            this.settings = settings;
            textSize = settings.textSize;
            spaceWidth = 0;
            typeface = settings.typeface;
        }
    }

    /**
     * Turns hints off on every current box and re-runs checkAnswer on each, refreshing every box's
     * state once the hints are gone.
     */
    private void hideHints() {
        ExtensiveAnswerView answerView;
        for (AnswerInputLayout item : answerLayouts) {
            item.setHint("");
            item.setHintEnabled(false);
            answerView = item.getExtensiveAnswerView();
            answerView.checkAnswer();
        }
    }

    /**
     * Installs this filter as the box's only one, replacing any set before. A chunk that is a
     * prefix of the word passes unchanged. Deletions arrive as an empty source, which every word
     * starts with, so they always pass.
     */
    private void addInputFilter(final ExtensiveAnswerView view) {
        InputFilter whitespaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (view.getWord().text.startsWith(String.valueOf(source))) {
                    return source;
                }
                // Whitespace acts as "next blank": focus moves on and the whole chunk is dropped.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        focusNextAnswer();
                        return "";
                    }
                }
                // strip every digit from the input
                int index;
                // Each pass removes the first digit left; e.g. "a1b2" becomes "ab2" and then "ab",
                // and the listener hears '1' and then '2'.
                while ((index = findDigitIndex(source)) != -1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(source.subSequence(0, index));
                    builder.append(source.subSequence(index + 1, source.length()));
                    source = builder.subSequence(0, builder.length());
                }
                return source;
            }

            // Returns the index of the first ASCII digit, or -1, and reports that digit to
            // digitInputListener as a side effect.
            private int findDigitIndex(CharSequence source) {
                for (int i = 0; i < source.length(); i++) {
                    char c = source.charAt(i);
                    if (c >= '0' && c <= '9') {
                        if (digitInputListener != null) {
                            digitInputListener.onDigitInput(c);
                        }
                        return i;
                    }
                }
                return -1;
            }
        };

        view.setFilters(new InputFilter[]{whitespaceFilter});
    }

    /**
     * Turns hints on for every box. Correct boxes are skipped. A focused wrong box loses its
     * keyboard, cursor and focusability, and an empty wrong box shows its own word as the hint.
     */
    private void showHints() {
        ExtensiveAnswerView answerView;
        WordToken wordToken;
        for (AnswerInputLayout item : answerLayouts) {
            answerView = item.getExtensiveAnswerView();
            item.setHintEnabled(true);
            if (answerView.checkAnswer()) {
                continue;
            }
            if (answerView.isFocused()) {
                ViewUtils.hideKeyboard(answerView);
                answerView.setCursorVisible(false);
                answerView.setFocusable(false);
            }
            wordToken = answerView.getWord();
            if (TextUtils.isEmpty(answerView.getText())) {
                item.setHint(wordToken.getText());
            }
        }
    }

    /**
     * Moves focus to the next unanswered box, wrapping around, and returns true. With no other
     * blank left, it locks a correct activeView, fires exhaustedListener and returns true; a wrong
     * activeView is left alone and false is returned.
     */
    private boolean focusNextAnswer() {
        if (activeView == null) {
            return false;
        }
        ExtensiveAnswerView next = findNextView(activeView);

        // instanceof doubles as the null check, since findNextView returns null when every other
        // box is correct.
        if (next instanceof ExtensiveAnswerView) {
            // Put the cursor after any text already typed before focusing.
            next.setSelection(next.getText().length());
            next.requestFocus();
            return true;
        } else if (lockActiveView()) {
            if (exhaustedListener != null) {
                exhaustedListener.onExhausted();   // we are out of blanks
            }
            ViewUtils.showKeyboard(activeView);
            return true;
        }
        return false;
    }

    /**
     * Mirror of focusNextAnswer that walks backwards and returns nothing.
     */
    private void focusPreviousAnswer() {
        if (activeView == null) {
            return;
        }
        ExtensiveAnswerView previousView = findPreviousView(activeView);

        if (previousView != null && previousView.getText() != null) {
            previousView.setSelection(previousView.getText().length());
            previousView.requestFocus();
        } else if (lockActiveView()) {
            if (exhaustedListener != null) {
                exhaustedListener.onExhausted();   // we are out of blanks
            }
            ViewUtils.showKeyboard(activeView);
        }
    }

    /**
     * Needs a non-null activeView. A correct box becomes non-focusable and its taps go to the
     * spell click listener; returns whether that happened.
     */
    private boolean lockActiveView() {
        boolean isAnswerCorrect = activeView.checkAnswer();
        if (isAnswerCorrect) {
            activeView.setOnClickListener(spellClickListener);
            activeView.setFocusable(false);
            return true;
        }
        return false;
    }

    /**
     * Layouts are inflated without a parent and stay detached, which is how obtainAnswerLayout
     * recognises them as free. Each box gets the shared listeners, its own input filter and a link
     * back to its host layout.
     */
    private void inflateAnswerViews(int count) {
        for (int i = 0; i < count; i++) {
            AnswerInputLayout layout = (AnswerInputLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_extensive_answer_view, null);

            layout.setErrorEnabled(false);
            layout.setTypeface(typeface);
            layout.setHintAnimationEnabled(false);
            layout.setHintEnabled(false);
            ExtensiveAnswerView answerView = (ExtensiveAnswerView) layout.findViewById(
                    R.id.content);
            answerView.setTypeface(typeface);
            answerView.setOnClickListener(editClickListener);
            answerView.setOnFocusChangeListener(editFocusListener);
            answerView.setOnEditorActionListener(editorActionListener);
            answerView.setOnDeleteListener(deleteListener);
            answerView.setOnUpEventListener(upEventListener);
            answerView.setOnFinishListener(finishListener);

            addInputFilter(answerView);
            answerView.setHost(layout);
            // A box that detects a correct answer moves straight on to the next blank.
            answerView.setOnAnswerCorrectListener(new ExtensiveAnswerView.OnAnswerCorrectListener() {
                @Override
                public void onCorrect() {
                    focusNextAnswer();
                }
            });
            answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            layout.setContent(answerView);
            reusableLayouts.add(layout);
        }
    }

    /**
     * Creates detached spell views styled from settings, or with textSize and black when there are
     * none, and adds them to the pool.
     */
    private void inflateSpellViews(int count) {
        for (int i = 0; i < count; i++) {
            SpellTextView spellView = new SpellTextView(context);
            spellView.setTypeface(typeface);
            if (settings == null) {
                spellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                spellView.setTextColor(Color.BLACK);
            } else {
                spellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.textSize);
                spellView.setTextColor(settings.textColor);
            }
            spellView.setOnClickListener(spellClickListener);
            spellViews.add(spellView);
        }
    }

    private static void logDebug(String message) {
        Log.d("AnswerViewManager", message);
    }

    /**
     * Scans forward, skipping source and correct boxes. The first unanswered box after source
     * wins; otherwise the first one before it, so the search wraps. E.g. A correct, B and D wrong,
     * source C gives D; if D were correct, it gives B. Returns null if no other box is unanswered.
     */
    private ExtensiveAnswerView findNextView(ExtensiveAnswerView source) {
        AnswerInputLayout layout;
        ExtensiveAnswerView fromHead = null;
        ExtensiveAnswerView fromSource = null;
        ExtensiveAnswerView view;
        boolean isSource = false;

        for (int i = 0; i < answerLayouts.size(); i++) {
            layout = answerLayouts.get(i);
            view = layout.getExtensiveAnswerView();
            if (source == view) {
                isSource = true;
                continue;
            }
            if (view.isAnswerCorrect()) {
                continue;
            }
            if (isSource) {
                fromSource = view;
                break;
            }
            if (fromHead == null) {
                fromHead = view;
            }
        }
        return fromSource == null ? fromHead : fromSource;
    }

    /**
     * Same scan run backwards. With A correct, B and D wrong and source C, it gives B; if B were
     * correct, it wraps to D.
     */
    private ExtensiveAnswerView findPreviousView(ExtensiveAnswerView source) {
        AnswerInputLayout layout;
        ExtensiveAnswerView fromHead = null;
        ExtensiveAnswerView fromSource = null;
        ExtensiveAnswerView view;
        boolean isSource = false;

        for (int i = answerLayouts.size() - 1; i >= 0; i--) {
            layout = answerLayouts.get(i);
            view = layout.getExtensiveAnswerView();
            if (source == view) {
                isSource = true;
                continue;
            }
            if (view.isAnswerCorrect()) {
                continue;
            }
            if (isSource) {
                fromSource = view;
                break;
            }
            if (fromHead == null) {
                fromHead = view;
            }
        }
        return fromSource == null ? fromHead : fromSource;
    }

    /**
     * Returns the first pooled layout without a parent, inflating one more when all are attached.
     * The caller must attach it before the next call, or the same layout is handed out again.
     */
    private AnswerInputLayout obtainAnswerLayout() {
        AnswerInputLayout layout = null;

        for (int i = 0; i < reusableLayouts.size(); i++) {
            if (reusableLayouts.get(i).getParent() == null) {
                layout = reusableLayouts.get(i);
                break;
            }
        }

        if (layout == null) {
            inflateAnswerViews(1);
            layout = reusableLayouts.get(reusableLayouts.size() - 1);
        }
        return layout;
    }

    /**
     * Same reuse rule as obtainAnswerLayout, applied to spell views.
     */
    private SpellTextView obtainSpellView() {
        SpellTextView spellView = null;

        for (int i = 0; i < spellViews.size(); i++) {
            if (spellViews.get(i).getParent() == null) {
                spellView = spellViews.get(i);
                break;
            }
        }

        if (spellView == null) {
            inflateSpellViews(1);
            spellView = spellViews.get(spellViews.size() - 1);
        }
        return spellView;
    }

    /**
     * Ids start at a fixed value and rise by one per box, so neighbouring boxes have consecutive
     * ids; createAnswerView relies on this for viewId - 1.
     */
    private int nextViewId() {
        if (answerLayouts.size() == 0) {
            return 37724161;
        }
        return answerLayouts.get(answerLayouts.size() - 1).getExtensiveAnswerView().getId() + 1;
    }

    /**
     * Takes a pooled box for wordToken, sizes it to the word, gives it the next id and links focus
     * in both directions to the previous box. Calls must follow reading order, because
     * answerLayouts order drives navigation.
     */
    public View createAnswerView(WordToken wordToken) {
        AnswerInputLayout layout = obtainAnswerLayout();
        ExtensiveAnswerView answerView = layout.getExtensiveAnswerView();
        answerView.setWord(wordToken);
        // setWord must come first, because measureAnswerWidth measures the word stored in the box.
        answerView.setWidth(measureAnswerWidth(answerView));
        answerView.setTag(wordToken);
        answerView.setSettings(settings);
        int viewId = nextViewId();
        answerView.setId(viewId);

        if (answerLayouts.size() > 0) {
            answerLayouts.get(answerLayouts.size() - 1).setNextFocusDownId(viewId);
            answerLayouts.get(answerLayouts.size() - 1).setNextFocusRightId(viewId);
        }

        // viewId - 1 is the previous box's id; for the first box no current box has that id.
        answerView.setNextFocusLeftId(viewId - 1);
        answerLayouts.add(layout);
        return layout;
    }

    public View createSpellView(TextToken token) {
        SpellTextView view = obtainSpellView();
        view.setText(token.text);
        view.setTag(token);
        return view;
    }

    /**
     * Empties the current lists, detaches every pooled view and returns each box to an empty,
     * focusable, editable state for the next text. Only focusListener is dropped, so a caller must
     * set it again.
     */
    public void reset() {
        answerLayouts.clear();
        wordViews.clear();

        for (SpellTextView spellView : spellViews) {
            if (spellView.getParent() == null) {
                continue;
            }
            // Reapply the default text color, from settings or black, before detaching.
            if (settings != null) {
                spellView.setTextColor(settings.textColor);
            } else {
                spellView.setTextColor(Color.BLACK);
            }
            ((ViewGroup) spellView.getParent()).removeView(spellView);
        }

        for (AnswerInputLayout layout : reusableLayouts) {
            ExtensiveAnswerView answerView = layout.getExtensiveAnswerView();
            // Ids are cleared here and handed out again by createAnswerView, counting from the
            // start value because answerLayouts is now empty.
            answerView.setId(View.NO_ID);

            answerView.clearFocus();
            answerView.setText("");
            answerView.setFocusable(true);
            answerView.setFocusableInTouchMode(true);
            // Undo lockActiveView, which swapped in the spell click listener and turned focus off.
            answerView.setOnClickListener(editClickListener);
            answerView.setFirstCorrectRight(true);

            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout); // detach from parent
            }
            answerView.textChangeSuppressed = false;
        }

        this.focusListener = null;
    }

    /**
     * Posts a show-keyboard call for the first box 200 ms later, without requesting focus; does
     * nothing before any answer view exists.
     */
    public void focusFirstAnswerDelayed() {
        if (this.answerLayouts == null || this.answerLayouts.isEmpty()) {
            return;
        }
        final AnswerInputLayout inputLayout = this.answerLayouts.get(0);
        if (inputLayout == null) {
            return;
        }
        final ExtensiveAnswerView firstAnswer = inputLayout.getExtensiveAnswerView();
        firstAnswer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(firstAnswer);
            }
        }, 200);

    }

    /**
     * Stores the mode and then shows or hides hints on all current boxes at once.
     */
    public void setHintMode(boolean on) {
        hintMode = on;
        if (on) {
            showHints();
        } else {
            hideHints();
        }
    }

    public void setDigitInputListener(OnDigitInputListener listener) {
        this.digitInputListener = listener;
    }

    public void setExhaustedListener(OnAnswersExhaustedListener listener) {
        exhaustedListener = listener;
    }

    public void setFocusListener(OnAnswerFocusListener listener) {
        focusListener = listener;
    }

    public void setWordChosenListener(OnWordChosenListener listener) {
        wordChosenListener = listener;
    }

    /**
     * Text width of the word in the box's paint plus horizontal padding, rounded by adding 0.5
     * before the int cast; e.g. 53.6 px of text and 8 px padding on each side gives (int)(0.5 +
     * 69.6) = 70.
     */
    public int measureAnswerWidth(ExtensiveAnswerView answerView) {
        return (int) (0.5 + answerView
                .getPaint()
                .measureText(answerView.getWord()
                        .text) +
                answerView.getPaddingLeft() +
                answerView.getPaddingRight());
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    public ExtensiveAnswerView getActiveView() {
        return activeView;
    }

    /**
     * A space is measured as the width of "a b" minus that of "ab"; e.g. 42.3 and 37.1 px give
     * (int)(0.5 + 5.2) = 5. Zero is never cached, so a width that rounds to 0 is measured on every
     * call, and each measurement may inflate a spell view through obtainSpellView.
     */
    public int getSpaceWidth() {
        if (spaceWidth == 0) {
            Paint paint = obtainSpellView().getPaint();
            spaceWidth = (int) (0.5 + (paint.measureText("a b") - paint.measureText("ab")));
        }
        return spaceWidth;
    }

    /**
     * Moves on to the next blank, but only once some box has been focused.
     */
    public void onNextKey() {
        if (activeView != null) {
            focusNextAnswer();
        }
    }

    /**
     * Moves to the previous blank, but only once some box has been focused.
     */
    public void onUpEvent() {
        if (activeView != null) {
            focusPreviousAnswer();
        }
    }

    /**
     * Told when a box gains or loses focus, and when a box is tapped for editing (with hasFocus
     * true).
     */
    public interface OnAnswerFocusListener {

        public void onFocusChanged(View view, boolean hasFocus);
    }

    /**
     * Called when moving on finds no other unanswered box and the active box is correct.
     */
    public interface OnAnswersExhaustedListener {

        public void onExhausted();
    }

    /**
     * Receives the text of a tapped word view.
     */
    public static interface OnWordChosenListener {

        public void onWordChosen(String word);
    }

    /**
     * Receives each digit that the input filter removes.
     */
    public static interface OnDigitInputListener {

        public void onDigitInput(char digit);
    }
}
