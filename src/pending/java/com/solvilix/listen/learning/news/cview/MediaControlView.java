/*
 * Draws a round play/pause button with the icon in the centre and a ring around it. A full
 * background ring sits under a progress arc that sweeps clockwise from the top by progress/max.
 * Each click toggles between a paused and a playing state, notifies the optional listener, and
 * logs an analytics event on pause. setProgress clamps the value to 0..max, and going past max
 * falls back to paused without telling the listener. onMeasure fills in the centre and arc
 * rectangle that onDraw uses, and one stroke paint is shared by the bitmaps and both arcs.
 */
package com.solvilix.listen.learning.news.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 媒体控制按钮，中间播放，外部环状匹配进度百分比
 */
public class MediaControlView extends View implements View.OnClickListener {
    /**
     * The state constants are only compared with each other, so their numeric values carry no
     * meaning here.
     */
    private static final int STATE_PAUSED = 16;
    private static final int STATE_PLAYING = 1;

    private Paint paint;
    private Bitmap pauseBitmap;
    private Bitmap playBitmap;
    private int backgroundColor;
    private int progressColor;
    private float centerX;
    private float centerY;
    private RectF arcRect;
    private int max = 100;
    private int progress;
    private int state = STATE_PAUSED;
    private OnStateChangedListener stateListener;

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Resources res = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width sets the ring thickness and also the inset applied in onMeasure.
        paint.setStrokeWidth(res.getDimension(R.dimen.width1));
        paint.setStyle(Paint.Style.STROKE);
        backgroundColor = res.getColor(R.color.color_efe_white);
        progressColor = res.getColor(R.color.color_298_green);
        pauseBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_pause);
        playBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_play);
        setOnClickListener(this);
        arcRect = new RectF();
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        float strokeWidth = paint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so the rectangle is inset by half the stroke
        // to keep the ring inside the view. For a 100 px view with a 4 px stroke, the rectangle
        // runs from 2 to 98.
        arcRect.set(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2,
                viewHeight - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_PAUSED) {
            // The paused state shows the play icon, which is the action a tap will perform.
            canvas.drawBitmap(playBitmap, centerX - playBitmap.getWidth() / 2f,
                    centerY - playBitmap.getHeight() / 2f, paint);
        } else {
            canvas.drawBitmap(pauseBitmap, centerX - pauseBitmap.getWidth() / 2f,
                    centerY - pauseBitmap.getHeight() / 2f, paint);
        }
        // The background ring is drawn before the progress arc so the arc paints over it. The
        // shared paint's colour must be set before each arc.
        paint.setColor(backgroundColor);
        canvas.drawArc(arcRect, -90, 360, false, paint);
        paint.setColor(progressColor);
        // The sweep is computed as a float, so progress 30 with max 120 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 360 * (progress * 1f / max), false, paint);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // An overflowing value is capped at max and the state is set to paused directly. This
        // skips setState, so the listener is not notified and only the icon changes.
        if (this.progress > max) {
            this.progress = max;
            this.state = STATE_PAUSED;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        togglePlayback();
    }

    public void togglePlayback() {
        // Both branches go through setState, so taps and programmatic toggles notify the listener
        // the same way.
        if (state == STATE_PAUSED) {
            setState(true);
        } else {
            //统计：音频播放暂停
            MobclickAgent.onEvent(getContext(), "news_pause", "用户点击暂停btn");
            setState(false);
        }
    }

    public void setState(boolean playing) {
        if (playing) {
            state = STATE_PLAYING;
            // The listener is optional, and the state still changes when none is set.
            if (stateListener != null) {
                stateListener.onStateChanged(true);
            }
        } else {
            state = STATE_PAUSED;
            if (stateListener != null) {
                stateListener.onStateChanged(false);
            }
        }
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    public static interface OnStateChangedListener {
        void onStateChanged(boolean playing);
    }

}
