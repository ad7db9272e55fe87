/*
 * An image view that records each finger stroke as a Path and paints them all over the image.
 * onTouchEvent starts a path on touch-down, extends the latest path on each move, and tells the
 * callback when a stroke begins and ends. onDraw paints the strokes after the image so they sit on
 * top, and clear drops them all.
 */
package com.solvilix.biz.snapshot.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture the user draws on with a finger: each touch draws a red stroke over the image.
 */
public class GraffitiView extends AppCompatImageView {

    public interface Callback {
        /** drawing: a stroke has begun (true) or ended (false) */
        void onDrawingChanged(boolean drawing);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> mStrokes = new ArrayList<>();
    private Callback mCallback;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 6 dp converted to pixels: at a density of 2 it is 12 px.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void clear() {
        // Clearing does not call the callback; only touch events do.
        mStrokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mStrokes.add(path);
                notifyDrawing(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards against a move that arrives before any stroke has begun.
                if (!mStrokes.isEmpty()) {
                    mStrokes.get(mStrokes.size() - 1).lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyDrawing(false);
                break;
            // Other actions, such as a second pointer going down, go to the image view and skip
            // the redraw below.
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        // Returning true for the down event is what makes the view receive the rest of the
        // gesture.
        return true;
    }

    private void notifyDrawing(boolean drawing) {
        if (mCallback != null) {
            mCallback.onDrawingChanged(drawing);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path stroke : mStrokes) {
            canvas.drawPath(stroke, mPaint);
        }
    }
}
