/*
 * A TextView used as an answer cell that can paint two overlays over its normal text: an error
 * drawable stretched across the whole view, and a vertical cursor line near its left edge. Each
 * overlay has a setter that repaints at once. The cursor appears only while the view is also
 * selected, so callers pair setShowCursor with setSelected.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.biz.exam.assistant.R;

public class AnswerEditView extends TextView {

  /**
   * Created once in the constructor so onDraw does not allocate a Paint on every frame; only the
   * cursor line uses it.
   */
  private Paint paint;
  private boolean showError = false;
  private boolean showCursor = false;

  public AnswerEditView(Context context) {
    this(context, null);
  }

  public AnswerEditView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnswerEditView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint(context);
  }

  private void initPaint(Context context) {
    int color = ContextCompat.getColor(context, R.color.biz_exam_color_2ba_green);
    paint = new Paint();
    paint.setColor(color);
    paint.setStrokeWidth(3);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The drawable is fetched on each draw and scaled to the full view bounds, so it covers the
    // text that super.onDraw has just drawn.
    if (showError) {
      Drawable drawable =
          ContextCompat.getDrawable(getContext(), R.drawable.biz_exam_icon_answer_cell_error);
      drawable.setBounds(0, 0, getWidth(), getHeight());
      drawable.draw(canvas);
    }

    // Both conditions must hold: a cell with showCursor set that is not selected draws no line.
    if (showCursor && isSelected()) {
      int margin5 = (int) getContext().getResources().getDimension(R.dimen.margin5);
      int margin7 = (int) getContext().getResources().getDimension(R.dimen.margin7);
      // The line runs at x = margin5 from margin7 below the top to margin7 above the bottom; e.g.
      // a 100px tall view with margin7 of 14px gets a line from y 14 to y 86.
      canvas.drawLine(margin5, margin7, margin5, getHeight() - margin7, paint);
    }
  }

  public void setShowError(boolean showError) {
    this.showError = showError;
    // invalidate schedules onDraw, so the overlay change shows even when nothing else about the
    // view changes.
    invalidate();
  }

  public void setShowCursor(boolean showCursor) {
    this.showCursor = showCursor;
    invalidate();
  }

  public boolean isShowCursor() {
    return showCursor;
  }
}
