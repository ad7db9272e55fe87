/*
 * Single-line Material text field for typing one expected word, paired with an AnswerInputLayout
 * host whose hint can reveal the word. A text watcher auto-fills punctuation after a matching
 * prefix and moves the field among numbered states, each with its own color, strike-through and
 * host hint: 1 wrong, 2 typed match, 3 neutral, 4 confirmed correct. Entering states 2 and 4 calls
 * the finish listener. checkAnswer confirms or marks the current input. Backspace on an empty
 * field and the D-pad up key are handed to the delete and up-event listeners. The host, finish,
 * delete and up-event listeners must be set before use, since these paths call them directly.
 */
package com.solvilix.listen.common.content;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.solvilix.listen.R;

import app.listen.setting.OldVersionExperiment;
import text.layout.TextAppearance;
import text.layout.WordToken;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ExtensiveAnswerView extends TextInputEditText {

    private Context context;

    /**
     * The expected word; null until setWord, and checkAnswer and isAnswerCorrect need it.
     */
    private WordToken word;

    private boolean firstCorrectRight = true;

    /**
     * Length before the current edit, so onTextChanged can tell typing from deletion.
     */
    private int lastTextLength = 0;
    /**
     * -1 means nothing pending, -2 means just focused while empty, and any other value is the time
     * of the last empty-field backspace release.
     */
    private long lastBackspaceTime = -1;

    /**
     * Marks the next text change as code-driven; afterTextChanged skips the partial style and the
     * listener for it, then clears the flag.
     */
    private boolean initialText = true;

    private OnAnswerCorrectListener answerCorrectListener;
    private OnFinishListener finishListener;

    public boolean textChangeSuppressed = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastTextLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (word != null && s.length() > 0) {
                String answer = s.toString().trim();
                String wordWtring = word.getText();
                if (wordWtring.toLowerCase(Locale.US).startsWith(answer.toLowerCase(Locale.US))) {
                    // Punctuation auto-fill runs only when the text grew and matches a proper
                    // prefix; "don" for "don't" becomes "don'" with the cursor after the
                    // apostrophe.
                    if (lastTextLength < s.toString().length() && word.text.length() > s.toString().length()) {
                        // fill in the non-letter characters that follow the typed part
                        for (int i = s.length(); i < word.text.length(); i++) {
                            if (!isLatinLetter(word.text.charAt(i))) {
                                setText(word.text.subSequence(0, i + 1));
                                setSelection(i + 1);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (word != null && s.length() > 0) {
                String answer = s.toString().trim();
                answer = answer.toLowerCase(Locale.US);
                String wordString = word.getText().toLowerCase(Locale.US);
                if (wordString.startsWith(answer)) {
                    if (wordString.equals(answer)) {
                        // A typed exact match goes to state 2; a code-driven one, like
                        // checkAnswer's setText, leaves styling to the caller.
                        if (!initialText) {
                            showPartial();
                        }
                    } else {
                        showNeutral();
                    }
                } else {
                    // Any input that is not a case-insensitive prefix of the word gets the wrong
                    // style without strike-through.
                    showWrong();
                }

                // The listener fires on an exact match only for typed changes.
                if (StringUtils.equals(answer, wordString)) {
                    if (!initialText) {
                        if (answerCorrectListener != null) {
                            answerCorrectListener.onCorrect();
                        }
                    }
                }
            } else {
                // A null word or empty text returns to neutral and clears the host hint.
                showNeutral();
            }
            initialText = false;
        }
    };

    private boolean isLatinLetter(char ch) {
        return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
    }

    public boolean getFirstCorrectRight() {
        return firstCorrectRight;
    }

    public WordToken getWord() {
        return word;
    }

    /**
     * Correct input raises initialText before setText, so the watcher neither applies state 2 nor
     * fires listeners, and showCorrect then sets state 4 and calls onFinish. Empty input goes
     * neutral. Any other input gets the wrong style. Returns true only in the correct case.
     */
    public boolean checkAnswer() {
        if (isAnswerCorrect()) {
            initialText = true;
            setText(word.getText());
            showCorrect();
            return true;
        } else if (TextUtils.isEmpty(getText())) {
            showNeutral();
        } else {
            // withHint equals !isOld && isHintEnabled: strike-through appears only when the
            // experiment flag is off and the host hint is enabled.
            applyWrongStyle(!(OldVersionExperiment.isOld(context) || !host.isHintEnabled()));
        }
        return false;
    }

    private void showCorrect() {
        state = 4;
        host.setHint("");
        // Clears any strike-through left by the wrong style.
        setPaintFlags(getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
        if (settings != null){
            // Uses the TextAppearance color when set, otherwise the resource color.
            setTextColor(settings.linkTextColor);
        } else {
            setTextColor(context.getResources().getColor(R.color.color_28bea0));
        }
        setBackgroundResource(R.drawable.selection_extensive_answer_background);

        // The finish listener must be set, because it is called directly.
        finishListener.onFinish(this);
    }

    private void showWrong() {
        applyWrongStyle(false);
    }

    private void applyWrongStyle(boolean withHint) {
        state = 1;
        // The host shows the expected word as its hint only when the hint is enabled and this
        // field is unfocused; otherwise the hint is cleared.
        host.setHint(host.isHintEnabled() && !isFocused() ? word.getText() : "");
        if (withHint) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (settings != null){
            setTextColor(settings.hintTextColor);
        } else {
            setTextColor(context.getResources().getColor(R.color.color_f17e7e));
        }
        setBackgroundResource(R.drawable.selection_extensive_answer_background);
    }

    /**
     * State 2 while typing an exact match; always uses the resource color, ignores settings, and
     * notifies the finish listener.
     */
    private void showPartial() {
        state = 2;
        host.setHint("");
        setPaintFlags(getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
        setTextColor(context.getResources().getColor(R.color.color_28bea0));
        setBackgroundResource(R.drawable.selection_extensive_answer_background);

        finishListener.onFinish(this);
    }

    /**
     * State 3: default look after setWord, empty input or a proper prefix; also public for
     * callers.
     */
    public void showNeutral() {
        state = 3;
        host.setHint("");
        setPaintFlags(getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
        if (settings != null){
            setTextColor(settings.linkTextColor);
        } else {
            setTextColor(context.getResources().getColor(R.color.color_28bea0));
        }
        setBackgroundResource(R.drawable.selection_extensive_answer_background);
    }

    public boolean isAnswerCorrect() {
        // Trimmed, case-insensitive equality, so " Hello " matches "hello".
        if (getText().toString().trim().equalsIgnoreCase(word.getText())) {
            return true;
        }

        return false;
    }

    /**
     * Used by every styling method, including setWord's showNeutral, so it must be set first.
     */
    private AnswerInputLayout host;

    public AnswerInputLayout getHost() {
        return host;
    }

    public void setHost(AnswerInputLayout host) {
        this.host = host;
    }

    private OnDeleteListener deleteListener;
    private OnUpEventListener upEventListener;

    public ExtensiveAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Disabled until setWord; the View overload installs the internal focus listener.
        setEnabled(false);
        setSingleLine();
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(internalFocusListener);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the connection so backspace key events reach ExtensiveBackspaceConnection; a null
        // connection stays null.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            return new ExtensiveBackspaceConnection(connection, true);
        }
        return null;
    }

    public void setFirstCorrectRight(boolean firstCorrectRight) {
        this.firstCorrectRight = firstCorrectRight;
    }

    public void setOnAnswerCorrectListener(OnAnswerCorrectListener onAnswerCorrectListener) {
        this.answerCorrectListener = onAnswerCorrectListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        deleteListener = onDeleteListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        finishListener = onFinishListener;
    }

    public void setOnUpEventListener(OnUpEventListener onUpEventLIstener) {
        upEventListener = onUpEventLIstener;
    }

    public interface OnUpEventListener {
        void onUpEvent();
    }

    public interface OnDeleteListener {
        boolean onDelete(View view);
    }

    public interface OnAnswerCorrectListener {
        void onCorrect();
    }

    public interface OnFinishListener {
        void onFinish(ExtensiveAnswerView v);
    }

    /**
     * Sets the forwarded listener only; the View listener stays internal.
     */
    public void setOnFocusChangeListener(ExtensiveFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    ExtensiveFocusChangeListener focusChangeListener;

    interface ExtensiveFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * Clears the input, enables the field and shows neutral; the host must already be set.
     */
    public void setWord(WordToken word) {
        this.word = word;
        setText("");
        setEnabled(true);
        showNeutral();
    }

    private View.OnFocusChangeListener internalFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }

            // An empty field gaining focus arms -2, so the first backspace release acts
            // immediately.
            if (hasFocus && getText().length() == 0) {
                // initialize our state
                lastBackspaceTime = -2;
            }
        }
    };

    private class ExtensiveBackspaceConnection extends InputConnectionWrapper {
        public ExtensiveBackspaceConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            return super.finishComposingText();
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // getText() is the enclosing view's whole text; a press on empty text is swallowed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                CharSequence textFromCursorPos = getText();
                if (textFromCursorPos.length() == 0) {
                    return false;
                } else {
                    lastBackspaceTime = -1;
                }
            }
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                CharSequence textFromCursorPos = getText();
                if (textFromCursorPos.length() == 0) {
                    long timeDiff = Math.abs(lastBackspaceTime - event.getEventTime());
                    // Same 150 ms timing as AnswerView, but the move is delegated. The timer is
                    // cleared only when onDelete returns true; otherwise it keeps -2 or the old
                    // time, and a later release can retry.
                    if (lastBackspaceTime != -1 && timeDiff > 150 || lastBackspaceTime == -2) {
                        if (deleteListener.onDelete(ExtensiveAnswerView.this)) {
                            lastBackspaceTime = -1;
                        }
                    } else {
                        lastBackspaceTime = event.getEventTime();
                    }


                    // A backspace release on the empty field never reaches the wrapped connection.
                    return false;
                } else {
                    lastBackspaceTime = -1;
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * 0 until the first styling call, then 1 wrong, 2 typed match, 3 neutral, 4 confirmed correct.
     */
    private int state = 0;

    public int getState() {
        return state;
    }

    /**
     * Optional colors; when null, the styles fall back to resource colors.
     */
    private TextAppearance settings;
    public void setSettings(TextAppearance settings) {
        this.settings = settings;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad up is always consumed, so default handling is skipped, and each press notifies
        // upEventListener, which must be set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                upEventListener.onUpEvent();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    @Override
    public String toString() {
        // Shows only the word, for logging.
        return "ExtensiveAnswerView{" +
                "mWord=" + word +
                '}';
    }
}
