/*
 * Draws a daily-stats line chart with a grid, axis labels, a filled area under the line and
 * tappable point markers. setData stores a StatsChart, and the data is rebuilt only once the view
 * has a width; otherwise onLayout does it later. Rebuilding clears and refills the label lists,
 * the point list and the point-to-day map, then rebuilds the line and fill paths from the geometry
 * set by onMeasure through computeLayout. onDraw paints grid, labels and paths. A touch near a
 * point adds a PopupView bubble with that day's value to the parent ViewGroup and marks the point;
 * the next touch removes it.
 */
package com.solvilix.listen.home.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvilix.biz.stats.StatsChart;
import com.solvilix.listen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Customized view to display line chart diagram
 */
public class LineChartView extends View {
    /**
     * Bubble currently added to the parent by showPopup; hidePopup removes it.
     */
    private PopupView popupView;
    /**
     * Half-size of the square hit box around each point, also used as the half-size of the
     * invalidated region around a marked point.
     */
    private float touchRadius;

    /**
     * Number of columns across the chart and bands up its height; the chart shows at most
     * xDivisions points, one per column centre.
     */
    private static int xDivisions = 7;
    private static int yDivisions = 7;
    /**
     * Space reserved for labels, measured once in measureLabelText from sample strings.
     */
    private static float labelWidth;
    private static float labelHeight;
    /**
     * Size the view asks for when not measured EXACTLY; stays 0 until a spec in either dimension
     * is EXACTLY.
     */
    private float viewWidth;
    private float viewHeight;
    private float chartWidth;
    private float chartHeight;
    private static float margin;
    private static float textSize;
    private int gridColor;
    private int labelColor;
    private float chartLeft;
    private float chartRight;
    /**
     * Centre of the first column; later columns are stepX apart.
     */
    private float firstX;
    private float stepX;
    private float bottomY;
    private float topY;
    /**
     * Y of the lowest horizontal grid line, one band above the x-axis; lines repeat gridStepY
     * higher while y stays above 0.
     */
    private float gridStartY;
    private float gridStepY;
    private Paint paint;
    private Path linePath;
    private Path fillPath;

    /**
     * Set when setData arrives before the view has a width, so onLayout rebuilds later.
     */
    private boolean pendingRefresh;

    private StatsChart data;
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat labelDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    /**
     * showNowPoint is per instance, but nowPointHidden is static and so shared by every
     * LineChartView; the marker draws only when the first is true and the second false.
     */
    private boolean showNowPoint = false;
    public static boolean nowPointHidden = false;
    private ChartPoint nowPoint = new ChartPoint();
    /**
     * ChartPoint does not override equals or hashCode, so lookups only succeed with the same
     * instances stored in points.
     */
    private HashMap<ChartPoint, StatsChart.DayStat> pointDataMap = new HashMap<>();
    private List<ChartPoint> points = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();
    private List<String> yLabels = new ArrayList<>();
    private List<String> yValues = new ArrayList<>();


