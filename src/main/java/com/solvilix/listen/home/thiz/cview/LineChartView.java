/*
 * Draws a line chart of ChartModel values, with a date axis along the bottom and six value labels
 * on the left, and shows a value bubble when a data point is tapped. setData stores the model.
 * Once the view has a width, rebuildChart turns the model into label lists, point coordinates and
 * the fill and line paths; before that, the rebuild waits for onLayout. onMeasure sets the plot
 * geometry that the point and grid math reads, so it must run before any rebuild. During layout
 * the view makes sure its parent is a FrameLayout, inserting one if needed, and tap bubbles are
 * added to that parent as HintView children placed by margins.
 */
package com.solvilix.listen.home.thiz.cview;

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
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.solvilix.biz.stats.ChartModel;
import com.solvilix.listen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LineChartView extends View {
    /**
     * Size that the layout math uses. It starts at 0, and only onMeasure changes it, when either
     * dimension is EXACTLY, so a view that is never measured exactly stays 0 by 0.
     */
    private float viewWidth;
    private float viewHeight;
    private float plotLeft;
    private float plotTop;
    private float plotRight;
    private float plotWidth;
    private float plotHeight;
    private float labelWidth;
    private float labelHeight;
    private float labelMargin;
    /**
     * firstPointX is the centre of the first column, where the first point and vertical grid line
     * sit; firstGridY is the lowest grid line above the baseline, where valueLabels[0] is drawn.
     */
    private float firstPointX;
    private float firstGridY;
    private float baselineY;
    private float stepX;
    private float gridStepY;

    private int axisColor;
    private int textColor;
    /**
     * Static, so every instance shares it and each constructor overwrites it from resources.
     */
    private static float axisTextSize;

    private Paint paint;
    private Path linePath;
    private Path fillPath;
    private ChartModel data;
    /**
     * Rebuilt together by rebuildChart; dateLabels and pointValues both run from the last data
     * entry to the first, so index 0 is the leftmost column.
     */
    private List<String> dateLabels;
    private List<String> valueLabels;
    private List<String> pointValues;

    /**
     * Static and shared by all instances; with rowCount 7 there are six grid lines above the
     * baseline and six value labels.
     */
    private static int columnCount = 7;
    private static int rowCount = 7;
    /**
     * Set when setData arrives before the view has a width, so that onLayout performs the rebuild
     * later.
     */
    private boolean pendingLayout;

    private SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat labelDateFormat = new SimpleDateFormat("MMM dd", Locale.US);

    private List<ChartPoint> points;
    private float touchRadius;
    /**
     * ChartPoint does not override equals or hashCode, so lookups only work with the same objects
     * stored in points.
     */
    private HashMap<ChartPoint, ChartModel.ChartData> pointData;

    private boolean selected = false;

    private HintView hintView;
    /**
     * Public and static, so one flag is shared by every chart; selectPoint clears it, and
     * drawChart skips the selected-dot marker while it is true.
     */
    public static boolean hintHidden;
    private boolean wrapped = false;

    /**
     * Point whose bubble is showing; it starts as an unused point at (0,0), and dismissHint swaps
     * in a fresh one when that point is dismissed.
     */
    private ChartPoint nowPoint = new ChartPoint();

    public LineChartView(Context context) {
        super(context);
        dateLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        pointValues = new ArrayList<>();
        points = new ArrayList<>();
        pointData = new HashMap<>();
        initDefaults();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        pointValues = new ArrayList<>();
        points = new ArrayList<>();
        pointData = new HashMap<>();
        initDefaults();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        pointValues = new ArrayList<>();
        points = new ArrayList<>();
        pointData = new HashMap<>();
        initDefaults();
    }

    /**
     * Loads the sizes and colours, then sets up the shared paint; measureLabels must run last
     * because it depends on axisTextSize and the paint.
     */
    private void initDefaults() {
        touchRadius = getResources().getDimension(R.dimen.width8);
        labelMargin = getResources().getDimension(R.dimen.margin2);
        axisTextSize = getResources().getDimension(R.dimen.text_size_coordinates);

        axisColor = getResources().getColor(R.color.color_base_line1);
        textColor = getResources().getColor(R.color.color_base_text2);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        measureLabels();
    }

    /**
     * Leaves the paint at the axis text size, which drawAxes and showHint's text measuring also
     * rely on.
     */
    private void measureLabels() {
        paint.setTextSize(axisTextSize);
        Rect rect = new Rect();
        paint.getTextBounds("999999", 0, "999999".length(), rect);
        labelWidth = rect.width();

        paint.getTextBounds("Aug 99", 0, "Aug 99".length(), rect);
        labelHeight = rect.height();
    }

    //Calculate some drawing parameters.
    private void computeLayout() {
        float contentWidth = viewWidth;
        float contentHeight = viewHeight;

        // The left strip is sized for the text "999999" plus a margin, and the bottom strip for
        // one date label. These sizes are kept per instance.
        plotWidth = contentWidth - labelWidth - labelMargin;
        plotHeight = contentHeight - labelHeight - labelMargin;

        plotLeft = labelWidth + labelMargin;
        plotTop = 0;
        plotRight = contentWidth;

        // Example: width 700, labelWidth 60, labelMargin 10 gives plotLeft 70, plotWidth 630,
        // stepX 90, and points at x 115, 205 and so on up to 655.
        firstPointX = plotLeft + plotWidth / columnCount / 2;
        stepX = plotWidth / columnCount;
        // With plotHeight 700, the grid lines fall at 600, 500, down to 100, and the baseline is
        // at 700.
        firstGridY = plotHeight - plotHeight / rowCount;
        gridStepY = plotHeight / rowCount;
        baselineY = plotHeight;
    }

    private void buildLabels() {
        int index;
        // Dates read from last to first; one that fails to parse is only logged, which leaves
        // dateLabels shorter than pointValues.
        for (index = data.getData().size() - 1; index >= 0; index--) {
            try {
                String date = labelDateFormat.format(sourceDateFormat.parse(data.getData().get(index).date));
                dateLabels.add(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        float step;
        int lineNum = rowCount - 1;
        float max = 0;
        // max starts at 0, so when every value is negative max stays 0; min starts at 999999.
        float min = 999999;

        for (ChartModel.ChartData chartData : data.getData()) {
            int value = chartData.value;
            if (max <= value) {
                max = value;
            }
            if (min >= value) {
                min = value;
            }
        }

        // The step spans max to min across the five gaps between the six labels, rounded up and at
        // least 2. Example: min 10, max 40 gives ceil(30/5) = 6.
        step = (float) Math.ceil((max - min) / (lineNum - 1));
        if (step < 2) {
            step = 2;
        }
        float center;
        // An odd step needs a centre ending in .5, so that centre minus half a step lands on a
        // whole number.
        if (step % 2 == 0) {
            center = (int) ((max + min) / 2);
        } else {
            center = (int) ((max + min) / 2) + 0.5f;
        }

        // Labels are spread around the data midpoint unless they fit when counted up from one step.
        if (lineNum * step / 2 < center) {
            // Example: min 10, max 40, step 6, centre 25, and 18 < 25, giving labels 10, 16, 22,
            // 28, 34, 40. For min 100, max 133, step 7 and centre 116.5 give 99 to 134.
            int halfLineCount = lineNum / 2;
            for (index = 0; index < halfLineCount; index++) {
                valueLabels.add((int) (center - step / 2 - (halfLineCount - index - 1) * step) + "");
            }

            for (index = halfLineCount; index < lineNum; index++) {
                valueLabels.add((int) (step / 2 + center + (index - halfLineCount) * step) + "");
            }
        } else {
            // Example: min 0, max 10, step 2, centre 5, and 6 is not below 5, giving labels 2, 4,
            // 6, 8, 10, 12.
            for (index = 0; index < lineNum; index++) {
                valueLabels.add((int) (index * step + step) + "");
            }
        }

        for (index = data.getData().size() - 1; index >= 0; index--) {
            pointValues.add(data.getData().get(index).value + "");
        }
    }

    /**
     * The lists are cleared first because buildLabels and buildPoints only append. buildPoints
     * reads the value labels, so it must follow buildLabels.
     */
    private void rebuildChart() {
        pointData.clear();
        points.clear();
        dateLabels.clear();
        valueLabels.clear();
        pointValues.clear();

        buildLabels();
        buildPoints();
        invalidate();
    }

    private void buildPoints() {
        linePath = new Path();
        fillPath = new Path();

        float x = firstPointX;
        // Both label branches space the six labels exactly one step apart, so max minus min is 5 ×
        // step, which is at least 10 and never zero.
        float max = Float.valueOf(valueLabels.get(valueLabels.size() - 1));
        float min = Float.valueOf(valueLabels.get(0));
        int index = 0;

        while (x < plotRight && index < pointValues.size()) {
            ChartPoint point = new ChartPoint();
            point.x = x;
            // The lowest label maps to firstGridY and the highest to the top grid line, 5/7 of
            // plotHeight higher. Values outside that range fall above or below those lines.
            point.y = firstGridY - (Float.valueOf(pointValues.get(index)) - min) / (max - min) * (plotHeight - gridStepY * 2);
            points.add(point);
            pointData.put(point, data.getData().get(data.getData().size() - 1 - index));

            if (index == 0) {
                linePath.moveTo(x, point.y);
                // The fill starts on the baseline under the first column, so the closed path
                // covers the area below the line.
                fillPath.moveTo(firstPointX, plotHeight);
            } else {
                linePath.lineTo(x, point.y);
            }
            fillPath.lineTo(x, point.y);
            // After the last value the fill drops back to the baseline; close() then joins it
            // along the baseline to the start.
            if (index == pointValues.size() - 1) {
                fillPath.lineTo(x, plotHeight);
            }

            x += stepX;
            index++;
        }
        fillPath.close();
    }

    /**
     * Marks the point as selected and redraws only a square of half-side touchRadius around it.
     */
    private void selectPoint(ChartPoint chartPoint, float touchRadius) {
        hintHidden = false;
        selected = true;
        invalidate((int) (chartPoint.x - touchRadius), (int) (chartPoint.y - touchRadius), (int) (chartPoint.x
                + touchRadius), (int) (chartPoint.y + touchRadius));
    }

    private void updateChart() {
        // Before the first layout getWidth() is 0 and the geometry is not computed yet, so the
        // rebuild waits.
        if (getWidth() <= 0) {
            pendingLayout = true;
            return;
        }
        rebuildChart();
        pendingLayout = false;
    }

    /**
     * Hint bubbles are placed with FrameLayout margins, so the parent must be a FrameLayout. Once
     * wrapped, or when the parent already is one, this returns at once; with no parent it tries
     * again on the next layout.
     */
    private void wrapInFrame() {
        if (wrapped) {
            return;
        }

        if (getParent() == null) {
            return;
        }

        ViewParent parent = getParent();
        if (parent instanceof FrameLayout) {
            wrapped = true;
            return;
        }

        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(this);
            group.removeView(this);

            // The frame takes this view's old layout params and child index, so it fills the same
            // slot, and the chart fills the frame.
            FrameLayout frameLayout = new FrameLayout(getContext());
            ViewGroup.LayoutParams layoutParams1 = getLayoutParams();
            frameLayout.setLayoutParams(layoutParams1);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(frameLayout, index, layoutParams1);
            frameLayout.addView(this);
            wrapped = true;
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid lines are drawn even without data; drawAxes itself skips the text labels when data
        // is null.
        drawAxes(canvas);
        //不能放在绘制坐标轴之前
        if (data == null) {
            return;
        }
        drawChart(canvas);

    }

    private void drawAxes(Canvas canvas) {
        paint.setColor(axisColor);
        canvas.drawLine(plotLeft, baselineY, plotRight, baselineY, paint);
        // Steps up from the lowest grid line while above 0, one line per row, on the same rows the
        // value labels use.
        for (float y = firstGridY; y > 0; y -= gridStepY) {
            canvas.drawLine(plotLeft, y, plotRight, y, paint);
        }
        // Vertical lines share firstPointX and stepX with buildPoints, so each one passes through
        // a point.
        for (float x = firstPointX; x < plotRight; x += stepX) {
            canvas.drawLine(x, baselineY, x, plotTop, paint);
        }

        if (data == null) {
            return;
        }

        paint.setColor(textColor);
        float x = firstPointX;
        int index = 0;
        while (x < plotRight) {
            if (index < dateLabels.size()) {
                Rect rect = new Rect();
                String text = dateLabels.get(index);
                paint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                // Centres the date under its column and lifts the baseline by the font's bottom
                // metric so that descenders stay inside the view.
                canvas.drawText(dateLabels.get(index), x - textWidth / 2, viewHeight - paint.getFontMetrics().bottom,
                        paint);
            }
            x += stepX;
            index++;
        }

        float y = firstGridY;
        index = 0;
        while (y > 0) {
            if (index < valueLabels.size()) {
                Rect rect = new Rect();
                String text = valueLabels.get(index);
                paint.getTextBounds(text, 0, text.length(), rect);
                int textHeightHalf = rect.height() / 2;
                int textRight = rect.width();
                // Right-aligns each label to labelMargin left of the plot and shifts it down by
                // half its bounds height to centre it on its grid line.
                canvas.drawText(valueLabels.get(index), plotLeft - textRight - labelMargin, y + textHeightHalf, paint);
            }

            y -= gridStepY;
            index++;
        }
    }

    private void drawChart(Canvas canvas) {
        // Fill first, then the stroked line, then the dots, so that each layer sits on top of the
        // previous one.
        paint.setColor(getResources().getColor(R.color.color_t298_green));
        canvas.drawPath(fillPath, paint);
        Paint lineChartPaint = new Paint();
        lineChartPaint.setColor(getResources().getColor(R.color.color_298_green_186_green));
        lineChartPaint.setStyle(Paint.Style.STROKE);
        lineChartPaint.setStrokeWidth(getResources().getDimension(R.dimen.width_line));
        canvas.drawPath(linePath, lineChartPaint);
        for (ChartPoint point : points) {
            // A larger background-coloured circle under a smaller green one gives each point a
            // ring around it.
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            canvas.drawCircle(point.x, point.y, getResources().getDimension(R.dimen.radius_blank_dot), paint);
            paint.setColor(getResources().getColor(R.color.color_298_green_186_green));
            canvas.drawCircle(point.x, point.y, getResources().getDimension(R.dimen.radius_circle_dot), paint);
        }
        // The selected point gets an extra background-coloured centre, which makes it look hollow.
        if (selected && !hintHidden) {
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            canvas.drawCircle(nowPoint.x, nowPoint.y, getResources().getDimension(R.dimen
                    .radius_blank_dot_inside), paint);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds when setData came before a width, or when bounds changed with data, so the
        // points follow the new geometry from onMeasure.
        if (pendingLayout || (changed && data != null)) {
            rebuildChart();
            pendingLayout = false;
        }
        wrapInFrame();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stored viewWidth and viewHeight act as the preferred size. Under AT_MOST the smaller
        // of that and the allowed size is used, and UNSPECIFIED keeps it unchanged.
        int width = (int) viewWidth;
        int height = (int) viewHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthAllowed;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthAllowed);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightAllowed;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightAllowed);
        }

        // Both stored sizes are updated only when either mode is EXACTLY; otherwise the earlier
        // sizes stay for computeLayout.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            viewWidth = width;
            viewHeight = height;
        }

        computeLayout();
        setMeasuredDimension(width, height);
    }

    /**
     * Removes the current bubble and clears selected by redrawing around lastPoint; nowPoint is
     * reset only when lastPoint has its coordinates.
     */
    public void dismissHint(ChartPoint lastPoint, float touchRadius) {
        if (hintView != null) {
            if (nowPoint.x == lastPoint.x && nowPoint.y == lastPoint.y) {
                nowPoint = new ChartPoint();
            }
            ((ViewGroup) getParent()).removeView(hintView);
        }
        invalidatePoint(lastPoint, touchRadius);
    }

    public ChartPoint getNowPoint() {
        return nowPoint;
    }

    /**
     * Shows a bubble with the tapped point's value and marks the point selected. getParent() must
     * be a ViewGroup, and after wrapInFrame it is a FrameLayout that applies the margins.
     */
    public void showHint(ChartPoint chartPoint, float touchRadius) {
        nowPoint = chartPoint;

        String text = pointData.get(chartPoint).value + "";

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The text is measured with the chart paint at axis text size, even though HintView draws
        // it at the popup size; the bubble is at least width16 wide.
        int width = Math.max(rect.width() + (int) getResources().getDimension(R.dimen.width10),
                (int) getResources().getDimension(R.dimen.width16));
        int height = rect.height() + (int) getResources().getDimension(R.dimen.height7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // getX and getY give this view's offset inside the parent, which turns point coordinates
        // into parent margins.
        int paddingLeft = (int) getX();
        int paddingTop = (int) getY();
        // The bubble goes above the point, arrow down, when the point sits at least two bubble
        // heights below the top. Otherwise it goes below, arrow up; for example, y 40 with height
        // 30 goes below.
        if ((chartPoint.y - height * 2) >= 0) {
            hintView = new HintView(getContext(), 0);
            params.leftMargin = (int) chartPoint.x + paddingLeft - width / 2;
            params.topMargin = (int) chartPoint.y + paddingTop - height - (int) getResources().getDimension(R.dimen
                    .margin2);
        } else {
            hintView = new HintView(getContext(), 1);
            params.leftMargin = (int) chartPoint.x + paddingLeft - width / 2;
            params.topMargin = (int) chartPoint.y + paddingTop + (int) getResources().getDimension(R.dimen.margin2);
        }
        hintView.setText(text);
        hintView.setLayoutParams(params);
        ((ViewGroup) getParent()).addView(hintView);
        selectPoint(chartPoint, touchRadius);
    }

    /**
     * Hit testing happens only on ACTION_DOWN, which always returns true so that the gesture's
     * later events still reach this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                if (points == null || points.size() <= 0) {
                    return true;
                }
                for (ChartPoint point : points) {
                    // A tap counts when it is within touchRadius of a point horizontally and
                    // vertically; points are scanned left to right.
                    if (event.getX() < point.x - touchRadius || event.getX() > point.x + touchRadius) {
                        continue;
                    }
                    if (event.getY() >= point.y - touchRadius
                            && event.getY() <= point.y + touchRadius) {
                        dismissHint(getNowPoint(), touchRadius);
                        showHint(point, touchRadius);
                        return true;
                    }
                    // Only the first column matching horizontally is checked.
                    break;
                }
                // A tap that hits no point dismisses any bubble that is showing.
                dismissHint(getNowPoint(), touchRadius);
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A non-null model is needed: once the view has a width, buildLabels reads it straight away.
     */
    public void setData(ChartModel data) {
        this.data = data;
        updateChart();
    }

    /**
     * Clears selected and redraws the square around the point, which erases the hollow marker.
     */
    private void invalidatePoint(ChartPoint chartPoint, float touchRadius) {
        selected = false;
        invalidate((int) (chartPoint.x - touchRadius), (int) (chartPoint.y - touchRadius),
                (int) (chartPoint.x + touchRadius), (int) (chartPoint.y + touchRadius));
    }

    /**
     * Bubble with a triangular arrow: direction 0 puts the arrow below, pointing down, and 1 puts
     * it above, pointing up. setText must be called before drawing, because onDraw measures the
     * text.
     */
    class HintView extends View {
        private Context context;
        private Paint fillPaint;
        private Paint textPaint;
        private RectF bubbleRect;
        private Path arrowPath;
        private int arrowDirection;
        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public HintView(Context context, int arrowDirection) {
            super(context);
            this.fillPaint = new Paint();
            this.textPaint = new Paint();
            this.bubbleRect = new RectF();
            this.arrowPath = new Path();

            this.context = context;
            this.arrowDirection = arrowDirection;
        }

        /**
         * Runs from onMeasure, so the bubble and arrow use the measured size; the rectangle leaves
         * heightTriangle free on the arrow's side.
         */
        private void updateBubble() {
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(context.getResources().getColor(R.color.color_298_green_186_green));
            fillPaint.setStyle(Paint.Style.FILL);

            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.color_base_bg2));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_popup_window));

            int heightTriangle = (int) getResources().getDimension(R.dimen.height_triangle);
            if (arrowDirection == 0) {
                bubbleRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight() - heightTriangle);
                // The arrow is a triangle 2 × heightTriangle wide and heightTriangle tall, centred
                // on the bubble.
                arrowPath.moveTo(getMeasuredWidth() / 2 - heightTriangle, getMeasuredHeight() - heightTriangle);
                arrowPath.lineTo(getMeasuredWidth() / 2 + heightTriangle, getMeasuredHeight() - heightTriangle);
                arrowPath.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
                arrowPath.close();
            } else if (arrowDirection == 1) {
                bubbleRect.set(0, heightTriangle, getMeasuredWidth(), getMeasuredHeight());
                arrowPath.moveTo(getMeasuredWidth() / 2 - heightTriangle, heightTriangle);
                arrowPath.lineTo(getMeasuredWidth() / 2 + heightTriangle, heightTriangle);
                arrowPath.lineTo(getMeasuredWidth() / 2, 0);
                arrowPath.close();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (arrowDirection == 0) {
                canvas.drawRoundRect(bubbleRect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(arrowPath, fillPaint);
            } else if (arrowDirection == 1) {
                canvas.drawRoundRect(bubbleRect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(arrowPath, fillPaint);
            }

            float x = bubbleRect.centerX() - textPaint.measureText(text) / 2;
            // The ascent is negative, so subtracting a third of it moves the baseline down from
            // the centre and roughly centres the text vertically.
            float y = bubbleRect.centerY() - textPaint.getFontMetrics().ascent / 3;

            canvas.drawText(text, x, y, textPaint);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            updateBubble();
        }
    }

    /**
     * Plain mutable coordinates in view pixels, compared by identity where used as map keys.
     */
    public class ChartPoint {
        float x;
        float y;
    }
}
