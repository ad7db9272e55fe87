/*
 * Text view that shows progress as a large number followed by a smaller slash and maximum, framed
 * by a translucent ring whose coloured arc grows clockwise from the top in proportion to progress
 * over max. setProgress updates the text and redraws; onDraw paints the ring after the text.
 */
package com.talvobex.speaking.biz.exam.topic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.biz.common.utils.SpanTextBuilder;

import com.solvilix.listen.R;

public class CircleProgressBar extends AppCompatTextView {

  private final int numberSize;
  private final Paint paint;
  private int progress = 0;
  private int max = 0;

  public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    Resources r = context.getResources();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(r.getDimension(R.dimen.width3));
    paint.setStyle(Paint.Style.STROKE);
    setTextColor(0xFF18181A);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.width4));
    setTypeface(Typeface.DEFAULT_BOLD);
    numberSize = r.getDimensionPixelSize(R.dimen.width10);
    setGravity(Gravity.CENTER);
    // Starts at 0/100; the layout editor preview shows 50/100 instead.
    updateProgress(0, 100);
    if (isInEditMode()) {
      updateProgress(50, 100);
    }
  }

  private void updateProgress(int progress, int max) {
    this.progress = progress;
    this.max = max;
    CharSequence progressText =
        new SpanTextBuilder(String.valueOf(progress))
            .absoluteSize(numberSize)
            .text("/")
            .text(String.valueOf(max))
            .build();
    setText(progressText);
  }

  public void setProgress(int progress, int max) {
    updateProgress(progress, max);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getWidth();
    int h = getHeight();
    // The radius is inset by half the stroke plus 2 px so the ring stays inside the view; a 100x80
    // view with a 6 px stroke gives r = 40 - (3 + 2) = 35.
    int strokePadding = (int) (paint.getStrokeWidth() / 2) + 2;
    int r = Math.min(w, h) / 2 - strokePadding;
    int cx = w / 2;
    int cy = h / 2;
    paint.setColor(0x99FFFFFF);
    canvas.drawCircle(cx, cy, r, paint);
    paint.setColor(0xFF14CCA7);
    // No arc is drawn at zero progress or zero max, which also avoids dividing by zero; the sweep
    // uses integer maths, so 1 of 3 gives 120 degrees and 1 of 7 gives 360/7 = 51.
    if (progress != 0 && max != 0) {
      canvas.drawArc(
          cx - r,
          cy - r,
          cx + r,
          cy + r,
          -90,
          progress * 360 / max,
          false,
          paint);
    }
  }
}
