/*
 * Draws a seven-column line or bar chart from a ChartModel and shows a value popup for the point
 * the user taps. After setChartModel and setType, an exact measure pass stores the size and runs
 * initChart. initChart reads dimensions and colors, lays out the grid and axis labels, then turns
 * item values into screen points and either a line path or bar rectangles. onDraw only paints what
 * that pass built. A touch down picks a point, and selectPoint adds a PopupView to the root
 * FrameLayout and marks the point for redraw; several label metrics and the selectionLocked flag
 * are static, so every ChartView shares them.
 */
package com.solvilix.community.stats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.res.R;
import com.solvilix.util.ColorResolver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChartView extends View {

    /**
     * Values for setType; any other value builds no labels or shapes, so only the grid and date
     * labels are drawn.
     */
    public static final int TYPE_LINE = 1;
    public static final int TYPE_BAR = 2;
    /**
     * Static, so it is shared by every ChartView: highlightPoint clears it, and while it is true
     * drawLine skips the selection mark. Nothing in this class sets it to true.
     */
    public static boolean selectionLocked = false;
    /**
     * Popup for the last selected point; deselectPoint removes this one from rootLayout and
     * refreshColors restyles it. It is not cleared after removal.
     */
    public PopupView popupView;
    public FrameLayout rootLayout;

    /**
     * 坐标轴的标签尺寸
     */
    private static float labelWidth;
    /**
     * Static like the fields below, so every instance rewrites them in computeAxes; buildLinePath
     * and buildBars read gridWidth and gridHeight back right after, within the same initChart
     * call.
     */
    private static float labelHeight;
    private static float gridWidth;
    private static float gridHeight;
    private static float textSize;
    private static float margin;

    /**
     * Seven columns and seven rows: stepX and gridStep divide the grid by these, and only
     * yBlockCount - 1 value labels are made, one per grid line above the base.
     */
    private static int xBlockCount = 7;
    private static int yBlockCount = 7;

    /**
     * Zero until an exact measure pass; onMeasure also asks for these as its size when the spec is
     * not exact.
     */
    private float width;
    private float height;
    private ChartModel chartModel;
    private int chartType;
    /**
     * Y of the bottom grid line; it equals gridHeight, since the grid starts at y 0 and the date
     * labels sit below it.
     */
    private float baseY;
    /**
     * Centre of the first column, half a column right of plotLeft; points, bars, vertical grid
     * lines and date labels all step from here by stepX.
     */
    private float firstX;
    private float stepX;
    /**
     * Y of the first grid line above the base, where the first value label sits and where a value
     * equal to that label is drawn.
     */
    private float gridTop;
    private float plotLeft;
    private float plotRight;
    private float gridStep;
    private float plotTop;
    /**
     * Half-width of the tap box around each point, in pixels.
     */
    private float touchRadius;
    /**
     * Half a bar's width in pixels; a bar spans x - barRadius to x + barRadius.
     */
    private int barRadius;
    /**
     * Item dates must match this pattern; computeAxes skips any that fail to parse.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat labelDateFormat = new SimpleDateFormat("MMM dd", Locale.US);
    /**
     * Stroke through the points; areaLinePath is the same outline closed down to the base line and
     * filled underneath.
     */
    private Path lineLinePath;
    private Path areaLinePath;
    private Paint lineLinePaint;
    private Paint dotOuterPaint;
    private Paint dotPaint;
    private Paint areaFillPaint;
    private Paint barPaint;
    private Paint unlearnedBarPaint;
    private Paint labelPaint;
    /**
     * One rectangle per column for the secondary items, drawn before bars so the main bars paint
     * over them.
     */
    private List<RectF> unlearnedBars;
    private List<RectF> bars;

    private Context context;

    private boolean hasSelection = false;
    /**
     * Currently selected point, or a fresh ChartPoint at 0,0 when none is; the touch handler
     * passes it to deselectPoint to clear the previous selection.
     */
    private ChartPoint nowPoint;
    /**
     * Maps each built point back to its model item. ChartPoint keeps the default identity equals
     * and hashCode, so lookups work only with the very objects held in points.
     */
    private HashMap<ChartPoint, ChartModel.ChartItem> pointMap;
    /**
     * Screen points in left-to-right order, rebuilt on each initChart; the touch handler scans
     * them in this order.
     */
    private List<ChartPoint> points = new ArrayList<>();
    /**
     * Labels in column order; computeAxes fills them from the model items in reverse, so the last
     * item is the leftmost column.
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * Axis values from bottom to top; the first and last are the reference values that map a value
     * to a y position.
     */
    private List<String> yLabels;
    /**
     * Item values kept as strings in the same reversed order; the build steps parse them back with
     * Float.valueOf.
     */
    private List<String> valueLabels;
    /**
     * Values of the secondary items, filled only for bar charts.
     */
    private List<String> secondaryValueLabels;
    private int axisColor;
    private int labelColor;
    private Paint gridPaint = new Paint();

    /**
     * Posts a RefreshTask to the calling thread's Looper; new Handler() throws if that thread has
     * none, so this must run on the main thread or another looper thread.
     */
    static public void postRefresh() {
        Handler h = new Handler();
        h.post(new RefreshTask());
    }

    /**
     * All three constructors create the same paints and lists; geometry and labels stay empty
     * until an exact measure pass runs initChart.
     */
    public ChartView(Context context) {
        super(context);
        lineLinePaint = new Paint();
        dotOuterPaint = new Paint();
        dotPaint = new Paint();
        areaFillPaint = new Paint();
        barPaint = new Paint();
        unlearnedBarPaint = new Paint();
        labelPaint = new Paint();

        unlearnedBars = new ArrayList<>();
        bars = new ArrayList<>();
        nowPoint = new ChartPoint();
        pointMap = new HashMap<>();
        yLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        secondaryValueLabels = new ArrayList<>();

        this.context = context;
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineLinePaint = new Paint();
        dotOuterPaint = new Paint();
        dotPaint = new Paint();
        areaFillPaint = new Paint();
        barPaint = new Paint();
        unlearnedBarPaint = new Paint();
        labelPaint = new Paint();

        unlearnedBars = new ArrayList<>();
        bars = new ArrayList<>();
        nowPoint = new ChartPoint();
        pointMap = new HashMap<>();
        yLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        secondaryValueLabels = new ArrayList<>();

        this.context = context;
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lineLinePaint = new Paint();
        dotOuterPaint = new Paint();
        dotPaint = new Paint();
        areaFillPaint = new Paint();
        barPaint = new Paint();
        unlearnedBarPaint = new Paint();
        labelPaint = new Paint();

        unlearnedBars = new ArrayList<>();
        bars = new ArrayList<>();
        nowPoint = new ChartPoint();
        pointMap = new HashMap<>();
        yLabels = new ArrayList<>();
        valueLabels = new ArrayList<>();
        secondaryValueLabels = new ArrayList<>();

        this.context = context;
    }

    /**
     * Must be set before the first exact measure, since computeAxes reads its items; a later
     * change shows only after the next exact measure.
     */
    public void setChartModel(ChartModel chartModel) {
        this.chartModel = chartModel;
    }

    /**
     * Read by initChart, onDraw, selectPoint and onTouchEvent, so it should be set before the
     * first exact measure like the model.
     */
    public void setType(int chartType) {
        this.chartType = chartType;
    }

    public ChartPoint getNowPoint() {
        return nowPoint;
    }

    /**
     * Returns the field itself, which initChart clears and refills on each exact measure.
     */
    public HashMap<ChartPoint, ChartModel.ChartItem> getLineMap() {
        return pointMap;
    }

    /**
     * Runs on each exact measure pass. The lists are cleared first so a repeated measure rebuilds
     * them instead of appending; the resources are read before computeAxes because it uses margin
     * and textSize.
     */
    private void initChart() {
        // Assumes the root view is a FrameLayout; otherwise this cast throws. Popups are added to
        // this root, which each ChartView keeps for itself.
        rootLayout = (FrameLayout) getRootView();
        pointMap.clear();
        points.clear();
        dateLabels.clear();
        yLabels.clear();
        valueLabels.clear();
        secondaryValueLabels.clear();
        bars.clear();
        unlearnedBars.clear();

        // Dimensions come back in pixels; barRadius is truncated to whole pixels.
        barRadius = (int) getResources().getDimension(R.dimen.radius_columnar);
        touchRadius = getResources().getDimension(R.dimen.width8);
        margin = getResources().getDimension(R.dimen.margin2);
        textSize = getResources().getDimension(R.dimen.text_size_coordinates);
        axisColor = ColorResolver.resolve(context, R.color.biz_chart_coordinate);
        labelColor = ColorResolver.resolve(context, R.color.base_content_secondary_color);

        // Axes come first: the line and bar steps read yLabels, valueLabels and the grid geometry
        // set there.
        computeAxes();
        if (chartType == TYPE_LINE) {
            buildLinePath();
        } else if (chartType == TYPE_BAR) {
            buildBars();
        }
    }

    /**
     * Lays out the grid from width and height, then fills dateLabels, yLabels and the value lists
     * from the model. Label space is sized from the bounds of fixed sample strings at textSize,
     * not from the real labels.
     */
    private void computeAxes() {
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);

        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(textSize);
        Rect box = new Rect();
        labelPaint.getTextBounds("999999", 0, "999999".length(), box);
        labelWidth = box.width();
        labelPaint.getTextBounds("Aug 99", 0, "Aug 99".length(), box);
        labelHeight = box.height();
        // Worked example: width 700, labelWidth 40 and margin 10 give gridWidth 650, stepX about
        // 92.9 and firstX about 96.4.
        gridWidth = width - labelWidth - margin;
        gridHeight = height - labelHeight - margin;
        // The grid's top is y 0 and its base is gridHeight, which leaves the strip below it for
        // date labels.
        baseY = gridHeight;
        plotTop = 0;
        firstX = labelWidth + margin + gridWidth / xBlockCount / 2;
        stepX = gridWidth / xBlockCount;
        plotLeft = labelWidth + margin;
        plotRight = width;
        // With height 760, labelHeight 50 and margin 10, gridHeight is 700, gridStep 100 and
        // gridTop 600.
        gridTop = baseY - gridHeight / yBlockCount;
        gridStep = gridHeight / yBlockCount;

        // generate date labels
        int itemCount = chartModel.getItems().size();
        // Walks the items from last to first, so the last item gets column 0. An unparseable date
        // is logged and skipped, and the labels after it then each sit one column further left.
        for (int i = itemCount - 1; i >= 0; i--) {
            try {
                Date date = dateFormat.parse(chartModel.getItems().get(i).date);
                dateLabels.add(labelDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Six labels, one per grid line above the base.
        int labelCount = yBlockCount - 1;
        // generate value labels
        if (chartType == TYPE_LINE) {
            // max starts at 0 and min at 999999, so an all-negative series still has max 0, and an
            // empty list gives step 2 and labels centred near 499999.
            float max = 0;
            float min = 999999;
            for (ChartModel.ChartItem item : chartModel.getItems()) {
                max = max >= item.value ? max : item.value;
                min = min <= item.value ? min : item.value;
            }
            // Six labels span five gaps, so step is the range over five rounded up, at least 2.
            // Values 10 to 40 give step 6 and centre 25, so the labels read 10, 16, 22, 28, 34,
            // 40.
            float step = (float) Math.ceil((max - min) / (labelCount - 1));
            if (step < 2) {
                step = 2;
            }
            float center;
            // An odd step moves the centre onto a half so that centre plus or minus step/2 lands
            // on whole numbers: values 0 to 15 give step 3, centre 7.5 and labels 0, 3, 6, 9, 12,
            // 15.
            if (step % 2 == 0) {
                center = (int) ((max + min) / 2);
            } else {
                center = (int) ((max + min) / 2) + 0.5f;
            }
            // The first half sits below the centre, starting half a step under it and a whole step
            // apart; the second half mirrors it above.
            for (int i = 0; i < labelCount / 2; i++) {
                yLabels.add("" + ((int)(center - step / 2 - (labelCount / 2 - i - 1) * step)));
            }
            for (int i = labelCount / 2; i < labelCount; i++) {
                yLabels.add("" + ((int)(center + step / 2 + (i - labelCount / 2) * step)));
            }
        } else if (chartType == TYPE_BAR) {
            float max = 0;
            for (ChartModel.ChartItem item : chartModel.getItems()) {
                max = max >= item.value ? max : item.value;
            }
            // Headroom above the tallest bar: 10 up to 100, else about five percent plus 10. A max
            // of 50 becomes 60, step 10, labels 10 to 60; a max of 400 becomes 430, step 72,
            // labels 72 to 432.
            if (max <= 100) {
                max += 10;
            } else {
                max += max / 200 * 10 + 10;
            }
            // Labels start at step, not 0. Since max is at least 10 here, step is at least 2, so
            // the label range the build steps divide by is never zero.
            float step = (int) Math.ceil(max / labelCount);
            for (int i = 0; i < labelCount; i++) {
                yLabels.add("" + ((int) (i * step + step)));
            }
        }

        // collect values
        if (chartType == TYPE_LINE) {
            // Same reversed order as dateLabels, so index i in each list is column i.
            for (int i = itemCount - 1; i >= 0; i--) {
                valueLabels.add("" + chartModel.getItems().get(i).value);
            }
        } else if (chartType == TYPE_BAR) {
            for (int i = itemCount - 1; i >= 0; i--) {
                valueLabels.add("" + chartModel.getItems().get(i).value);
                // getSecondaryItems must hold at least as many items as getItems, or this get
                // throws.
                secondaryValueLabels.add("" + chartModel.getSecondaryItems().get(i).value);
            }
        }
    }

    /**
     * Turns valueLabels into points column by column and builds both paths; it stops at the last
     * value or the right edge, whichever comes first, so at most seven points are made.
     */
    private void buildLinePath() {
        lineLinePath = new Path();
        areaLinePath = new Path();

        areaFillPaint.setAntiAlias(true);
        areaFillPaint.setColor(getResources().getColor(R.color.base_green_transparent));
        areaFillPaint.setStyle(Paint.Style.FILL);

        lineLinePaint.setAntiAlias(true);
        lineLinePaint.setColor(getResources().getColor(R.color.base_green));
        lineLinePaint.setStyle(Paint.Style.STROKE);
        lineLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.width_line));

        dotOuterPaint.setAntiAlias(true);
        dotOuterPaint.setColor(ColorResolver.resolve(context, R.color.biz_chart_hint_text_color));
        dotOuterPaint.setStyle(Paint.Style.FILL);

        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.base_green));
        dotPaint.setStyle(Paint.Style.FILL);

        // y0 is the lowest label and y1 the highest; for line charts their gap is at least 10,
        // since step is at least 2.
        float y1 = Float.valueOf(yLabels.get(yLabels.size() - 1));
        float y0 = Float.valueOf(yLabels.get(0));
        int index = 0;
        for (float x = firstX; x < plotRight && index < valueLabels.size(); x += stepX, index++) {
            ChartPoint point = new ChartPoint();
            point.x = x;
            // y0 maps to gridTop and y1 to gridStep, the top labelled line. With gridTop 600,
            // gridStep 100, labels 10 to 40 and value 25, y is 600 - 15/30 * 500 = 350.
            point.y = gridTop - (Float.valueOf(valueLabels.get(index)) - y0) / (y1 - y0)
                    * (gridHeight - 2 * gridStep);
            points.add(point);
            // The model index is reversed to match valueLabels, so each point maps to the item it
            // was drawn from.
            pointMap.put(point, chartModel.getItems().get(chartModel.getItems().size() - 1 - index));

            if (index == 0) {
                lineLinePath.moveTo(x, point.y);
                // The fill starts on the base line under the first point, rises to it, follows the
                // points and drops back to the base after the last value, and close joins the
                // outline.
                areaLinePath.moveTo(firstX, gridHeight);
            } else {
                lineLinePath.lineTo(x, point.y);
            }
            areaLinePath.lineTo(x, point.y);
            if (index == valueLabels.size() - 1) {
                areaLinePath.lineTo(x, gridHeight);
            }
        }
        areaLinePath.close();
    }

    /**
     * Builds one main and one secondary rectangle per column, each from its top down to the base
     * line; the loop also stops at the shorter value list. Only the main tops become points, so
     * taps and popups refer to the main items.
     */
    private void buildBars() {
        barPaint.setAntiAlias(true);
        barPaint.setColor(getResources().getColor(R.color.base_green));
        barPaint.setStyle(Paint.Style.FILL);
        unlearnedBarPaint.setAntiAlias(true);
        unlearnedBarPaint.setColor(ColorResolver.resolve(context, R.color.biz_chart_unlearning_color));
        unlearnedBarPaint.setStyle(Paint.Style.FILL);

        float y1 = Float.valueOf(yLabels.get(yLabels.size() - 1));
        float y0 = Float.valueOf(yLabels.get(0));
        int index = 0;
        for (float x = firstX; x < plotRight && index < valueLabels.size()
                && index < secondaryValueLabels.size(); x += stepX, index++) {
            RectF unlearnedRect = new RectF();
            RectF barRect = new RectF();
            ChartPoint point = new ChartPoint();
            ChartPoint point2 = new ChartPoint();
            point.x = x;
            point.y = gridTop - (Float.valueOf(valueLabels.get(index)) - y0) / (y1 - y0)
                    * (gridHeight - 2 * gridStep);
            point2.x = x;
            // Same mapping as the main bar, because gridHeight - gridStep equals gridTop.
            point2.y = gridHeight - gridStep - (Float.valueOf(secondaryValueLabels.get(index)) - y0)
                    / (y1 - y0) * (gridHeight - 2 * gridStep);
            points.add(point);
            pointMap.put(point,
                    chartModel.getItems().get(chartModel.getItems().size() - 1 - index));

            barRect.set(x - barRadius, point.y, x + barRadius, gridHeight);
            unlearnedRect.set(x - barRadius, point2.y, x + barRadius, gridHeight);
            unlearnedBars.add(unlearnedRect);
            bars.add(barRect);
        }
    }

    /**
     * Mutable coordinate holder that keeps the default identity equals, which is what pointMap
     * keys on.
     */
    public class ChartPoint {
        float x;
        float y;
    }

    /**
     * Only an exact width or height stores a new size and rebuilds the chart; under AT_MOST or
     * UNSPECIFIED alone the view asks for its previous size, which is 0 by 0 before any exact
     * pass, and nothing is built.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // initial values
        int minW = (int) width;
        int minH = (int) height;

        // resolve width and height
        int w;
        int h;

        // measure the width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            w = Math.min(minW, widthSize);
        } else {
            w = minW;
        }

        // measure the height
        if (heightMode == MeasureSpec.EXACTLY) {
            h = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            h = Math.min(minH, heightSize);
        } else {
            h = minH;
        }

        // The other side's resolved value is stored too, which under AT_MOST is the smaller of the
        // previous size and the limit.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            width = w;
            height = h;
            initChart();
        }

        setMeasuredDimension(w, h);
    }

    /**
     * Draws from the geometry built in initChart and computes nothing new, so a model change
     * appears only after a new exact measure.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw grid and axis
        drawAxes(canvas);
        if (chartType == TYPE_LINE) {
            drawLine(canvas);
        } else if (chartType == TYPE_BAR) {
            drawBars(canvas);
        }
    }

    /**
     * Paint colors are set from the fields on every draw, which is how the axisColor and
     * labelColor from refreshColors reach the grid.
     */
    private void drawAxes(Canvas canvas) {
        gridPaint.setColor(axisColor);
        labelPaint.setColor(labelColor);
        // horizontal grid lines
        canvas.drawLine(plotLeft, baseY, plotRight, baseY, gridPaint);
        // Lines run from gridTop upward, one gridStep apart, stopping before y 0; the y-label loop
        // below uses the same bounds, so label i sits on line i.
        for (float y = gridTop; y > 0; y -= gridStep) {
            canvas.drawLine(plotLeft, y, plotRight, y, gridPaint);
        }
        // vertical grid lines
        for (float x = firstX; x < plotRight; x += stepX) {
            canvas.drawLine(x, baseY, x, plotTop, gridPaint);
        }

        // x-axis labels
        int i = 0;
        // Each label is centred on its column by its measured width, and the baseline is raised by
        // the font's bottom so descenders stay inside the view.
        for (float x = firstX; x < plotRight; x += stepX, i++) {
            if (i < dateLabels.size()) {
                Rect rect = new Rect();
                String label = dateLabels.get(i);
                labelPaint.getTextBounds(label, 0, label.length(), rect);
                canvas.drawText(dateLabels.get(i),
                        x - rect.width() / 2,
                        height - labelPaint.getFontMetrics().bottom,
                        labelPaint);
            }
        }
        // y-axis labels
        i = 0;
        for (float y = gridTop; y > 0; y -= gridStep, i++) {
            if (i < yLabels.size()) {
                Rect rect = new Rect();
                String label = yLabels.get(i);
                labelPaint.getTextBounds(label, 0, label.length(), rect);
                // Right-aligned margin pixels left of the grid and centred on its line by half the
                // text height.
                canvas.drawText(yLabels.get(i),
                        plotLeft - rect.width() - margin,
                        y + rect.height() / 2,
                        labelPaint);
            }
        }
    }

    /**
     * Fill, then stroke, then dots, so each layer paints over the one before. Each dot is a larger
     * circle in the outer color with a smaller green one on top; the selection mark is a third
     * circle in the outer color on nowPoint.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawPath(areaLinePath, areaFillPaint);
        canvas.drawPath(lineLinePath, lineLinePaint);
        for (ChartPoint point : points) {
            canvas.drawCircle(point.x, point.y,
                    getResources().getDimension(R.dimen.radius_blank_dot),
                    dotOuterPaint);
            canvas.drawCircle(point.x, point.y,
                    getResources().getDimension(R.dimen.radius_circle_dot),
                    dotPaint);
        }
        if (hasSelection && !selectionLocked) {
            canvas.drawCircle(nowPoint.x, nowPoint.y,
                    getResources().getDimension(R.dimen.radius_blank_dot_inside),
                    dotOuterPaint);
        }
    }

    /**
     * Secondary bars go first, so where they overlap a main bar the main bar is the one seen.
     */
    private void drawBars(Canvas canvas) {
        for (RectF rect: unlearnedBars) {
            canvas.drawRoundRect(rect,
                    getResources().getDimension(R.dimen.radius_columnar_corners),
                    getResources().getDimension(R.dimen.radius_columnar_corners),
                    unlearnedBarPaint);
        }
        for (RectF rect: bars) {
            canvas.drawRoundRect(rect,
                    getResources().getDimension(R.dimen.radius_columnar_corners),
                    getResources().getDimension(R.dimen.radius_columnar_corners),
                    barPaint);
        }
    }

    /**
     * Callout with a triangular arrow that shows one value; selectPoint sizes it through its
     * layout params, and onMeasure reads that size back before laying out the body and arrow.
     */
    class PopupView extends View {
        /**
         * POSITION_ABOVE places the popup above the point with the arrow on its bottom edge
         * pointing down; POSITION_BELOW puts the arrow on the top edge pointing up.
         */
        public static final int POSITION_ABOVE = 0;
        public static final int POSITION_BELOW = 1;

        private int arrowPosition;
        private String text;
        private int width;
        private int height;
        private Paint fillPaint = new Paint();
        private Paint textPaint = new Paint();
        private RectF bodyRect = new RectF();
        private Path arrowPath = new Path();

        private Context context;

        public PopupView(Context context, int arrowPosition) {
            super(context);
            this.context = context;
            this.arrowPosition = arrowPosition;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Needs width and height from onMeasure. The body leaves arrowHeight free at one end, and
         * the arrow is a triangle twice arrowHeight wide centred on that edge with its tip on the
         * view's border; width 60 and arrow 8 give an arrow from x 22 to 38.
         */
        private void initGeometry() {
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(context.getResources().getColor(R.color.base_green));
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(ColorResolver.resolve(
                    ChartView.this.context, R.color.biz_chart_hint_text_color));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(
                    getResources().getDimension(R.dimen.text_size_popup_window));

            int arrowHeight = (int)(getResources().getDimension(R.dimen.height_triangle));
            if (arrowPosition == POSITION_ABOVE) {
                bodyRect.set(0, 0, width, height - arrowHeight);
                arrowPath.moveTo(width / 2 - arrowHeight, height - arrowHeight);
                arrowPath.lineTo(width / 2 + arrowHeight, height - arrowHeight);
                arrowPath.lineTo(width / 2, height);
                arrowPath.close();
            } else if (arrowPosition == POSITION_BELOW) {
                bodyRect.set(0, arrowHeight, width, height);
                arrowPath.moveTo(width / 2 - arrowHeight, arrowHeight);
                arrowPath.lineTo(width / 2 + arrowHeight, arrowHeight);
                arrowPath.lineTo(width / 2, 0);
                arrowPath.close();
            }
        }

        /**
         * Only the text color is resolved again; the fill keeps the color read in initGeometry.
         */
        public void refreshColors() {
            textPaint.setColor(ColorResolver.resolve(
                    ChartView.this.context, R.color.biz_chart_hint_text_color));
        }

        /**
         * Takes the spec sizes whatever the mode; with the fixed layout params from selectPoint
         * these are the popup's width and height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            initGeometry();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (arrowPosition == POSITION_ABOVE) {
                canvas.drawRoundRect(bodyRect,
                        getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners),
                        fillPaint);
                canvas.drawPath(arrowPath, fillPaint);
            } else if (arrowPosition == POSITION_BELOW) {
                canvas.drawRoundRect(bodyRect,
                        getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners),
                        fillPaint);
                canvas.drawPath(arrowPath, fillPaint);
            }
            // ascent is negative, so subtracting a third of it moves the baseline below the body
            // centre, placing the text about midway.
            float delta = textPaint.getFontMetrics().ascent;
            // setText must run before the first draw, since the text is measured here.
            canvas.drawText(text, bodyRect.centerX() - textPaint.measureText(text) / 2,
                    bodyRect.centerY() - delta / 3,
                    textPaint);
        }
    }

    /**
     * point must be one of the objects in points, since its value comes from pointMap. The popup
     * is sized to its text plus padding, centred on the point inside the root FrameLayout, and the
     * point is then marked for redraw.
     */
    public void selectPoint(ChartPoint point, float radius) {
        nowPoint = point;
        popupView = (PopupView) ((FrameLayout) getRootView()).findViewWithTag(point);
        String value = "" + pointMap.get(point).value;
        Rect rect = new Rect();
        Paint popupTextPaint = new Paint();
        popupTextPaint.setTextSize(
                getResources().getDimension(R.dimen.text_size_popup_window));
        popupTextPaint.getTextBounds(value, 0, value.length(), rect);
        // Width is the text plus width10, never less than width16; height is the text plus
        // height7.
        int w = Math.max(rect.width() + (int) getResources().
                getDimension(R.dimen.width10),
                (int)(getResources().getDimension(R.dimen.width16)));
        int h = rect.height() + (int) getResources().getDimension(R.dimen.height7);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        int[] measuredPositionRelatedToWindow = new int[2];
        // The popup lives in the root layout, so this view's window offset is added to the point
        // to place it.
        getLocationInWindow(measuredPositionRelatedToWindow);
        // For line charts a point closer than twice the popup height to the top gets the popup
        // below it; bar charts always get it above the bar top.
        if (!(point.y - h * 2 >= 0) && chartType != TYPE_BAR) {
            // arrow points up
            popupView = new PopupView(context, PopupView.POSITION_BELOW);
            // The left edge sits half the popup width left of the point, centring it.
            params.leftMargin = (int) point.x
                    + measuredPositionRelatedToWindow[0]
                    - w / 2;
            // The top edge starts margin2 below the point.
            params.topMargin = (int) point.y
                    + measuredPositionRelatedToWindow[1]
                    + (int) getResources().getDimension(R.dimen.margin2);
        } else {
            // arrow points down
            popupView = new PopupView(context, PopupView.POSITION_ABOVE);
            params.leftMargin = (int) point.x
                    + measuredPositionRelatedToWindow[0]
                    - w / 2;
            // The bottom edge ends margin2 above the point.
            params.topMargin = (int) point.y
                    + measuredPositionRelatedToWindow[1]
                    - h
                    - (int) getResources().getDimension(R.dimen.margin2);
        }
        popupView.setText(value);
        popupView.setLayoutParams(params);
        // rootLayout is set in initChart, so this assumes initChart has run on this ChartView
        // first.
        rootLayout.addView(popupView);
        highlightPoint(point, radius);
    }

    /**
     * Resets nowPoint only when point has the same coordinates, then removes the tracked popup and
     * marks the area for redraw; when a popup is tracked and the touch handler passes nowPoint
     * itself, the reset always happens.
     */
    public void deselectPoint(ChartPoint point, float radius) {
        if (popupView != null) {
            if (nowPoint.x == point.x && nowPoint.y == point.y) {
                nowPoint = new ChartPoint();
            }
            // Only the most recent popup is tracked in the field, so removal applies to that one.
            rootLayout.removeView(popupView);
        }
        unhighlightPoint(point, radius);
    }

    /**
     * Clears the static selectionLocked for every ChartView and invalidates a square of side 2 *
     * radius around the point; drawLine then draws the selection mark at nowPoint.
     */
    private void highlightPoint(ChartPoint point, float radius) {
        selectionLocked = false;
        hasSelection = true;
        invalidate((int) (point.x - radius),
                (int) (point.y - radius),
                (int) (point.x + radius),
                (int) (point.y + radius));
    }

    /**
     * Invalidates the same square, so the selection mark is gone on the next draw.
     */
    private void unhighlightPoint(ChartPoint point, float radius) {
        hasSelection = false;
        invalidate((int) (point.x - radius),
                (int) (point.y - radius),
                (int) (point.x + radius),
                (int) (point.y + radius));
    }

    /**
     * Re-resolves only the colors that come through ColorResolver; the green paints read with
     * getColor keep theirs. The tracked popup is restyled too, and invalidate lets drawAxes apply
     * the new fields.
     */
    public void refreshColors() {
        axisColor = ColorResolver.resolve(context, R.color.biz_chart_coordinate);
        labelColor = ColorResolver.resolve(context,
                R.color.base_content_secondary_color);

        dotOuterPaint.setColor(ColorResolver.resolve(context,
                R.color.biz_chart_hint_text_color));
        unlearnedBarPaint.setColor(ColorResolver.resolve(context,
                R.color.biz_chart_unlearning_color));

        if (popupView != null) {
            popupView.refreshColors();
            popupView.invalidate();
        }
        invalidate();
    }

    // Only ACTION_DOWN is consumed
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Points are scanned in order and the loop stops at the first one within touchRadius
        // horizontally, even if its y test then fails, in which case the current selection is only
        // cleared. Line charts also need the tap within touchRadius vertically, bar charts need it
        // at or below the bar top, and other types need no y test.
        boolean consumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (points != null && points.size() > 0) {
                    float x = event.getX();
                    boolean selected = false;
                    for (ChartPoint point : points) {
                        if (x >= point.x - touchRadius && x <= point.x + touchRadius) {
                            if (chartType == TYPE_LINE) {
                                if (!(event.getY() < point.y - touchRadius
                                        || event.getY() > point.y + touchRadius)) {
                                    // The previous selection is removed first, so only one popup
                                    // is tracked at a time.
                                    deselectPoint(getNowPoint(), touchRadius);
                                    selectPoint(point, touchRadius);
                                    selected = true;
                                }
                            } else {
                                // For bars, any y at or below the top counts, including the label
                                // strip under the base line.
                                if (chartType != TYPE_BAR || !(event.getY() < point.y)) {
                                    deselectPoint(getNowPoint(), touchRadius);
                                    selectPoint(point, touchRadius);
                                    selected = true;
                                }
                            }
                            break;
                        }
                    }
                    if (!selected) {
                        deselectPoint(getNowPoint(), touchRadius);
                    }
                }

                // Returning true on a down keeps the rest of the gesture coming to this view, even
                // though those events are not handled.
                consumed = true;
                break;

            default:
                break;
        }

        return consumed;
    }
}
