/*
 * Text view that splits its content into words of ASCII letters and lets a tap pick one: touch
 * down and up over the same word highlights it with a rounded background span and passes the word
 * to the listener. setContentInternal resets state and re-splits, and clearSelection restores
 * plain text.
 */
package com.talvobex.speaking.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.solvilix.listen.R;

public class WordSelectionView extends AppCompatTextView {

    private CharSequence content = "";
    private boolean wordSelectable = false;
    private WordSpan pressedWord;
    private WordSpan selectedWord;
    private List<WordSpan> words = new ArrayList<>();
    private OnWordSelectedListener listener;
    private int selectedTextColor = 0;


    private RoundBackgroundSpan selectedSpan;

    public WordSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int selectedBgDefaultColor = getResources().getColor(
                R.color.color_2ba_green_186_green);
        TypedArray ta = null;
        int selectedColor;
        try {
            // Attributes default to the green colour resource and white; the TypedArray is
            // recycled in finally even if reading fails.
            ta = context.obtainStyledAttributes(attrs, R.styleable.SpeakingWordSelectionView);
            selectedColor = ta.getColor(R.styleable.SpeakingWordSelectionView_speakingSelectedBgColor,
                    selectedBgDefaultColor);
            selectedTextColor = ta.getColor(R.styleable.SpeakingWordSelectionView_speakingSelectedTextColor,
                    Color.WHITE);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        selectedSpan = new RoundBackgroundSpan(selectedColor);
    }

    /**
     * Linear scan returning the first word whose inclusive range holds pos; a pos of -1 from
     * offsetAt matches none, since every start is at least 0.
     */
    private WordSpan findWordAt(int pos) {
        for (WordSpan word : words) {
            if (pos >= word.start && pos <= word.end) {
                return word;
            }
        }
        return null;
    }

    private int offsetAt(float x, float y) {
        Layout layout = getLayout();
        // Turns view coordinates into layout coordinates by removing padding and adding scroll; a
        // point outside the layout box, or no layout yet, gives -1.
        x = x - getTotalPaddingLeft() + getScrollX();
        y = y - getTotalPaddingTop() + getScrollY();
        if (layout != null && x >= 0 && x <= layout.getWidth() && y >= 0 && y <= layout.getHeight()) {
            int line = layout.getLineForVertical((int) y);
            return layout.getOffsetForHorizontal(line, x);
        }
        return -1;
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    private void splitWords() {
        // The trailing space closes a word that ends the content; it lies past the content's last
        // character, so the indices found still fit content.
        String cont = content.toString() + " ";
        int s = -1;
        int e = -1;
        for (int i = 0; i < cont.length(); i++) {
            char c = cont.charAt(i);
            if (s == -1 && isLetter(c)) {
                s = i;
            }
            if (s != -1 && (!isLetter(c) || c == '\'')) {
                e = i;
            }
            if (s != -1 && e != -1 && e >= s) {
                    String word = cont.substring(s, e);
                    // Stored end is e - 1, the last letter, making ranges inclusive.
                    words.add(new WordSpan(trimWord(word), s, e - 1));
                s = -1;
                e = -1;
            }
        }
    }

    /**
     * ASCII only, so accented or non-Latin letters never start a word and end any word they
     * follow.
     */
    private boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private boolean isWordChar(char c) {
        return isLetter(c) || (c >= '0' && c <= '9');
    }

    private void selectWord(WordSpan word) {
        // The highlight is applied before selectedWord is updated, because setSelectedEffect skips
        // a word equal to the current selection; the listener is still told on a repeated tap.
        setSelectedEffect(word);
        if (listener != null) {
            listener.onWordSelected(this, word.text);
        }
        selectedWord = word;
    }

    private String trimWord(String word) {
        if (StringUtils.isNotBlank(word)) {
            word = word.trim();
            // After trimming, at most one character that is not a letter or digit is removed from
            // each end, e.g. "(hi)" becomes "hi".
            if (!isWordChar(word.charAt(0))) {
                word = word.substring(1, word.length());
            }
            if (!isWordChar(word.charAt(word.length() - 1))) {
                word = word.substring(0, word.length() - 1);
            }
            return word;
        } else {
            return "";
        }
    }

    private void setSelectedEffect(WordSpan word) {
        if (word == null || word == selectedWord || StringUtils.isBlank(this.content.toString())) {
            return;
        }
        // A fresh SpannableString from the plain content drops any earlier highlight, so at most
        // one word is marked; end + 1 turns the inclusive word end into setSpan's exclusive end.
        SpannableString selectedText = new SpannableString(content);
        selectedText.setSpan(selectedSpan, word.start, word.end + 1, 17);
        setText(selectedText, BufferType.SPANNABLE);
    }

    public void clearSelection() {
        // Clearing selectedWord lets the same word be highlighted again on the next tap.
        setText(content);
        selectedWord = null;
    }

    /**
     * Clears state only; the displayed text is left as it is.
     */
    public void reset() {
        this.content = "";
        this.words.clear();
        this.pressedWord = null;
        this.selectedWord = null;
    }

    public void setContentInternal(CharSequence content, boolean supportWordSelection) {
        reset();
        setText(content);
        this.content = content;
        if (supportWordSelection) {
            splitWords();
        }
        setWordSelectable(supportWordSelection);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!wordSelectable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // When selectable, every event is consumed by returning true, so the base class never
        // handles touches; a selection needs down and up on the same WordSpan object, and moves
        // are ignored.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int downPos = offsetAt(x, y);
                pressedWord = findWordAt(downPos);
                break;
            case MotionEvent.ACTION_UP:
                int upPos = offsetAt(x, y);
                WordSpan word = findWordAt(upPos);
                if (pressedWord == word && word != null) {
                    selectWord(word);
                    pressedWord = null;
                } else {
                    pressedWord = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedWord = null;
                break;
        }
        return true;
    }

    public void setContent(CharSequence content) {
        setContentInternal(content, true);
    }

    public void setWordSelectable(boolean wordSelectable) {
        this.wordSelectable = wordSelectable;
    }

    public interface OnWordSelectedListener {
        void onWordSelected(WordSelectionView selectionView, String word);
    }

    private class WordSpan {
        String text;
        int start;
        int end;

        public WordSpan(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }
    }

    public class RoundBackgroundSpan extends ReplacementSpan {
        private int color;

        public RoundBackgroundSpan(int color) {
            this.color = color;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint paint1 = new Paint();
            paint1.setColor(color);
            float marginVertical = 4f;
            float marginHorizontal = 4f;
            // The rectangle spans from ascent to descent around baseline y, grown by 4 on each
            // side, with corners of radius 8; the text is then redrawn over it in
            // selectedTextColor.
            int pyHeight = (int) (paint.descent() + y + marginVertical);
            int pyTop = (int) (paint.ascent() + y - marginVertical);
            int pxWidth = (int) paint.measureText(text, start, end);
            canvas.drawRoundRect(new RectF(x - marginHorizontal, pyTop, x + marginHorizontal + pxWidth, pyHeight), 8, 8, paint1);
            String word = text.subSequence(start, end).toString();
            paint.setColor(selectedTextColor);
            canvas.drawText(word, x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports only the text width, so the 4-pixel side margins draw past the span, and fm
            // is left unchanged so line height stays the same.
            return (int) paint.measureText(text, start, end);
        }
    }

}
