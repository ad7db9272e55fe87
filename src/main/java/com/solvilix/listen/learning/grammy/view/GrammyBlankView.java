/*
 * A FrameLayout that inflates a text-plus-underline layout and serves as one blank in a fill-in
 * exercise, or as plain text. setBlankText sizes the text from the answer length, colors it and
 * shows the underline while keeping the text invisible. showText or animateTextIn later reveal the
 * text. setCommonText turns the same view into white text with no underline. Selection state is
 * always set on both the TextView and this layout together.
 */
package com.solvilix.listen.learning.grammy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

/**
 * 带有下划线的View，用于填空题的空格
 */
public class GrammyBlankView extends FrameLayout {

  private final TextView textView;
  private final View line;
  /**
   * Reveal animation length in milliseconds, used by animateTextIn.
   */
  private final int duration = 500;
  private final Context context;

  public GrammyBlankView(Context context) {
    this(context, null);
  }

  public GrammyBlankView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GrammyBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;

    // attachToRoot is true, so root is this view and the inflated children become its own.
    View root = LayoutInflater.from(context)
        .inflate(R.layout.item_grammy_fill_blank, this, true);

    textView = root.findViewById(R.id.text);
    line = root.findViewById(R.id.line);
  }

  /**
   * 让TextView显示
   */
  public void showText() {
    textView.setVisibility(VISIBLE);
  }

  /**
   * 让TextView带动画显示
   */
  public void animateTextIn() {
    textView.setVisibility(VISIBLE);
    // The height is read at call time, so before layout it is 0 and the text appears in place with
    // no visible slide.
    float height = textView.getHeight();

    // The text starts one text-height below its resting place and slides up to 0.
    textView.setTranslationY(height);
    textView.animate()
        .translationY(0)
        .setDuration(duration)
        .start();
  }

  /**
   * 取消选择这个空格
   */
  public void deselect() {
    // Clears the selected state on both the TextView and this layout, so state-based appearance on
    // either one follows.
    textView.setSelected(false);
    setSelected(false);
  }

  /**
   * 获取TextView当前是否显示
   *
   * @return TextView当前是否显示
   */
  public boolean isTextShown() {
    // INVISIBLE and GONE both count as not shown.
    return textView.getVisibility() == VISIBLE;
  }

  /**
   * 选择这个空格
   */
  public void select() {
    textView.setSelected(true);
    setSelected(true);
  }

  /**
   * 设置填空题空格位置的文本
   *
   * @param text 文本内容
   * @param textLengthWithoutBlank 不带空格的文本总长度
   */
  public void setBlankText(String text, int textLengthWithoutBlank) {
    // Halving the length sets the minimum width, so 10 characters give 5 ems. The width is
    // reserved even while the text is hidden.
    textView.setMinEms(textLengthWithoutBlank >> 1);
    textView.setText(text);
    setTextColor(ContextCompat.getColor(context, R.color.color_e3c191));
    setLineVisibility(VISIBLE);
    // INVISIBLE rather than GONE keeps the text's measured space while the answer is hidden.
    setTextVisibility(INVISIBLE);
  }

  /**
   * 设置填空题空格位置的文本并决定是否显示出来
   *
   * @param text 空格位置的文本
   * @param textLengthWithoutBlank 不带空格的文本总长度
   * @param display 是否显示出来
   */
  public void setBlankTextAndShow(String text, int textLengthWithoutBlank, boolean display) {
    // setBlankText always hides the text first; display then reveals it at once, without
    // animation.
    setBlankText(text, textLengthWithoutBlank);
    if (display) {
      showText();
    }
  }

  public String getText() {
    return textView.getText().toString();
  }

  public void setTextSize(int unit, float size) {
    textView.setTextSize(unit, size);
  }

  /**
   * 设置普通文本
   */
  public void setCommonText(String text) {
    // Resets the minimum width that setBlankText may have set earlier on this view.
    textView.setMinEms(0);
    textView.setText(text);
    setLineVisibility(INVISIBLE);
    setTextColor(Color.WHITE);
    setTextVisibility(VISIBLE);
  }

  public void setLineColorResource(@ColorRes int colorId) {
    // The colorId replaces the whole background, while the ColorStateList overload only tints the
    // existing background.
    line.setBackgroundResource(colorId);
  }

  public void setLineColorResource(ColorStateList colors) {
    line.setBackgroundTintList(colors);
  }

  /**
   * 设置线条可见性
   *
   * @see View#VISIBLE
   * @see View#INVISIBLE
   * @see View#GONE
   */
  public void setLineVisibility(int visibility) {
    line.setVisibility(visibility);
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }

  public void setTextColor(ColorStateList colors) {
    textView.setTextColor(colors);
  }

  /**
   * 设置TextView的可见性
   * @see View#VISIBLE
   * @see View#INVISIBLE
   * @see View#GONE
   */
  public void setTextVisibility(int visibility) {
    textView.setVisibility(visibility);
  }
}
