/*
 * Single-line text field in which the user types one expected word, held as a WordToken. A text
 * watcher fills in punctuation that follows the typed prefix. It also recolors the field depending
 * on whether the input equals the word, is a prefix of it, or departs from it, ignoring case, and
 * it notifies a listener on an exact match. A wrapped input connection watches backspace on an
 * empty field and moves focus to the AnswerView on the left. The field stays disabled until
 * setWord supplies a word, and submitAnswer and isAnswerCorrect need that word.
 */
package com.solvilix.listen.common.content;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.solvilix.listen.R;

import text.layout.WordToken;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class AnswerView extends EditText {

    private Context context;

    private WordToken word;

    /**
     * Only stored and returned; this class does not act on it.
     */
    private boolean firstCorrectRight = true;

    /**
     * Length before the current edit, captured in beforeTextChanged so that onTextChanged can tell
     * growth (typing) from deletion.
     */
    private int lastTextLength = 0;
    /**
     * Backspace timing state: -1 means nothing pending, -2 means the field just gained focus while
     * empty, and any other value is the event time of the last backspace release on the empty
     * field.
     */
    private long lastBackspaceTime = -1;

    /**
     * True while the next text change comes from code; that change skips the correct-answer
     * listener, and every afterTextChanged clears the flag.
     */
    private boolean initialText = true;

    private OnAnswerCorrectListener answerCorrectListener;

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
                // Case-insensitive prefix check on the trimmed input; auto-fill runs only while
                // the input still matches the start of the word.
                if (wordWtring.toLowerCase(Locale.US).startsWith(answer.toLowerCase(Locale.US))) {
                    // Runs only when the text grew and the word has characters left, so deleting
                    // back over punctuation does not re-add it at once.
                    if (lastTextLength < s.toString().length() && word.text.length() > s.toString().length()) {
                        // fill in the non-letter characters that follow the typed part
                        for (int i = s.length(); i < word.text.length(); i++) {
                            // Example: word "don't", input "don": i=3 is an apostrophe, so the
                            // text becomes "don'" with the cursor after it; i=4 is 't', a letter,
                            // so the loop stops.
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
                // Three outcomes on the lowercased, trimmed text: equal gives the correct style, a
                // proper prefix gives the normal style, and anything else gives the wrong style.
                if (wordString.startsWith(answer)) {
                    if (wordString.equals(answer)) {
                        showCorrect();
                    } else {
                        showNormal();
                    }
                } else {
                    showWrong();
                }

                // An exact match is reported unless this change came from code (initialText), such
                // as the canonical spelling set by submitAnswer.
                if (StringUtils.equals(answer, wordString)) {
                    if (!initialText) {
                        if (answerCorrectListener != null) {
                            answerCorrectListener.onCorrect();
                        }
                    }
                }
            } else {
                // A null word or empty text resets to the normal style.
                showNormal();
            }
            initialText = false;
        }
    };

    /**
     * Only ASCII letters count, so digits, spaces, apostrophes, hyphens and accented letters are
     * all treated as fill-in characters.
     */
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
     * Green text on a transparent background, applied after a correct submission.
     */
    private void resetStyle() {
        setTextColor(context.getResources().getColor(R.color.color_3c9_green));
        setBackgroundResource(android.R.color.transparent);
    }

    private void showCorrect() {
        setTextColor(context.getResources().getColor(R.color.color_3c9_green));
        setBackgroundResource(R.drawable.bg_review_right);
    }

    private void showWrong() {
        // Makes the field focusable by keys and touch again, so the answer can be edited.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTextColor(context.getResources().getColor(R.color.color_e48_pink));
        setBackgroundResource(R.drawable.bg_review_wrong);
    }

    /**
     * A correct answer raises initialText before replacing the input with the word's own spelling,
     * so the watcher does not fire the listener, and then resets the style; it returns true. Any
     * other input gets the wrong style and returns false. setWord must have been called.
     */
    public boolean submitAnswer() {
        if (isAnswerCorrect()) {
            initialText = true;
            setText(word.getText());
            resetStyle();
            return true;
        } else {
            showWrong();
        }
        return false;
    }

    public boolean isAnswerCorrect() {
        // Trimmed, case-insensitive equality: " Hello " matches "hello".
        if (getText().toString().trim().equalsIgnoreCase(word.getText())) {
            return true;
        }

        return false;
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        addTextChangedListener(textWatcher);
        // Disabled until setWord; this is the View.OnFocusChangeListener overload, so the internal
        // listener is installed and forwards to any FocusChangeListener set later.
        setEnabled(false);
        setSingleLine();
        setOnFocusChangeListener(internalFocusListener);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the platform connection so backspace key events pass through
        // AnswerBackspaceConnection; a null connection stays null.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            return new AnswerBackspaceConnection(connection, true);
        }
        return null;
    }

    public void setFirstCorrectRight(boolean firstCorrectRight) {
        this.firstCorrectRight = firstCorrectRight;
    }

    public void setOnAnswerCorrectListener(OnAnswerCorrectListener onAnswerCorrectListener) {
        this.answerCorrectListener = onAnswerCorrectListener;
    }

    public interface OnAnswerCorrectListener {
        void onCorrect();
    }

    /**
     * Overload for this class's own listener type; the View listener stays the internal one, which
     * forwards here.
     */
    public void setOnFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    FocusChangeListener focusChangeListener;

    interface FocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * Clears the input, enables the field and applies the normal style; call it before typing or
     * submitAnswer.
     */
    public void setWord(WordToken word) {
        this.word = word;
        setText("");
        setEnabled(true);
        showNormal();
    }

    public void showNormal() {
        setTextColor(context.getResources().getColor(R.color.color_base_text1));
        setBackgroundResource(R.drawable.bg_review_test);
    }

    private View.OnFocusChangeListener internalFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }

            // Gaining focus while empty arms -2, so the first backspace release moves focus left
            // without waiting.
            if (hasFocus && getText().length() == 0) {
                // initialize our state
                lastBackspaceTime = -2;
            }
        }
    };

    private class AnswerBackspaceConnection extends InputConnectionWrapper {
        public AnswerBackspaceConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            return super.finishComposingText();
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // getText() here is the enclosing view's whole text. A press on empty text is
            // swallowed and the timer left as is; with text present, the timer is cleared.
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
                    // Focus moves left when the field was just focused empty (-2), or when the
                    // previous empty-field release is more than 150 ms old; otherwise this
                    // release's time is stored. Example: releases at 1000, 1100 and 1400 ms store
                    // 1000, then store 1100 (100 ms gap), then move focus (300 ms gap).
                    long timeDiff = Math.abs(lastBackspaceTime - event.getEventTime());
                    if (lastBackspaceTime != -1 && timeDiff > 150 || lastBackspaceTime == -2) {
                        View previousView = focusSearch(FOCUS_LEFT);

                        // Focus moves only to another AnswerView, with its cursor placed at the
                        // end; if none is found, the timer keeps its value.
                        if (previousView != null && previousView instanceof AnswerView) {
                            AnswerView textView = (AnswerView) previousView;
                            textView.requestFocus();
                            textView.setSelection(textView.getText().length());
                            lastBackspaceTime = -1;
                        }

                    } else {
                        lastBackspaceTime = event.getEventTime();
                    }


                    // A backspace release on the empty field is never passed to the wrapped
                    // connection.
                    return false;
                } else {
                    lastBackspaceTime = -1;
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
