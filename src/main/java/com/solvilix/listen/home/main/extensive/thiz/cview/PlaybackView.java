/*
 * Draws a circular play/pause button over the image content. super.onDraw paints the image first,
 * and onDraw then layers a translucent filled disc, an outline ring, a centered play or pause icon
 * and a progress arc that starts at the top. play(), pause() and setProgress() only change fields
 * and invalidate, so the next draw picks the icon and the arc length from that state. Colors,
 * stroke width and both icon bitmaps are set once in initPaints, which every constructor reaches
 * through the three-argument one.
 */
package com.solvilix.listen.home.main.extensive.thiz.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

/**
 * desc 播放/暂停按钮view，带进度圆弧
 *
 */

public class PlaybackView extends ImageView {

  private Paint paint = null;
  private RectF arcRect = new RectF();
  private boolean playing = false;
  
  private int strokeColor;
  private int progressColor;
  private int fillColor;

  /**
   * max and progress both start at 0, so no arc is drawn until setProgress supplies two positive
   * values.
   */
  private int max;
  private int progress;

  private Bitmap playBitmap;
  private Bitmap pauseBitmap;

  public PlaybackView (Context context, AttributeSet attrs, int defaultStyleAttr) {
    super(context, attrs, defaultStyleAttr);
    initPaints();
  }

  public PlaybackView (Context context) {
    this(context, null);
  }

  public PlaybackView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initPaints() {
    arcRect = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // This single stroke width serves both the outline ring and the progress arc.
    float strokeWidth = getContext().getResources().getDimension(R.dimen.width2);
    paint.setStrokeWidth(strokeWidth);
    strokeColor = 0xFFC1DED4;
    progressColor = 0xFF28bea0;
    fillColor = 0x66000000;

    playBitmap = BitmapFactory.decodeResource(getResources(),
        R.drawable.icon_home_extensive_play);
    pauseBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.icon_home_extensive_pause);
  }
  
  /**
   * Returns early when both values are unchanged, so repeated identical updates cause no redraw.
   */
  public void setProgress(int progress, int max) {
    if (this.progress == progress && this.max == max) {
      return;
    }
    this.progress = progress;
    this.max = max;
    invalidate();
  }

  public void play() {
    playing = true;
    invalidate();
  }

  public void pause() {
    playing = false;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int width = getWidth();
      int height = getHeight();
      int halfWidth = width / 2;
      int halfHeight = height / 2;

      paint.setColor(fillColor);
      paint.setStyle(Paint.Style.FILL);
      float cx = halfWidth;
      float cy = halfHeight;
      // The radius and the arc's square bounds both come from the width alone, so the circle fits
      // the view only when it is square.
      float radius = width / 2.0f;
      canvas.drawCircle(cx, cy, radius, paint);

      //draw circle
      paint.setColor(strokeColor);
      // The paint stays in STROKE style from here on, so the progress arc below is drawn as a line
      // of the same width.
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawCircle(cx, cy, radius, paint);

      //draw play/pause bitmap
      Bitmap bitmap = playing ? pauseBitmap : playBitmap;
      // Integer halves center the icon: a width of 100 and a 41-px icon give a left edge of 50 -
      // 20 = 30.
      canvas.drawBitmap(bitmap, halfWidth - bitmap.getWidth() / 2, halfHeight - bitmap.getHeight() / 2, paint);

      //draw progress arc
      if (progress > 0 && max > 0) {
          paint.setColor(progressColor);
          arcRect.set(0, 0, width, width);
          // Start angle 270 is the top of the circle, and the sweep runs clockwise: progress 30 of
          // max 120 gives 0.25 × 360 = 90°, ending at the right side.
          float sweepAngle = progress * 1.0f / max * 360;
          canvas.drawArc(arcRect, 270, sweepAngle, false, paint);
      }
  }
}