    //==========================================================================
    // Constructor
    //==========================================================================

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchRadius = getResources().getDimension(R.dimen.width8);
        margin = getResources().getDimension(R.dimen.margin2);
        textSize = getResources().getDimension(R.dimen.text_size_coordinates);
        gridColor = getResources().getColor(R.color.color_base_line1);
        labelColor = getResources().getColor(R.color.color_base_text2);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Label sizes depend on the paint's text size, so it is set before measuring.
        measureLabelText();
    }

    private void measureLabelText() {
        paint.setTextSize(textSize);
        Rect bounds = new Rect();

        // Widest expected y label sets the left gutter, and a sample date label sets the bottom
        // gutter.
        paint.getTextBounds("999999", 0, "999999".length(), bounds);
        labelWidth = bounds.width();
        paint.getTextBounds("Aug 99", 0, "Aug 99".length(), bounds);
        labelHeight = bounds.height();
    }

    //==========================================================================
    // Data
    //==========================================================================

    public void setData(StatsChart data) {
        this.data = data;
        refreshWhenSized();
    }

    private void refreshWhenSized() {
        // A width of 0 means the view has not been laid out, so chart geometry is still unknown.
        if (getWidth() <= 0) {
            pendingRefresh = true;
        } else {
            rebuildData();
            pendingRefresh = false;
        }
    }

    /**
     * Lists are cleared first because the build methods only append to them.
     */
    private void rebuildData() {
        pointDataMap.clear();
        points.clear();
        xLabels.clear();
        yLabels.clear();
        yValues.clear();
        buildLabels();
        buildPaths();
        invalidate();
    }

    private void buildLabels() {
        int length = data.getDays().size();
        // Days are walked last to first, so column 0 shows the last day in the list. A date that
        // fails to parse is logged and skipped, so later labels move one column left.
        for (int i = length - 1; i >= 0; i--) {
            try {
                xLabels.add(labelDateFormat.format(inputDateFormat.parse(data.getDays().get(i).date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Six labels, one per horizontal grid line; unit is the step between labels, rounded up,
        // so six labels at that spacing cover max minus min.
        int yMaxDivisionUnit = yDivisions - 1;
        float max = 0;
        float min = 999999;
        for (StatsChart.DayStat dayStat : data.getDays()) {
            if (max <= dayStat.value) {
                max = dayStat.value;
            }
            min = min >= dayStat.value ? dayStat.value : min;
        }
        float unit = (float) Math.ceil((max - min) / (yMaxDivisionUnit - 1));
        if (unit < 2) {
            unit = 2;
        }
        float mid;
        // For an odd unit, mid is shifted by 0.5 so that mid plus or minus half a unit lands on
        // whole numbers.
        if (unit % 2 == 0) {
            mid = (int) ((max + min) / 2);
        } else {
            mid = (int) ((max + min) / 2) + 0.5f;
        }
        // If the labels cannot go below 0 when centred on mid, they run from unit upward. Example:
        // max 5, min 1 gives unit ceil(4/5)=1, raised to 2, mid 3, and 6*2/2=6>=3, so labels are
        // 2,4,6,8,10,12.
        if (yMaxDivisionUnit * unit / 2 >= mid) {
            for (int i = 0; i < yMaxDivisionUnit; i++) {
                yLabels.add("" + (int) (unit + i * unit));
            }
        } else {
            // Otherwise labels are centred on mid, three below and three above. Example: max 30,
            // min 10 gives unit 4, mid 20, and labels 10,14,18,22,26,30. With max 32 and min 10,
            // unit 5 is odd, mid 21.5, and labels are 9,14,19,24,29,34.
            for (int i = 0; i < yMaxDivisionUnit / 2; i++) {
                yLabels.add("" + (int) (mid - unit / 2 - (yMaxDivisionUnit / 2 - i - 1) * unit));
            }
            for (int i = yMaxDivisionUnit / 2; i < yMaxDivisionUnit; i++) {
                yLabels.add("" + (int) (unit / 2 + mid + (i - yMaxDivisionUnit / 2) * unit));
            }
        }
        // Values are kept in the same reversed order as xLabels, so index i matches column i.
        for (int i = length - 1; i >= 0; i--) {
            yValues.add("" + data.getDays().get(i).value);
        }
    }

    private void buildPaths() {
        linePath = new Path();
        fillPath = new Path();

        // yLabels holds whole numbers as strings, so the first and last give the value range of
        // the bottom and top grid lines.
        float maxLabel = Float.valueOf(yLabels.get(yLabels.size() - 1));
        float minLabel = Float.valueOf(yLabels.get(0));

        int i = 0;
        float x = firstX;
        // Stops at the right edge or when values run out, so extra days beyond the column count
        // are not plotted.
        for (; x < chartRight && i < yValues.size(); x += stepX, i++) {
            ChartPoint point = new ChartPoint();
            point.pointX = x;
            // Maps minLabel to gridStartY and maxLabel to the top grid line, gridStepY. Example:
            // chartHeight 700 gives gridStepY 100 and gridStartY 600; value 22 with labels 10 to
            // 30 gives 600 - 12/20*500 = 300.
            point.pointY = gridStartY - (Float.valueOf(yValues.get(i)) - minLabel) / (maxLabel - minLabel) * (chartHeight - 2 * gridStepY);
            points.add(point);
            // Index size-1-i undoes the reversal so each point maps to its own day.
            pointDataMap.put(point, data.getDays().get(data.getDays().size() - 1 - i));

            if (i == 0) {
                linePath.moveTo(x, point.pointY);
                // The fill area starts on the x-axis under the first column, rises along the
                // points and comes back down to the axis at the last point before closing.
                fillPath.moveTo(firstX, chartHeight);
            } else {
                linePath.lineTo(x, point.pointY);
            }
            fillPath.lineTo(x, point.pointY);

            if (i == yValues.size() - 1) {
                fillPath.lineTo(x, chartHeight);
            }
        }
        fillPath.close();
    }

    public ChartPoint getNowPoint() {
        return nowPoint;
    }

    //==========================================================================
    // Layout
    //==========================================================================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to the stored size when the parent does not force one, capped by AT_MOST.
        int width = (int) viewWidth;
        int height = (int) viewHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth, finalHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else {
            finalWidth = width;
            if (widthMode == MeasureSpec.AT_MOST) {
                finalWidth = Math.min(width, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else {
            finalHeight = height;
            if (heightMode == MeasureSpec.AT_MOST) {
                finalHeight = Math.min(height, heightSize);
            }
        }

        // The measured size is kept only when a dimension is EXACTLY; it then acts as the
        // preferred size in later passes.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            viewWidth = finalWidth;
            viewHeight = finalHeight;
        }
        // Geometry is recomputed on every measure pass, before buildPaths reads it.
        computeLayout();
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * These chart dimensions belong to each LineChartView and come from its own measured size.
     */
    private void computeLayout() {
        chartWidth = viewWidth - labelWidth - margin;
        chartHeight = viewHeight - labelHeight - margin;
        chartLeft = labelWidth + margin;
        chartRight = viewWidth;
        // Points sit at column centres. Example: chartWidth 700 gives stepX 100 and firstX at
        // chartLeft + 50.
        firstX = chartLeft + chartWidth / xDivisions / 2;
        stepX = chartWidth / xDivisions;
        bottomY = chartHeight;
        topY = 0;
        gridStartY = bottomY - chartHeight / yDivisions;
        gridStepY = chartHeight / yDivisions;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds when setData was deferred, or when bounds change while data exists, so point
        // positions follow the new geometry.
        if (pendingRefresh || (changed && data != null)) {
            rebuildData();
            pendingRefresh = false;
        }
    }


    //==========================================================================
    // Drawing
    //==========================================================================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        if (data != null) {
            drawData(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setColor(gridColor);
        // X-axis
        Rect bounds;
        canvas.drawLine(chartLeft, bottomY, chartRight, bottomY, paint);
        // Horizontal grid lines
        for (float y = gridStartY; y > 0; y -= gridStepY) {
            canvas.drawLine(chartLeft, y, chartRight, y, paint);
        }
        // Vertical grid lines
        for (float x = firstX; x < chartRight; x += stepX) {
            canvas.drawLine(x, bottomY, x, topY, paint);
        }
        // Draw x/y labels
        if (data != null) {
            paint.setColor(labelColor);
            int i = 0;
            for (float x = firstX; x < chartRight; x += stepX, i++) {
                if (i < xLabels.size()) {
                    bounds = new Rect();
                    String xLabel = xLabels.get(i);
                    paint.getTextBounds(xLabel, 0, xLabel.length(), bounds);
                    // The baseline is lifted by the font's bottom metric so descenders stay inside
                    // the view, and each label is centred on its column.
                    canvas.drawText(xLabels.get(i), x - bounds.width() / 2, viewHeight - paint.getFontMetrics().bottom, paint);
                }
            }
            i = 0;
            // Label i goes on the i-th line counted from the bottom, so yLabels runs from smallest
            // to largest going up.
            for (float y = gridStartY; y > 0; y -= gridStepY, i++) {
                if (i < yLabels.size()) {
                    bounds = new Rect();
                    String yLabel = yLabels.get(i);
                    paint.getTextBounds(yLabel, 0, yLabel.length(), bounds);
                    // Right-aligned one margin left of the plot, and centred vertically on its
                    // grid line.
                    canvas.drawText(yLabels.get(i), chartLeft - bounds.width() - margin, y + bounds.height() / 2, paint);
                }
            }
        }
    }

    private void drawData(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.color_t298_green));
        // Fill first, then the stroked line, then markers, so each layer covers the one before.
        canvas.drawPath(fillPath, paint);
        Paint paint1 = new Paint();
        paint1.setColor(getResources().getColor(R.color.color_298_green_186_green));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(getResources().getDimension(R.dimen.width_line));
        canvas.drawPath(linePath, paint1);
        for (ChartPoint point : points) {
            // Each point is a background-coloured disc with a smaller green disc on top.
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            canvas.drawCircle(point.pointX, point.pointY, getResources().getDimension(R.dimen.radius_blank_dot), paint);
            paint.setColor(getResources().getColor(R.color.color_298_green_186_green));
            canvas.drawCircle(point.pointX, point.pointY, getResources().getDimension(R.dimen.radius_circle_dot), paint);
        }

        // The touched point gets an inner background-coloured dot over its green disc.
        if (showNowPoint && !nowPointHidden) {
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            canvas.drawCircle(nowPoint.pointX, nowPoint.pointY, getResources().getDimension(R.dimen.radius_blank_dot_inside), paint);
        }
    }

    public void showPopup(ChartPoint point, float radius) {
        nowPoint = point;
        // Throws if point is not one of the instances in points, since the map lookup is by
        // identity.
        String popupText = "" + pointDataMap.get(point).value;
        final Rect bounds = new Rect();
        paint.getTextBounds(popupText, 0, popupText.length(), bounds);
        // The bubble is the text width plus padding, but never narrower than the width16
        // dimension.
        int popupWidth = Math.max(bounds.width() + (int) getResources().getDimension(R.dimen.width10),
                (int) getResources().getDimension(R.dimen.width16));
        int popupHeight = bounds.height() + (int) getResources().getDimension(R.dimen.height7);
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(popupWidth, popupHeight);

        // Direction 1 puts the arrow above the bubble; the bubble is placed below the point,
        // centred on its x.
        popupView = new PopupView(getContext(), 1);
        popupParams.leftMargin = (int) point.pointX - popupWidth / 2;
        popupParams.topMargin = (int) point.pointY + (int) getResources().getDimension(R.dimen.margin2);
        popupView.setText(popupText);
        popupView.setLayoutParams(popupParams);
        ((ViewGroup) getParent()).addView(popupView);
        showNowPointAt(point, radius);
    }

    public void hidePopup(ChartPoint point, float radius) {
        if (popupView != null) {
            // Clears the marker only if the given point is the one currently marked.
            if (nowPoint.pointX == point.pointX && nowPoint.pointY == point.pointY) {
                nowPoint = new ChartPoint();
            }
            ((ViewGroup) getParent()).removeView(popupView);
        }
        hideNowPointAt(point, radius);
    }

    private void showNowPointAt(ChartPoint point, float radius) {
        nowPointHidden = false;
        showNowPoint = true;
        // Only the square around the point is redrawn, which is enough for the marker dot.
        invalidate((int) (point.pointX - radius), (int) (point.pointY - radius),
                (int) (point.pointX + radius), (int) (point.pointY + radius));
    }

    private void hideNowPointAt(ChartPoint point, float radius) {
        showNowPoint = false;
        invalidate((int) (point.pointX - radius), (int) (point.pointY - radius),
                (int) (point.pointX + radius), (int) (point.pointY + radius));
    }

    //==========================================================================
    // Event Handling
    //==========================================================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isValidTouch = false;
        // Only ACTION_DOWN returns true; other actions return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isValidTouch = true;
                if (points != null && points.size() > 0) {
                    boolean hit = false;
                    for (ChartPoint point : points) {
                        // The scan stops at the first point whose x is in range, even if y misses.
                        // A tap in the right column but at the wrong height then closes the popup
                        // and opens none.
                        if (event.getX() >= point.pointX - touchRadius && event.getX() <= point.pointX + touchRadius) {
                            if (!(event.getY() < point.pointY - touchRadius) &&
                                    !(event.getY() > point.pointY + touchRadius)) {
                                // Any open popup is closed before the new one opens, so at most
                                // one bubble is added by this path.
                                hidePopup(getNowPoint(), touchRadius);
                                showPopup(point, touchRadius);
                                hit = true;
                            }
                            break;
                        }
                    }
                    if (!hit) {
                        hidePopup(getNowPoint(), touchRadius);
                    }
                }
                break;
        }
        return isValidTouch;
    }


    //==========================================================================
    // Helper
    //==========================================================================

    public class ChartPoint {
        float pointX;
        float pointY;
    }


    //==========================================================================
    //* Popup Window
    //==========================================================================
    class PopupView extends View {
        private Paint fillPaint = new Paint();
        private Paint textPaint = new Paint();
        private RectF bubbleRect = new RectF();
        private Path trianglePath = new Path();
        private Context context;
        private int arrowDirection;
        private String text;

        /**
         * @param arrowDirection 0 = arrow below the bubble, 1 = arrow above the bubble
         */
        public PopupView(Context context, int arrowDirection) {
            super(context);
            this.context = context;
            this.arrowDirection = arrowDirection;
        }

        public void setText(String s) {
            text = s;
        }

        /**
         * Runs on every measure because the bubble and arrow geometry depend on the measured size;
         * the arrow's half-base and height both equal triangleLength.
         */
        private void buildShape() {
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(context.getResources().getColor(R.color.color_298_green_186_green));
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.color_base_bg2));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_popup_window));

            final int triangleLength = (int) getResources().getDimension(R.dimen.height_triangle);
            if (arrowDirection == 0) {
                bubbleRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight() - triangleLength);
                trianglePath.moveTo(getMeasuredWidth() / 2 - triangleLength, getMeasuredHeight() - triangleLength);
                trianglePath.lineTo(getMeasuredWidth() / 2 + triangleLength, getMeasuredHeight() - triangleLength);
                trianglePath.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
                trianglePath.close();
            } else if (arrowDirection == 1) {
                // Direction 1 leaves a strip of triangleLength at the top for the arrow, which
                // points up to y 0.
                bubbleRect.set(0, triangleLength, getMeasuredWidth(), getMeasuredHeight());
                trianglePath.moveTo(getMeasuredWidth() / 2 - triangleLength, triangleLength);
                trianglePath.lineTo(getMeasuredWidth() / 2 + triangleLength, triangleLength);
                trianglePath.lineTo(getMeasuredWidth() / 2, 0);
                trianglePath.close();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            buildShape();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (arrowDirection == 0) {
                canvas.drawRoundRect(bubbleRect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(trianglePath, fillPaint);
            } else if (arrowDirection == 1) {
                canvas.drawRoundRect(bubbleRect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(trianglePath, fillPaint);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float height = fontMetrics.ascent;
            // Text is centred horizontally. Ascent is negative, so the baseline sits below centre
            // by a third of the ascent; for ascent -30 it is centre + 10.
            canvas.drawText(text, bubbleRect.centerX() - textPaint.measureText(text) / 2.0f, bubbleRect.centerY() - height / 3.0f, textPaint);
        }
    }
}
