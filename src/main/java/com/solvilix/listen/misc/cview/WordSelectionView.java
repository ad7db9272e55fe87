/*
 * Shows text in a LineForegroundTextView and turns taps and long presses into word and phrase
 * selections. Setting content splits it into letter-only word ranges, and callers may also supply
 * phrase segments plus a map from each segment's translation to all segments of that phrase. A
 * GestureDetector maps each touch to a character offset in the layout, then to a word range or
 * phrase group, highlights it with rounded background spans and reports it to a
 * WordSelectionListener.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.grammy.model.TextSegment;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class WordSelectionView extends LineForegroundTextView {

  /**
   * Phrase segments from the caller, scanned in order of start offset by findWordAt; may be null.
   */
  private List<TextSegment> cells;

  private CharSequence content = "";

  /**
   * Maps a segment's translation to every segment of that phrase, so a long press can highlight
   * the whole phrase.
   */
  private Map<String, List<TextSegment>> cellsByWord;

  private WordSelectionListener listener;

  private final GestureDetector gestureDetector;

  private boolean wordSelectable = true; //单词是否可以被选中

  private boolean selectedEffectEnabled = true; //选中效果是否开启

  /**
   * Text of the phrase last chosen by long press; choosing a phrase clears selectedCell and
   * choosing a single word clears this, so at most one of the two is set.
   */
  private String selectedWord;

  private TextSegment selectedCell;

  /**
   * 所有单词的TextSegment
   * */
  private final List<TextSegment> allCells = new ArrayList<>();

  private RoundBackgroundSpan selectedSpan;

  /**
   * Pixels subtracted from each touch x before it is mapped to a character offset; with 20, a tap
   * at x 15 becomes -5 and falls outside the layout.
   */
  public int horizontalOffset = 0;

  /**
   * 默认为false，单击后会回调WordSelectionListener的taped函数
   * 设置为true，会被点击状态，此时需要设置WordSelectionListener监听
   * */
  private boolean clickedSelectionEnabled = false;

  public WordSelectionView(Context context) {
    this(context, null);
  }

  public WordSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Without a listener the tap is not consumed and nothing is highlighted.
        if (listener == null) {
          return false;
        }
        int offset = getOffsetAt(x, y);
        TextSegment cell = findCellAt(offset);
        if (cell != null) {
          // In the default mode a tap only notifies the listener; the highlight and the same-word
          // check apply only when clicked selection is on.
          if (!clickedSelectionEnabled) {
            listener.onWordTapped(WordSelectionView.this, cell.text);
          } else {
            handleWordClick(cell, false);
          }
        } else {
          listener.onBlankTapped(WordSelectionView.this);
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        log("onLongPress");
        float x = e.getX();
        float y = e.getY();
        int offset = getOffsetAt(x, y);
        // Long press prefers a phrase group; if no group, key or list is found it falls back to
        // highlighting the single word under the finger.
        Pair<String, List<TextSegment>> word = findWordAt(offset);
        if (word == null) {
          handleWordClick(findCellAt(offset), true);
        } else {
          if (TextUtils.isEmpty(word.first) || word.second == null || word.second.isEmpty()) {
            handleWordClick(findCellAt(offset), true);
          } else {
            selectWordGroup(word.first, word.second);
          }
        }
      }

      @Override
      public boolean onDown(MotionEvent e) {
        log("onDown");
        return true;
      }
    });
    // Built once per view; its color is used for each highlight span that is set.
    int roundColor = getResources().getColor(R.color.color_2ba_green_186_green);
    selectedSpan = new RoundBackgroundSpan(roundColor);
  }

  private TextSegment findCellAt(int offset) {
    log("findCellByOffset");
    for (TextSegment cell : allCells) {
      if (cell.contains(offset)) {
        return cell;
      }
    }
    return null;
  }

  /**
   * Walks cells in order and stops at the first one starting past the offset, so cells must be
   * sorted by start; the first containing cell's translation keys the group lookup, whose result
   * may be null.
   */
  private Pair<String, List<TextSegment>> findWordAt(int offset) {
    if (cells == null || cells.isEmpty()) {
      return null;
    }
    for (TextSegment cell : cells) {
      if (cell.start > offset) {
        break;
      }
      if (!cell.contains(offset)) {
        continue;
      }
      if (cellsByWord == null || cellsByWord.isEmpty()) {
        return null;
      }
      String word = cell.translation;
      return new Pair<>(word, cellsByWord.get(word));
    }
    return null;
  }

  public WordSelectionListener getOnWordSelectedListener() {
    return listener;
  }

  /**
   * Returns -1 before a layout exists or when the shifted point lies outside the layout's width
   * and height; otherwise the offset nearest x on the line at y.
   */
  private int getOffsetAt(float x, float y) {
    x -= horizontalOffset;
    int offset = -1;
    Layout layout = getLayout();
    if (layout == null) {
      return -1;
    }
    if (x >= 0 && x <= layout.getWidth() && y >= 0 && y <= layout.getHeight()) {
      int line = layout.getLineForVertical((int) y);
      offset = layout.getOffsetForHorizontal(line, x);
    }
    return offset;
  }

  private void handleWordClick(TextSegment cell, boolean isLongClick) {
    // Comparing by reference makes a repeated tap on the current word a no-op, so the listener
    // hears about it once.
    if (cell == null || cell == selectedCell) {
      return;
    }
    selectedCell = cell;
    // Clearing the phrase lets the same phrase be chosen again later by long press.
    selectedWord = null;

    log("onWordClicked");

    if (selectedEffectEnabled) {
      setSelectedEffect(cell);
    }

    if (listener == null) {
      return;
    }
    if (isLongClick) {
      listener.onWordLongPressed(this, cell.text);
    } else {
      listener.onWordTapped(this, cell.text);
    }
  }

  private void log(String s) {
    Logger.log("WordSelectionView", s);
  }

  private boolean isLetter(char c) {
    return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
  }

  private void setSelectedEffect(TextSegment cell) {
    List<TextSegment> group = new ArrayList<>();
    group.add(cell);
    setSelectedEffect(group);
  }

  private void selectWordGroup(@NonNull String word, @NonNull List<TextSegment> group) {
    // Phrases are compared by text, so long pressing another segment of the phrase already
    // selected does nothing.
    if (TextUtils.equals(word, selectedWord)) { // same text, do nothing
      return;
    }
    selectedWord = word;
    selectedCell = null;

    if (selectedEffectEnabled) {
      setSelectedEffect(group);
    }

    if (listener != null) {
      listener.onPhraseSelected(this, word);
    }
  }

  private boolean isWordChar(char c) {
    return isLetter(c) || c >= '0' && c <= '9';
  }

  /**
   * Trims, then drops at most one character that is neither letter nor digit from each end, e.g.
   * "(hi)" becomes "hi".
   */
  private String stripPunctuation(String word) {
    if (TextUtils.isEmpty(word)) {
      return "";
    }
    word = word.trim();
    if (!isWordChar(word.charAt(0))) {
      word = word.substring(1, word.length());
    }
    int length = word.length();
    if (!isWordChar(word.charAt(length - 1))) {
      word = word.substring(0, length - 1);
    }
    return word;
  }

  /**
   * Builds allCells from runs of ASCII letters; any other character, an apostrophe included, ends
   * a word, and the appended space closes a word that reaches the end. For "Hi, it's" this gives
   * Hi at 0..1, it at 4..5 and s at 7..7.
   */
  private void splitWords() {
    String temp = content.toString() + " ";
    int start = -1;
    int end = -1;
    for (int i = 0; i < temp.length(); i++) {
      char c = temp.charAt(i);
      if (start == -1 && isLetter(c)) {
        start = i;
      }
      if (start != -1 && (!isLetter(c) || c == '\'')) {
        end = i;
      }
      if (start != -1 && end != -1 && end >= start) { // got a word
        String word = temp.substring(start, end);
        word = stripPunctuation(word);
        // end - 1 stores the index of the last letter; setSelectedEffect adds the 1 back when it
        // sets the span.
        allCells.add(new TextSegment(word, null, start, end - 1));
        start = -1;
        end = -1;
      }
    }
  }

  /**
   * *
   *
   * 重写ontouch方法对实现选词很关键
   *
   * @param event
   * @return boolean
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    log("onTouchEvent");
    // When selection is off the normal TextView touch handling applies and the detector sees
    // nothing.
    if (!wordSelectable) {
      return super.onTouchEvent(event);
    }
    return gestureDetector.onTouchEvent(event);
  }

  public void resetText() {
    setText(content);
  }

  public void setContent(CharSequence content) {
    setContentWithWords(content, null, null);
  }

  /**
   * Resets selection and word ranges, shows the text with the current shadow setting, then
   * rebuilds allCells from it; null content becomes empty text.
   */
  public void setContentWithWords(CharSequence content,
                                  List<TextSegment> cells,
                                  Map<String, List<TextSegment>> cellsByWord) {
    clearContent();
    if (content == null) {
      content = "";
    }
    setShadowText(content, getMShowShadow());
    this.content = content;
    this.cells = cells;
    this.cellsByWord = cellsByWord;
    splitWords();
  }

  public void setContentWithShadow(CharSequence content, boolean showShadow) {
    setMShowShadow(showShadow);
    setContent(content);
  }

  public void setEnableClickedSelection(boolean enable) {
    this.clickedSelectionEnabled = enable;
  }

  public void setOnWordSelectedListener(WordSelectionListener listener) {
    this.listener = listener;
  }

  public void setSelectedEffectEnable(boolean enable) {
    selectedEffectEnabled = enable;
  }


  public void setShowShadow(boolean showShadow) {
    setMShowShadow(showShadow);
    // The content argument is read before clearContent empties the field, so the same text,
    // segments and map are laid out again with the new shadow setting, while any selection is
    // lost.
    setContentWithWords(content, cells, cellsByWord);
    requestLayout();
  }

  public void setWordSelectable(boolean selectable) {
    this.wordSelectable = selectable;
  }

  /**
   * Single taps report onWordTapped or onBlankTapped; long presses report onWordLongPressed for
   * one word or onPhraseSelected with the group key for a phrase.
   */
  public interface WordSelectionListener {

    void onBlankTapped(WordSelectionView view);

    //call by long press
    void onWordLongPressed(WordSelectionView view, String word);

    void onWordTapped(WordSelectionView view, String word);

    void onPhraseSelected(WordSelectionView view, String phrase);

  }

  /**
   * Leaves the shown text, the phrase segments and the map untouched; only word ranges and
   * selection are reset.
   */
  public void clearContent() {
    content = "";
    selectedWord = null;
    selectedCell = null;
    allCells.clear();
  }

  /**
   * Each segment in the group gets its own span instance carrying the template's color; ends are
   * clamped to the text length, e.g. segment 9..10 in an 11-character text gives a span from 9 to
   * 11.
   */
  private void setSelectedEffect(List<TextSegment> group) {
    resetText();
    if (TextUtils.isEmpty(content)) {
      return;
    }
    if (group == null || group.isEmpty()) {
      return;
    }
    CharSequence s1 = getText();
    // If the shown text is not spannable, a SpannableString built from content carries the spans.
    Spannable ss = s1 instanceof Spannable ? (Spannable) s1 : new SpannableString(content);
    ss.removeSpan(selectedSpan);
    int length = ss.length();
    for (TextSegment cell : group) {
      if (cell == null) {
        continue;
      }
      int start = cell.start;
      int end = Math.min(cell.end + 1, length);
      ss.setSpan(new RoundBackgroundSpan(selectedSpan.color), start, end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    setText(ss, BufferType.SPANNABLE);
  }

  public static class RoundBackgroundSpan extends ReplacementSpan {
    private final int color;

    public RoundBackgroundSpan(int color) {
      this.color = color;
    }

    /**
     * Draws a rounded box in the span color reaching 4 px past the ascent, the descent and each
     * side, then the text in white on top; text 30 px wide at x 100 fills 96 to 134. The passed
     * paint's color is left set to white.
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, @NonNull Paint paint) {
      Paint paint2 = new Paint();
      paint2.setColor(color);
      int top2 = (int) (y + paint.ascent() - 4);
      int bottom2 = (int) (y + paint.descent() + 4);
      int width2 = (int) paint.measureText(text, start, end);
      RectF rect = new RectF(x - 4, top2, x + 4 + width2, bottom2);
      canvas.drawRoundRect(rect, 8, 8, paint2);
      String s = text.subSequence(start, end).toString();
      int white = Color.WHITE;
      paint.setColor(white);
      canvas.drawText(s, x, y, paint);
    }

    /**
     * Reports only the text width and leaves the font metrics alone, so the padding drawn around
     * the text takes no layout space.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
        int start, int end, Paint.FontMetricsInt fm) {
      return (int) paint.measureText(text, start, end);
    }
  }
}
