/*
 * Word-selection TextView that keeps the caller's Spannable as its text and marks the chosen word
 * with one shared span object placed directly on it. setContent splits the text into letter-only
 * word ranges; the gesture detector maps a touch to a layout offset and a range, moves the
 * highlight there and reports it to a WordSelectionListenerV2. getSelection hands out a
 * SelectionHolder that can take the highlight off and then reset the view's selection state.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.listen.R;
import com.solvilix.listen.learning.grammy.model.TextSegment;

import com.solvilix.base.android.AppContextHolder;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class WordSelectionViewV2 extends LineForegroundTextView {

  /**
   * One span for every instance, built through AppContextHolder when the class first loads; since
   * setSpan moves a span already attached, a Spannable carries at most one range from it.
   */
  private static final SelectionBackgroundSpan selectionSpan;

  static  {
    int roundColor = AppContextHolder.getContext().getResources().getColor(R.color.color_2ba_green_186_green);
    selectionSpan = new SelectionBackgroundSpan(roundColor);
  }

  private final GestureDetector gestureDetector;

  private boolean wordSelectable = true; //单词是否可以被选中

  private boolean selectedEffectEnabled = true; //选中效果是否开启

  private String selectedWord;

  private TextSegment selectedCell;

  /**
   * 所有单词的TextSegment
   * */
  private final List<TextSegment> allCells = new ArrayList<>();

  /**
   * Pixels subtracted from each touch x before it is mapped to a character offset.
   */
  public int horizontalOffset = 0;

  /**
   * 默认为false，单击后会回调WordSelectionListenerV2的taped函数
   * 设置为true，会被点击状态，此时需要设置WordSelectionListenerV2监听
   * */
  private boolean clickedSelectionEnabled = false;

  private WordSelectionListenerV2 listener;

  private SelectionHolder selectionHolder;

  public WordSelectionViewV2(Context context) {
    this(context, null);
  }

  public WordSelectionViewV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Without a listener the tap is left unconsumed and nothing is highlighted.
        if (listener == null) {
          return false;
        }
        int offset = getOffsetAt(x, y);
        TextSegment cell = findCellAt(offset);
        if (cell != null) {
          // In the default mode a tap reports the word through onPhraseSelected without
          // highlighting it; clicked selection adds the highlight and skips a repeat of the
          // selected word.
          if (!clickedSelectionEnabled) {
            listener.onPhraseSelected(WordSelectionViewV2.this, cell.text);
          } else {
            handleWordClick(cell, false);
          }
        } else {
          listener.onBlankTapped(WordSelectionViewV2.this);
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        log("onLongPress");
        float x = e.getX();
        float y = e.getY();
        int offset = getOffsetAt(x, y);
        // Long press always selects a single word; unlike WordSelectionView there is no phrase
        // grouping.
        handleWordClick(findCellAt(offset), true);
      }

      @Override
      public boolean onDown(MotionEvent e) {
        log("onDown");
        return true;
      }
    });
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

  public WordSelectionListenerV2 getOnWordSelectedListener() {
    return listener;
  }

  /**
   * Gives -1 before layout or when the shifted point falls outside the layout bounds.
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
    // Reference comparison makes a repeat on the current word a no-op; onHighlightRemoved clears
    // selectedCell so that word can be chosen again.
    if (cell == null || cell == selectedCell) {
      return;
    }
    selectedCell = cell;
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
      listener.onPhraseSelected(this, cell.text);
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

  private boolean isWordChar(char c) {
    return isLetter(c) || c >= '0' && c <= '9';
  }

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
   * Runs of ASCII letters become ranges with an inclusive end; any other character, apostrophe
   * included, ends a word, and the appended space closes a final word.
   */
  private void splitWords(CharSequence content) {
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
        allCells.add(new TextSegment(word, null, start, end - 1));
        start = -1;
        end = -1;
      }
    }
  }

  /**
   * Returns null until setContent has run. The holder's callback acts only when its text is still
   * the current content, then forgets the selected word and re-sets the text so the removed span
   * is no longer drawn.
   */
  @Nullable
  public SelectionHolder getSelection() {
    if (spannable == null) {
      return null;
    }
    if (selectionHolder == null || selectionHolder.span != spannable) {
      selectionHolder = new SelectionHolder(spannable, selectionSpan) {
        @Override
        protected void onHighlightRemoved(Spannable text) {
          if (text == spannable) {
            selectedCell = null;
            setText(spannable, BufferType.SPANNABLE);
          }
        }
      };
    }
    return selectionHolder;
  }

  /**
   * The caller's Spannable from setContent, kept by reference: highlighting adds and removes the
   * span on this very object.
   */
  private Spannable spannable;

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
    if (!wordSelectable) {
      return super.onTouchEvent(event);
    }
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Only word ranges and selection are reset; the text and spannable stay until setContent
   * replaces them.
   */
  public void clearContent() {
    selectedWord = null;
    selectedCell = null;
    allCells.clear();
  }

  public void setContentWithShadow(Spannable content, boolean showShadow) {
    setMShowShadow(showShadow);
    setContent(content);
  }

  /**
   * Null becomes an empty builder so later span calls have a target; the ranges are built from the
   * same text that is shown.
   */
  public void setContent(Spannable content) {
    clearContent();
    if (content == null) {
      content = new SpannableStringBuilder("");
    }
    setShadowText(content, getMShowShadow());
    splitWords(content);
    spannable = content;
  }

  public void setEnableClickedSelection(boolean enable) {
    this.clickedSelectionEnabled = enable;
  }

  public void setOnWordSelectedListener(WordSelectionListenerV2 listener) {
    this.listener = listener;
  }

  public void setSelectedEffectEnable(boolean enable) {
    selectedEffectEnabled = enable;
  }

  public void setWordSelectable(boolean selectable) {
    this.wordSelectable = selectable;
  }

  public interface WordSelectionListenerV2 {

    void onBlankTapped(WordSelectionViewV2 view);

    //call by long press
    void onWordLongPressed(WordSelectionViewV2 view, String word);

    void onPhraseSelected(WordSelectionViewV2 view, String phrase);

  }

  /**
   * Takes the span off first so the highlight moves rather than adding up, and an empty group
   * leaves nothing highlighted. For a group of several segments only the last keeps the span,
   * since the one span object is moved each time; setText redraws afterwards.
   */
  private void setSelectedEffect(List<TextSegment> group) {
    if (spannable == null) {
      return;
    }
    spannable.removeSpan(selectionSpan);
    if (group == null || group.isEmpty()) {
      return;
    }
    int length = spannable.length();
    for (TextSegment cell : group) {
      if (cell == null) {
        continue;
      }
      int start = cell.start;
      int end = Math.min(cell.end + 1, length);
      spannable.setSpan(selectionSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    setText(spannable, BufferType.SPANNABLE);
  }

  /**
   * Draws a rounded box 4 px beyond the text on each side and around ascent and descent, then the
   * text in white, while the size reported is the bare text width.
   */
  public static class SelectionBackgroundSpan extends ReplacementSpan {
    private final int color;

    public SelectionBackgroundSpan(int color) {
      this.color = color;
    }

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

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
      return (int) paint.measureText(text, start, end);
    }
  }
  
  /**
   * Pairs a Spannable with the span to take off it; removeHighlight is final, so the span is
   * always removed before the subclass hook runs.
   */
  public abstract static class SelectionHolder {
    private final Object span;
    private final Spannable text;
    
    public SelectionHolder(Spannable text, Object span) {
      this.text = text;
      this.span = span;
    }
   
    public final void removeHighlight() {
      text.removeSpan(span);
      onHighlightRemoved(text);
    }

    protected abstract void onHighlightRemoved(Spannable text);
  }
}
