/*
 * Draws a round media button: a square view with a circle clipped out of the canvas and a
 * play-state bitmap at its centre. The constructor reads XML attributes into fields and builds the
 * paints. onSizeChanged then derives the radii, the clip path and the gradient from the final
 * size, and onDraw uses all of them, so drawing depends on a size pass having run first. With
 * progressEnabled set, it draws a ring, a filled inner disk and a clockwise arc for
 * currentProgress over maxProgress; otherwise it fills the circle with a vertical gradient.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class MediaProgressView extends View {

    /**
     * onDraw picks the centre bitmap from this value: playingIcon for Playing, stopIcon for Stop.
     */
    public enum Status {
        Playing,
        Stop
    }

    public static final Status defaultStatus = Status.Stop;
    /**
     * Public and writable directly, but assigning it does not call invalidate, so the new icon
     * only appears on the next redraw, for example the one setCurrentProgress triggers.
     */
    public Status currentStatus = defaultStatus;

    private float innerRadius;
    private float radius;
    private Paint progressPaint;
    private Paint strokePaint;
    private Paint innerPaint;
    private Paint fillPaint;
    private Path path;

    private Bitmap stopIcon;
    private Bitmap playingIcon;
    private Rect iconRect;

    private RectF arcRect;

    private float maxProgress;
    private float currentProgress;
    /**
     * Raw pixels, not dp, kept on each side between the view edge and the circle; onSizeChanged
     * and onDraw both offset the centre by it.
     */
    private float padding = 8;

    /**
     * Top and bottom colours of the gradient fill used when progressEnabled is false; XML can
     * override both.
     */
    private int startColor = Color.parseColor("#55f2dd");
    private int endColor = Color.parseColor("#11d6b0");

    private int strokeColor;
    private int strokeWidth;
    private int progressColor;
    private int innerFillColor;
    private float gapPadding;
    private int iconWidth;
    private int iconHeight;
    private int backgroundColor;
    /**
     * Selects between the two drawing modes in onDraw, the progress ring when true and the
     * gradient disk when false; it is false unless set in XML.
     */
    private boolean progressEnabled;

    public MediaProgressView(Context context) {
        this(context, null);
    }

    public MediaProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Only attributes present in the XML are visited, so each default passed to a getter here is
     * never used; stroke width and the stroke, progress, inner fill and background colors are set
     * to those defaults before the loop, while any other unset attribute keeps the field's Java
     * default, zero for sizes and colors and false for progressEnabled, not the value in the call.
     */
    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cview_MediaProgressView, defStyleAttr, 0);
        // The 2dp default is converted to pixels for the current display and truncated to an int,
        // because the stroke paints take this width.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        strokeColor = Color.parseColor("#e0e0e0");
        progressColor = Color.parseColor("#33bda0");
        innerFillColor = Color.parseColor("#33bda0");
        backgroundColor = Color.parseColor("#ffffff");
        for (int i = 0; i < ta.length(); i++) {
            int index = ta.getIndex(i);
            if (index == R.styleable.cview_MediaProgressView_cview_circle_stroke_width) {
                strokeWidth = (int) ta.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.cview_MediaProgressView_cview_circle_stroke_color) {
                strokeColor = ta.getColor(index, Color.parseColor("#e0e0e0"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_progress_color) {
                progressColor = ta.getColor(index, Color.parseColor("#33bda0"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_inner_circle_fill_color) {
                innerFillColor = ta.getColor(index, Color.parseColor("#33bda0"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_stop_icon) {
                // The attribute holds a drawable resource id, which is decoded once here into a
                // bitmap that onMeasure and onDraw reuse.
                stopIcon = BitmapFactory.decodeResource(getResources(), ta.getResourceId(index, 0));
            } else if (index == R.styleable.cview_MediaProgressView_cview_playing_icon) {
                playingIcon = BitmapFactory.decodeResource(getResources(), ta.getResourceId(index, 0));
            } else if (index == R.styleable.cview_MediaProgressView_cview_gap_padding) {
                gapPadding = ta.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.cview_MediaProgressView_cview_icon_width) {
                iconWidth = (int) ta.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.cview_MediaProgressView_cview_icon_height) {
                iconHeight = (int) ta.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.cview_MediaProgressView_cview_background_color) {
                backgroundColor = ta.getColor(index, Color.parseColor("#ffffff"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_start_color) {
                startColor = ta.getColor(index, Color.parseColor("#55f2dd"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_end_color) {
                endColor = ta.getColor(index, Color.parseColor("#11d6b0"));
            } else if (index == R.styleable.cview_MediaProgressView_cview_progress_enable) {
                progressEnabled = ta.getBoolean(index, false);
            }
        }
        ta.recycle();
    }

    private void initPaints() {
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(innerFillColor);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        iconRect = new Rect();
        arcRect = new RectF();
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The view is forced square from the smaller of the two spec sizes, whatever the spec
        // modes are; for example, specs of 300 by 200 measure as 200 by 200.
        widthSize = widthSize > heightSize ? heightSize : widthSize;
        // A zero icon size, meaning it was unset or set to zero in XML, falls back to the stop
        // bitmap's pixel size, which is also used for the playing icon.
        if (iconWidth == 0) {
            iconWidth = stopIcon.getWidth();
        }
        if (iconHeight == 0) {
            iconHeight = stopIcon.getHeight();
        }

        setMeasuredDimension(widthSize, widthSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a width of 100 and padding 8, radius is (100 - 16) / 2 = 42 and the centre sits at
        // 42 + 8 = 50 on both axes.
        radius = (w - padding * 2) / 2f;
        // The inner disk is smaller than the ring by gapPadding, leaving a visible gap of that
        // width between them.
        innerRadius = radius - gapPadding;
        path.reset();
        // clip area: the circle plus the stroke width
        path.addCircle(radius + padding, radius + padding, radius + strokeWidth, Path.Direction.CW);
        // x is constant, so the gradient runs straight down from y = 0 to y = radius * 2; with
        // CLAMP, pixels below that keep endColor.
        Shader shader = new LinearGradient(radius + padding, 0, radius + padding, radius * 2, startColor, endColor, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything drawn afterwards, including the full-canvas background colour, is confined to
        // the circle built in onSizeChanged, so the square corners stay untouched.
        canvas.clipPath(path);

        canvas.drawColor(backgroundColor);

        if (progressEnabled) {
            canvas.drawCircle(radius + padding, radius + padding, radius, strokePaint);

            canvas.drawCircle(radius + padding, radius + padding, innerRadius, innerPaint);

            // The icon rectangle is centred on the circle; with centre 50 and a 20 pixel icon,
            // left is 40 and right is 60, and the bitmap is scaled into it.
            iconRect.left = (int) (radius + padding - iconWidth / 2f);
            iconRect.top = (int) (radius + padding - iconHeight / 2f);
            iconRect.right = iconRect.left + iconWidth;
            iconRect.bottom = iconRect.top + iconHeight;
            if (currentStatus == Status.Playing) {
                canvas.drawBitmap(playingIcon, null, iconRect, null);
            } else if (currentStatus == Status.Stop) {
                canvas.drawBitmap(stopIcon, null, iconRect, null);
            }

            // The cast truncates, so for an odd width, such as 101, giving radius 42.5 and centre
            // 50.5, the arc is centred at 50 while the ring stays at 50.5.
            int currentCenter = (int) (radius + padding);
            arcRect.left = (currentCenter - radius);
            arcRect.top = (currentCenter - radius);
            arcRect.right = (currentCenter + radius);
            arcRect.bottom = (currentCenter + radius);
            // The remainder wraps progress past the maximum; for max 120, a progress of 30 gives
            // 30 / 120 * 360 = 90 degrees, and 150 also gives 90 degrees.
            float sweep = (currentProgress % maxProgress) / maxProgress * 360;
            // A start angle of -90 begins the arc at the top of the circle, and a positive sweep
            // runs clockwise.
            canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
        } else {
            canvas.drawCircle(radius + padding, radius + padding, radius, fillPaint);

            iconRect.left = (int) (radius + padding - iconWidth / 2f);
            iconRect.top = (int) (radius + padding - iconHeight / 2f);
            iconRect.right = iconRect.left + iconWidth;
            iconRect.bottom = iconRect.top + iconHeight;
            if (currentStatus == Status.Playing) {
                canvas.drawBitmap(playingIcon, null, iconRect, null);
            } else if (currentStatus == Status.Stop) {
                canvas.drawBitmap(stopIcon, null, iconRect, null);
            }
        }
    }

    /**
     * Stores the value and requests a redraw, so each call updates the arc.
     */
    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        invalidate();
    }

    /**
     * Does not request a redraw; the new maximum only shows on the next draw.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }
}
