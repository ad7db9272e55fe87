/*
 * Draws a horizontal row of maxNodes + 1 round nodes joined by line segments. Every node and
 * segment is drawn first in the normal color, then nodes 0 to progress and the segments between
 * them are drawn over it in the progress color, each with a translucent halo. Constructor defaults
 * are overridden by any XML attributes before the paints are built. onMeasure fixes the height to
 * the halo diameter plus vertical padding, onSizeChanged derives node spacing from the width, and
 * onDraw recolors the same three paints for each pass.
 */
package com.solvilix.biz.base.cview.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solvilix.biz.base.R;
import com.solvilix.kit.ScreenUtils;

public class PrettyNodeProgressView extends View {

    private float dotRadius;
    /**
     * Extra radius of the halo beyond the dot; dotRadius + dotHaloGap is both the halo radius and
     * centerY.
     */
    private float dotHaloGap;

    /**
     * Each segment is lengthened by this amount at both ends, so its ends overlap the neighboring
     * dots by 1dp.
     */
    private int lineOffset = ScreenUtils.dp2px(getContext(), 1);
    private int lineStrokeWidth;
    private int lineColor;

    private int progressColor;
    private int normalColor;
    /**
     * Number of highlighted segments; nodes 0 to progress get the progress color, and only values
     * from 1 to maxNodes are drawn.
     */
    private int progress;

    /**
     * Number of segments, so maxNodes + 1 nodes are drawn; it is also the divisor for dotSpacing.
     */
    private int maxNodes = 4;
    private int viewWidth;

    /**
     * Horizontal distance between the centers of neighboring nodes.
     */
    private float dotSpacing;
    /**
     * Distance between the facing edges of two neighboring dots, which is dotSpacing minus one dot
     * diameter.
     */
    private float lineLength;
    /**
     * Serves as the row's vertical center, the halo radius, and the x of the first node, so the
     * first halo touches the left edge.
     */
    private float centerY;

    private Paint dotPaint;
    private Paint haloPaint;
    private Paint linePaint;

    /**
     * When false, the first and last node of each pass are skipped and only the segments are drawn
     * at the ends.
     */
    private boolean includeStartAndEnd;

    public PrettyNodeProgressView(Context context) {
        this(context, null);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Hard-coded defaults; readAttributes overwrites only those set in XML, so progress stays
        // 3 unless an attribute sets it.
        progress = 3;
        progressColor = Color.parseColor("#ff9900");
        normalColor = Color.parseColor("#eeeeee");
        lineColor = Color.parseColor("#ff9900");
        lineStrokeWidth = ScreenUtils.dp2px(getContext(), 4);
        dotRadius = ScreenUtils.dp2px(getContext(), 10);
        dotHaloGap = ScreenUtils.dp2px(getContext(), 4);

        includeStartAndEnd = true;

        readAttributes(context, attrs, defStyleAttr);
        // Paints are built after the attributes are read so that linePaint takes the final
        // lineStrokeWidth; the colors set there are replaced in every draw pass.
        initPaints();
    }

