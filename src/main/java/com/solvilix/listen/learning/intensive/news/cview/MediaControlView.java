/*
 * Draws a round play/pause button: a centred play or pause icon inside a thin ring, with a green
 * arc for progress over max. A click toggles between the two states and reports the new one to the
 * registered listener. setProgress clamps its input and, past max, drops back to the paused state.
 * onMeasure computes the centre and the ring bounds, and onDraw reads them.
 */
package com.solvilix.listen.learning.intensive.news.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

/**
 * 播放音频时所用的控制按钮
 */
public class MediaControlView extends View implements View.OnClickListener {

    private Bitmap playBitmap;
    private Bitmap pauseBitmap;

    private float centerX;
    private float centerY;

    private int baseColor;
    private int progressColor;

    //进度默认值
    private int progress;
    private int max = 100;
    //默认为暂停状态（16 为暂停，1 为播放）
    private int state = 16;
    private Paint paint;

    //进度条的矩形范围
    private RectF arcRect;

    public interface OnStateChangedListener {
        void onStateChanged(boolean isPlaying);
    }

    /**
     * Optional and may stay null; both notifications in setState check for that.
     */
    private OnStateChangedListener stateChangedListener;

    public MediaControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private void initResources() {
        Resources resources = getResources();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width also sets how far onMeasure insets the ring.
        paint.setStrokeWidth(resources.getDimension(R.dimen.width1));
        paint.setStyle(Paint.Style.STROKE);

        baseColor = resources.getColor(R.color.color_efe_white);
        progressColor = resources.getColor(R.color.color_298_green);

        pauseBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_pause);
        playBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_play);

        // The view listens to its own clicks, so each tap goes through toggleState.
        setOnClickListener(this);
        arcRect = new RectF();
    }

    public void toggleState() {
        if(state == 16) {
            setState(true);
        }
        else {
            setState(false);
        }
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        toggleState();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //根据状态选择播放/暂停按钮
        if(state == 16) {

            // The paused state shows the play icon and the playing state shows pause. Each bitmap
            // is offset by half its size so that its centre lands on the view centre.
            canvas.drawBitmap(playBitmap, centerX - playBitmap.getWidth() / 2f, centerY- playBitmap.getHeight() / 2f, paint);
        } else {
            canvas.drawBitmap(pauseBitmap, centerX - pauseBitmap.getWidth() / 2f, centerY - pauseBitmap.getHeight() / 2f, paint);
        }

        // The full base-colour ring is drawn first and the progress arc over it, so the unplayed
        // part stays visible. Example: progress 40 of max 160 sweeps 90° clockwise from twelve
        // o'clock.
        paint.setColor(baseColor);
        canvas.drawArc(arcRect, -90, 360, false, paint);

        paint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, 1f * progress / max * 360, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The ring rectangle is inset by half the stroke width on each side because a stroke is
        // centred on its path. With a 4 px stroke in a 100×100 view it spans 2 to 98.
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        centerX = measuredWidth / 2f;
        centerY = measuredHeight / 2f;

        //设定进度条的矩形区域
        arcRect.set(paint.getStrokeWidth() / 2f, paint.getStrokeWidth() / 2f, measuredWidth - paint.getStrokeWidth() / 2f, measuredHeight - paint.getStrokeWidth() / 2f);
    }


    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener){
        this.stateChangedListener = listener;
    }


    public void setProgress(int progress) {
        this.progress = progress;
        // Values past max pin the arc full and set the paused state directly, without calling the
        // listener; negative values pin it to zero.
        if(progress > max) {
            this.progress = max;
            this.state = 16;
        } else if (progress < 0) {
            this.progress = 0;
        }

        invalidate();
    }

    /**
     * Every call notifies the listener, even when the state is unchanged, and then redraws.
     */
    public void setState(boolean isPlaying) {
        if(isPlaying) {
            state = 1;
            if(stateChangedListener!= null) {
                stateChangedListener.onStateChanged(true);
            }
        }
        else {
            state = 16;
            if(stateChangedListener != null) {
                stateChangedListener.onStateChanged(false);
            }
        }
        invalidate();
    }
}
