/*
 * A FrameLayout showing one answer option's text on a background, plus the option index it stands
 * for. Its visibility and clickability change together. animateOut slides the text up and, when
 * that ends, locks the option so showChoice and hideUnlessLocked do nothing afterwards.
 * showWrongAnswer flashes the wrong-answer colors for 500 ms, then restores the default text color
 * and the background set through setBackground, or the normal drawable.
 */
package com.solvilix.listen.learning.grammy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

/**
 * “填空题”和“单词选择”中的选择项使用的View
 */
public class GrammyChoiceView extends FrameLayout {

  /**
   * Stays -1 until setIndexAndText assigns an index.
   */
  private int index = -1;
  private TextView textView;
  private FrameLayout backgroundLayout;
  /**
   * Null means the wrong-answer reset falls back to the normal choice drawable.
   */
  private Drawable defaultBackground = null;
  private final int duration = 500;
  private View container;
  /**
   * Set only at the end of animateOut and never cleared in this class.
   */
  private boolean locked = false;
  private Context context;

  public GrammyChoiceView(@NonNull Context context) {
    this(context, null);
  }

  public GrammyChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GrammyChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;

    initViews();
  }

  /**
   * 将选项向上移动一定距离并隐藏。此选择将不可再被选择
   */
  public void animateOut() {
    // With no prior translation, y 12 and height 40 give translationY -28, moving the text up 28
    // px from its laid-out position.
    float y = textView.getY();
    int height = textView.getHeight();

    textView.animate()
        .translationY(y - height)
        .setDuration(duration)
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            // The lock starts only here, so during the 500 ms slide showChoice can still make the
            // option visible and clickable.
            locked = true;
            textView.setVisibility(INVISIBLE);
          }
        })
        .start();

    // Clicks stop at once, before the animation runs.
    setClickable(false);
  }

  public int getIndex() {
    return index;
  }

  public String getText() {
    return textView.getText().toString();
  }

  /**
   * 隐藏TextView，除非已被锁定
   */
  public void hideUnlessLocked() {
    if (locked) {
      return;
    }

    textView.setVisibility(INVISIBLE);
    setClickable(false);
  }

  /**
   * 设置此选择项的索引和文本
   *
   * @param index 选项索引值
   */
  public void setIndexAndText(int index, String text) {
    this.index = index;
    textView.setText(text);
  }

  /**
   * 设置此选择项的索引和文本，并根据指定参数决定是否隐藏
   *
   * @param index 选项索引值
   * @param text 选项的文本
   * @param hide true：隐藏TextView；false：不改变可见性
   */
  public void setChoiceAndHide(int index, String text, boolean hide) {
    setIndexAndText(index, text);
    if (hide) {
      hideText();
    }
  }

  public void setTextSizeWithUnit(int unit, float size) {
    textView.setTextSize(unit, size);
  }

  /**
   * 显示此选择项
   */
  public void showChoice() {
    if (locked) {
      return;
    }

    textView.setVisibility(VISIBLE);
    setClickable(true);
  }

  /**
   * 显示此选项为“错误答案”状态半秒后返回默认状态
   */
  public void showWrongAnswer() {
    textView.setTextColor(ContextCompat.getColor(context, R.color.color_f17e7e));
    backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grammy_fill_blank_choice_wrong));

    // Each call posts its own restore, which runs on the view's thread after 500 ms.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_4d4d4d));
        if (defaultBackground == null) {
          backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grammy_fill_blank_choice_normal));
        } else {
          backgroundLayout.setBackground(defaultBackground);
        }
      }
    }, 500);
  }

  /**
   * Sets the inner layout's background, not this view's, and keeps the drawable as the default
   * restored after a wrong-answer flash.
   */
  public void setBackground(int backgroundRes) {
    defaultBackground = ContextCompat.getDrawable(context, backgroundRes);
    backgroundLayout.setBackground(defaultBackground);
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }

  public void setTextSize(float size) {
    // The size is taken in pixels, unlike setTextSizeWithUnit.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  private void hideText() {
    textView.setVisibility(INVISIBLE);
    setClickable(false);
  }

  private void initViews() {
    // attachToRoot is true, so container is this view and its children are found through it.
    container = LayoutInflater.from(context)
        .inflate(R.layout.item_grammy_word_choice, this, true);

    backgroundLayout = container.findViewById(R.id.root);
    textView = container.findViewById(R.id.text);
  }

}
