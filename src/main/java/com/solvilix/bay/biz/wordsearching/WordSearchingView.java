/*
 * Turns plain text into tappable words. setContent stores and shows the text, then splitWords
 * records each run of ASCII letters as a WordSpan with inclusive start and end offsets. When word
 * clicking is enabled, onTouchEvent maps the down and up touch points to character offsets through
 * the text Layout, and a word is chosen only if both land on the same span. The chosen word is
 * redrawn with a HighlightSpan on a fresh copy of the stored content, so at most one word is
 * highlighted, and the listener receives the normalized word. clearSelection puts back the
 * unstyled content.
 */
package com.solvilix.bay.biz.wordsearching;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WordSearchingView extends AppCompatTextView {

    /**
     * Spans in text order, rebuilt by each setContent; wordAt scans them one by one.
     */
    private List<WordSpan> words;
    /**
     * Unstyled text, kept so highlights can be rebuilt from it and removed again by
     * clearSelection.
     */
    private CharSequence content = "";
    /**
     * Span under the last ACTION_DOWN, compared by reference on ACTION_UP.
     */
    private WordSpan pressedWord;
    /**
     * Span currently highlighted; setSelectedEffect skips the redraw when this same span is chosen
     * again.
     */
    private WordSpan selectedWord;

    private boolean wordClickable = false;
    private OnWordClickListener wordClickListener;

    public WordSearchingView(Context context) {
        super(context);
        initWordSearchingView();
    }

    public WordSearchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWordSearchingView();
    }

    private void initWordSearchingView() {
        words = new ArrayList<>();
    }

    public void setContent(CharSequence text) {
        // Resetting first drops the spans, pressed word and selected word of the previous text,
        // because splitWords only appends.
        clear();
        setText(text);
        content = text;
        splitWords();
    }

    /**
     * 设置是否支持点击取词
     */
    public void setWordClickable(boolean clickable) {
        this.wordClickable = clickable;
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.wordClickListener = listener;
    }

    /**
     * The listener is told even when the word is already selected; only the redraw is skipped.
     */
    private void selectWord(WordSpan word) {
        setSelectedEffect(word);
        if (wordClickListener != null) {
            wordClickListener.onWordClick(this, word.text);
        }
        this.selectedWord = word;
    }

    /**
     * A word is a maximal run of a–z or A–Z, so digits also end it. For "Hi there" the padded
     * string ends a word at index 2, giving span (0,1) "Hi", then at index 8, giving (3,7)
     * "there". Empty content yields no spans.
     */
    private void splitWords() {
        // 末尾补一个空格，保证最后一个单词也能被处理到
        String contentStr = content.toString() + " ";

        int start = -1;
        int end = -1;

        for (int i = 0; i < contentStr.length(); i++) {
            char c = contentStr.charAt(i);

            if (start == -1 && isLetter(c)) {
                start = i;
            }
            // 遇到非字母字符（包括单引号）时单词结束
            if (start != -1 && (!isLetter(c) || c == '\'')) {
                end = i;
            }

            if (start != -1 && end != -1 && end >= start) {
                // start -> end 是一个完整的单词
                String word = contentStr.substring(start, end);
                // end 指向单词后一位，这里需要减回去
                end--;
                // end is now the inclusive index of the last letter, which wordAt relies on and
                // setSelectedEffect turns back into an exclusive end with end + 1.
                words.add(new WordSpan(normalizeWord(word), start, end));
                start = -1;
                end = -1;
            }
        }
    }

    /**
     * 去掉首尾的非字母数字字符
     */
    private String normalizeWord(String word) {
        // Trims whitespace, then drops at most one character that is neither letter nor digit from
        // each end; blank input returns an empty string.
        if (StringUtils.isNotBlank(word)) {
            word = word.trim();
            if (!isWordChar(word.charAt(0))) {
                word = word.substring(1, word.length());
            }
            if (!isWordChar(word.charAt(word.length() - 1))) {
                word = word.substring(0, word.length() - 1);
            }
            return word;
        }
        return "";
    }

    private boolean isWordChar(char c) {
        return isLetter(c) || (c >= '0' && c <= '9');
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不支持取词时直接返回默认处理
        if (!wordClickable) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the text gives offset -1, which matches no span, so pressedWord
                // becomes null.
                pressedWord = wordAt(offsetAt(x, y));
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedWord = null;
                break;
            case MotionEvent.ACTION_UP:
                WordSpan word = wordAt(offsetAt(x, y));
                // Reference comparison: pressing one word and releasing on another word or on
                // blank space selects nothing.
                if (pressedWord == word && word != null) {
                    selectWord(word);
                    pressedWord = null;
                } else {
                    pressedWord = null;
                }
                break;
        }
        // Returning true, including on ACTION_DOWN, is what keeps the later ACTION_UP of the
        // gesture coming to this view.
        return true;
    }

    private WordSpan wordAt(int offset) {
        for (WordSpan word : words) {
            if (offset >= word.start && offset <= word.end) {
                return word;
            }
        }
        return null;
    }

    /**
     * Removes total padding and adds scroll to turn view coordinates into layout coordinates, then
     * takes the line at y and the nearest character offset on it; returns -1 before layout or
     * outside the laid-out text.
     */
    private int offsetAt(float x, float y) {
        Layout layout = getLayout();
        if (layout != null) {
            x = x - getTotalPaddingLeft() + getScrollX();
            y = y - getTotalPaddingTop() + getScrollY();
            if (x >= 0 && x <= layout.getWidth() && y >= 0 && y <= layout.getHeight()) {
                int line = layout.getLineForVertical((int) y);
                return layout.getOffsetForHorizontal(line, x);
            }
        }
        return -1;
    }

    private void setSelectedEffect(WordSpan word) {
        if (word == null || word == selectedWord) return;
        if (!StringUtils.isNotBlank(content.toString())) return;
        // Building from the stored content rather than the current text discards any earlier
        // highlight.
        SpannableString builder = new SpannableString(content);
        int start = word.start;
        int end = word.end;

        int color = getResources().getColor(R.color.color_2ba_green_186_green);
        // WordSpan.end is inclusive, hence end + 1 as the exclusive end of the span.
        builder.setSpan(new HighlightSpan(color), start, end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(builder, BufferType.SPANNABLE);
    }

    /**
     * Leaves the shown text as it is; setContent sets the new text right after calling this.
     */
    public void clear() {
        content = "";
        words.clear();
        pressedWord = null;
        selectedWord = null;
    }

    /**
     * 取消选中的单词: 去掉高亮, 内容不变
     */
    public void clearSelection() {
        if (selectedWord == null) return;
        selectedWord = null;
        setText(content);
    }

    private boolean isLetter(char letter) {
        return (letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z');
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

    public interface OnWordClickListener {
        void onWordClick(View view, String word);
    }

    /**
     *  点击选中单词后的高亮效果
     */
    public class HighlightSpan extends ReplacementSpan {

        private int color;

        public HighlightSpan(int color) { // color 是颜色的ARGB值
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start,
                           int end, Paint.FontMetricsInt fm) {
            // Reports the plain measured width of the covered text and fills fm with the paint's
            // own metrics, so a highlighted word takes the same room and line height as unstyled
            // text.
            float d = paint.measureText(text, start, end); // 字符宽度
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) d;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            Paint p = new Paint();
            p.setColor(color); //背景色

            // The background runs 2 px above the ascent and below the baseline's descent and 2 px
            // past each side, with a 5 px corner radius; the text is then drawn over it in white.
            top = (int) (y + paint.ascent() - 2);
            bottom = (int) (y + paint.descent() + 2);
            RectF rect = new RectF(x - 2, top, x + (int) paint.measureText(text, start, end) + 2, bottom);
            canvas.drawRoundRect(rect, 5, 5, p);

            // 文字为白色
            paint.setColor(Color.WHITE);
            canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);
        }
    }

}