    private void initPaints() {
        //绘制圆点, 实线填充
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#ff9900"));

        //绘制 halo, 实线填充
        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setColor(Color.parseColor("#ff9900"));

        //绘制线: 线条组
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(Color.parseColor("#ff9900"));
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.biz_tp_base_PrettyNodeProgressView, defStyleAttr, 0);
        // Only indices actually present in the XML are visited, so an absent attribute keeps its
        // constructor default, such as maxNodes 4, and not the fallback passed to the getter.
        int indexCounts = typedArray.getIndexCount();
        for (int i = 0; i < indexCounts; i++) {
            int attrIndex = typedArray.getIndex(i);
            if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_circle_node_radius) {
                dotRadius = typedArray.getDimensionPixelSize(attrIndex, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_gap_node_and_halo) {
                dotHaloGap = typedArray.getDimensionPixelSize(attrIndex, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_line_stroke_width) {
                lineStrokeWidth = typedArray.getDimensionPixelSize(attrIndex, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_normal_color) {
                normalColor = typedArray.getColor(attrIndex, Color.parseColor("#eeeeee"));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_progress_color) {
                progressColor = typedArray.getColor(attrIndex, Color.parseColor("#ff9900"));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_max) {
                maxNodes = typedArray.getInteger(attrIndex, 3);
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_progress) {
                progress = typedArray.getInteger(attrIndex, 0);
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_line_color) {
                lineColor = typedArray.getColor(attrIndex, Color.parseColor("#ff9900"));
            } else if (attrIndex == R.styleable.biz_tp_base_PrettyNodeProgressView_biz_tp_base_include_start_end) {
                includeStartAndEnd = typedArray.getBoolean(attrIndex, true);
            }
        }
        // Returns the TypedArray to the framework pool, so it must not be read after this point.
        typedArray.recycle();
    }

    /**
     * 此时的 width 是测量的, 是真正显示的 width
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the halo diameter; for example, dotRadius 10dp and gap 4dp give centerY
        // 14dp and a content height of 28dp plus padding.
        centerY = dotRadius + dotHaloGap;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (centerY * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        centerY = dotRadius + dotHaloGap;
        // Horizontal padding is not taken into account. Example with width 600, dotRadius 30, gap
        // 12 and maxNodes 4: centerY is 42, dotSpacing = (600 - 84) / 4 = 129, node centers fall
        // at 42, 171, 300, 429 and 558, and lineLength = 129 - 60 = 69.
        dotSpacing = (viewWidth - centerY * 2) / maxNodes;
        lineLength = dotSpacing - dotRadius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawNormalNodes(canvas);
        // Progress of 0 or below, or above maxNodes, leaves only the normal row with no highlight.
        if (progress > 0 && progress <= maxNodes) {
            drawProgressNodes(canvas);
        }
    }

    /**
     * 绘制进度节点
     */
    private void drawProgressNodes(Canvas canvas) {
        dotPaint.setColor(progressColor);
        linePaint.setColor(lineColor);
        haloPaint.setColor(progressColor);
        // 51 of 255 is about 20% opacity. It is applied after setColor because setColor also
        // replaces the alpha.
        haloPaint.setAlpha(51);

        // Draws progress + 1 nodes and progress segments; for example, progress 2 highlights nodes
        // 0 to 2 and the two segments between them.
        for (int i = 0; i < progress + 1; i++) {
            float centerX = centerY + dotSpacing * i;
            //首节点, 末尾节点, 是否绘制.
            if (includeStartAndEnd || !(i == 0 || i == progress)) {
                // The halo is drawn first with radius centerY and the solid dot goes over it,
                // leaving a visible ring dotHaloGap wide.
                canvas.drawCircle(centerX, centerY, centerY, haloPaint);
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            }
            if (i < progress) {
                // With dotRadius 30, lineOffset 3 and lineLength 69, the node at 42 gives a
                // segment from 69 to 144, overlapping the next dot's left edge at 141 by 3.
                float lineStartX = centerX + dotRadius - lineOffset;
                float lineEndX = lineStartX + lineLength + lineOffset * 2;
                canvas.drawLine(lineStartX, centerY, lineEndX, centerY, linePaint);
            }
        }
    }


    /**
     * 绘制普通节点
     */
    private void drawNormalNodes(Canvas canvas) {
        // This pass uses normalColor for lines as well, and draws no halos; lineColor applies only
        // to the progress pass.
        dotPaint.setColor(normalColor);
        linePaint.setColor(normalColor);
        for (int i = 0; i < maxNodes + 1; i++) {
            float centerX = centerY + dotSpacing * i;
            //首节点, 末尾节点, 是否绘制.
            if (includeStartAndEnd || !(i == 0 || i == maxNodes)) {
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            }
            if (i < maxNodes) {
                float lineStartX = centerX + dotRadius - lineOffset;
                float lineEndX = lineStartX + lineLength + lineOffset * 2;
                canvas.drawLine(lineStartX, centerY, lineEndX, centerY, linePaint);
            }
        }
    }

    /**
     * Only progress, max and includeStartAndEnd trigger a redraw here; the other setters take
     * effect at the next draw or size change.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * dotSpacing and lineLength are derived from maxNodes here for the current width, as in
     * onSizeChanged.
     */
    public void setMax(int maxNodes) {
        this.maxNodes = maxNodes;
        // Before the first layout, viewWidth and centerY are still 0, so this gives spacing 0
        // until onSizeChanged recomputes it.
        dotSpacing = (viewWidth - centerY * 2) / maxNodes;
        lineLength = dotSpacing - dotRadius * 2;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * linePaint takes the stroke width here and in initPaints.
     */
    public void setLineStrokeWidth(int lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
        linePaint.setStrokeWidth(lineStrokeWidth);
    }

    /**
     * The measured height depends on dotRadius + dotHaloGap, so this setter and setGapDotWithHalo
     * change the size only after the next measure.
     */
    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setGapDotWithHalo(float gapDotWithHalo) {
        this.dotHaloGap = gapDotWithHalo;
    }

    public void setIncludeStartAndEnd(boolean includeStartAndEnd) {
        this.includeStartAndEnd = includeStartAndEnd;
        invalidate();
    }
}
