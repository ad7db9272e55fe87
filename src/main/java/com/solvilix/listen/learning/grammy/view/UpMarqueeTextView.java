/*
 * Swaps from one text to another with a vertical marquee. The hide animation slides the text up by
 * translationDistance while fading it out over 1 s. Its end callback sets the second text and
 * plays the show animation, which slides in from below while fading in. Both animators are built
 * on first use and then reused.
 */
package com.solvilix.listen.learning.grammy.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 上下滑动切换字符
 */

public class UpMarqueeTextView extends AppCompatTextView implements Animator.AnimatorListener{

  protected AnimatorSet showAnimator;
  protected AnimatorSet hideAnimator;
  private float translationDistance; // 如果这个值是0或者较小，会用本身的高度去设置它
  private String firstText;
  private String secondText;

  public UpMarqueeTextView(Context context) {
    super(context);
  }

  public UpMarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected void buildShowAnimator() {
    // Once set from a non-zero height, the distance stays fixed, so a height of 48 slides 48 px
    // even if the view is later resized.
    if (translationDistance < 0.000001f) {
      translationDistance = getHeight();
    }
    ObjectAnimator showTranslate = ObjectAnimator.ofFloat(this, "translationY", translationDistance, 0);
    ObjectAnimator showAlpha = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
    showAnimator = new AnimatorSet();
    showAnimator.play(showTranslate).with(showAlpha);
    showAnimator.setInterpolator(new LinearInterpolator());
    showAnimator.setDuration(1000);
  }
  protected void buildHideAnimator() {
    if (translationDistance < 0.000001f) {
      translationDistance = getHeight();
    }
    ObjectAnimator hideTranslate = ObjectAnimator.ofFloat(this, "translationY", 0, -translationDistance);
    ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
    hideAnimator = new AnimatorSet();
    hideAnimator.play(hideTranslate).with(hideAlpha);
    hideAnimator.setInterpolator(new LinearInterpolator());
    hideAnimator.setDuration(1000);
    // Only the hide animator reports to this listener, so the show animation's end starts nothing
    // further.
    hideAnimator.addListener(this);

  }

  public void startMarquee(String firstText, String secondText) {
    // A null or empty second text leaves the view as it is with no animation.
    if (TextUtils.isEmpty(secondText)) {
      return;
    }
    this.firstText = firstText;
    this.secondText = secondText;
    // firstText is shown only on the first call. Later calls start hiding whatever text is
    // currently displayed.
    if (hideAnimator == null) {
      super.setText(firstText);
      buildHideAnimator();
    }
    hideAnimator.start();
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // super.setText swaps the text in while the view is invisible, between the two animations.
    super.setText(secondText);
    if (showAnimator == null) {
      buildShowAnimator();

    }
    showAnimator.start();

  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
