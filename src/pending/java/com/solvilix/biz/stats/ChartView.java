/*
 * Draws a seven-column chart, either as a line with a filled area under it (chartType 1) or as
 * pairs of overlaid rounded columns for an actual and a target value (chartType 2), and shows a
 * bubble with the value of a touched point. Measurement sets the plot geometry in computeLayout.
 * rebuildChart then turns the ChartModel data into date and y-axis label lists, and from those
 * into points, paths or rectangles placed with that geometry, so layout must run before a rebuild.
 * onDraw paints the grid and labels, then the prepared shapes. A touch looks up the hit point's
 * ChartData in pointDataMap and adds a HintView bubble to the root view.
 */
package com.solvilix.biz.stats;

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

import com.solvilix.R;
import com.solvilix.biz.stats.ChartModel.ChartData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChartView extends View {

    private Paint paint;
    /**
     * Data dates are parsed with the first pattern and printed again with the second as a short
     * month-and-day label. Locale.US keeps month names in English whatever the device locale.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd", Locale.US);
    
    /**
     * When set, onLayout runs rebuildChart once and clears the flag, so a rebuild waits until
     * computeLayout has produced the plot geometry.
     */
    private boolean pendingRefresh;
    // 1 = line chart, 2 = column chart
    private int chartType;
    private boolean hasSelection = false;//是否显示浮动窗口
    /**
     * Static, so every ChartView shares it. drawLineChart draws the selection ring only while it
     * is false, and showSelection sets it back to false.
     */
    public static boolean suppressDot;//控制是否显示点击折线图的浮动框下的圆点
    private List<RectF> columnRects = new ArrayList<>();//目标数值的条形区域
    private List<RectF> targetColumnRects = new ArrayList<>();//实际数值的条形区域
    /**
     * Starts as a (0,0) point that is not a key in pointDataMap. showPopup replaces it with the
     * touched point and hidePopup resets it.
     */
    private ChartPoint selectedPoint = new ChartPoint();//被选中的点
    /**
     * ChartPoint does not override equals or hashCode, so lookups succeed only with the exact
     * instances stored in points.
     */
    private HashMap<ChartPoint, ChartData> pointDataMap = new HashMap<>();//点与数据的对应
    
    private ChartModel chartModel;
    private float viewWidth;//视图宽
    private float viewHeight;//视图高
    private float plotLeft;
    private float plotTop;
    private float plotRight;
    private float plotBottom;

    private float plotWidth;//绘图区域宽
    private float plotHeight;//绘图区域高
    /**
     * Seven grid rows put the base line at the bottom with six horizontal lines above it, one per
     * y-axis label. Seven columns put each data point at the centre of a seventh of the plot
     * width.
     */
    private static int columnCount = 7;//一周7天
    private static int gridRowCount = 7;
    private int baseLineColor;//基准线颜色
    private int labelColor;//坐标标签颜色
    /**
     * These label metrics are static, so each constructor rewrites them for all ChartView
     * instances.
     */
    private static float labelTextSize;//字体大小
    private static float maxLabelWidth;//最大标签宽
    private static float labelHeight;//标签高，取日期的高度
    private static float labelMargin;//标签外补丁（间距）

    private List<ChartPoint> points = new ArrayList<>();
    /**
     * Column centres and grid-line positions come from the measured size in computeLayout and are
     * read by the build and draw methods.
     */
    private float firstColumnX;//第一列x值
    private float columnStep;//每一列的x值
    private float gridTopY;//网格顶部y值
    private float gridStepY;//网格中每一格的高度

    /**
     * Created only by buildLinePoints, so they stay null until a line chart has been rebuilt.
     */
    private Path linePath;
    private Path areaPath;

    private List<String> dateLabels = new ArrayList<>();//日期标记
    private List<String> yAxisLabels = new ArrayList<>();//y轴标记
    private List<String> valueLabels = new ArrayList<>();//数值
    private List<String> targetValueLabels = new ArrayList<>();//目标数值
    private float touchRadius;//当在触摸范围半径内时候，滑到时候出现背景
    private int columnRadius;//柱状图半径
    private HintView popupView;//背景视图

    public ChartView(Context context) {
        super(context);
        initDimensions();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    /**
     * Every constructor calls this. It reads sizes and colours from resources once and measures
     * label text, so computeLayout can reserve room for the axis labels.
     */
    private void initDimensions() {
        columnRadius = (int) getResources().getDimension(R.dimen.radius_columnar);

        //当在触摸范围半径内时候，滑到时候出现背景
        touchRadius = getResources().getDimension(R.dimen.width8);
        labelMargin = getResources().getDimension(R.dimen.margin2);//标签间距
        labelTextSize = getResources().getDimension(R.dimen.text_size_coordinates);//左侧和下部字体大小
        baseLineColor = getResources().getColor(R.color.color_base_line1);//基准线的颜色
        labelColor = getResources().getColor(R.color.color_base_text2);//坐标颜色，基准线文字
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        computeLabelSize();
    }
    
    /**
     * The width of a six-digit number sets the room kept left of the plot for y-axis labels. The
     * height of a month-and-day sample sets the strip kept under it for dates.
     */
    private void computeLabelSize() {
        paint.setTextSize(labelTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds("999999", 0, 6, bounds);
        maxLabelWidth = bounds.width();//计算数字的宽度
        paint.getTextBounds("Aug 99", 0, 6, bounds);
        labelHeight = bounds.height();//计算日期的高度
    }
    
    /**
     * Clears every derived list before regenerating, so a rebuild never appends to stale points.
     * Labels must be built first because buildLinePoints and buildColumnRects read the value and
     * y-axis label lists, and the geometry fields must already be set by computeLayout.
     */
    private void rebuildChart() {
        pointDataMap.clear();
        points.clear();
        columnRects.clear();
        targetColumnRects.clear();
        dateLabels.clear();
        yAxisLabels.clear();
        valueLabels.clear();
        targetValueLabels.clear();
        buildLabels();
        if (chartType == 1) {
            buildLinePoints();
        } else if (chartType == 2) {
        	buildColumnRects();
        }
        invalidate();
    }

    private void buildLabels() {
        // last date first
        for (int i = chartModel.getData().size() - 1; i >= 0; i--) {
            // Walks the data from its end, so label 0 belongs to the last ChartData. A date that
            // fails to parse is logged and skipped, which leaves this list shorter than the data.
            try {
                dateLabels.add(dateFormatter.format(dateParser.parse(chartModel.getData().get(i).date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // one label for each grid line above the base line
        int horizontalAxisCount = gridRowCount - 1;
        // Line chart: the six labels form an even scale of step nowStep centred on the middle of
        // the data range. When that middle is no more than three steps above zero, they start at
        // nowStep instead.
        if(chartType == 1){
            float nowMax = 0;
            // The maximum starts at 0 and the minimum at 999999, so the minimum only tracks values
            // at or below that.
            float nowMin = 999999;
            for (ChartData data : chartModel.getData()){
                if(nowMax <= data.value)
                    nowMax = data.value;
                if(nowMin >= data.value)
                    nowMin = data.value;
            }
            // space between two label  横向标记之间的差不小于2，如果出现比2小，直接取2了，因为太密集了
            float nowStep = (float)Math.ceil((nowMax - nowMin) / (horizontalAxisCount - 1));

            // The step is the range spread over the five gaps between six labels, rounded up, and
            // never less than 2. For values 10 to 30: (30 - 10) / 5 = 4.
            if(nowStep < 2){
                nowStep = 2;
            }
            float half = 0;//中间

            //nowMax,nowMin为初始化最大最小值， nowStep为每个标记以及坐标划线的步进，half为中占值
            if(nowStep % 2 == 0){
                // An even step keeps the truncated midpoint. An odd step adds 0.5 so that half ±
                // step/2 lands on whole numbers. Values 10 to 30 give half = 20.
                half = (int)((nowMax+nowMin)/2);
            }
            else{
                half = (int)((nowMax+nowMin)/2) + 0.5f;
            }
            //中位值超过上下标记的范围了，直接规划线成从某点开始递增，所有标记都比中位值大了
            if((horizontalAxisCount * nowStep/2) >= half){
                //从nowStep开始递增，间隔nowStep，直到6个标记,遍历从0开始，所以加1
                for(int i = 0; i < horizontalAxisCount; i ++){
                    // Here the midpoint is at most three steps, so the labels run step, 2·step, …,
                    // 6·step. Values 1 to 5 give step 2 and labels 2, 4, 6, 8, 10, 12.
                    yAxisLabels.add(""+(int)(i * nowStep + nowStep));//间隔赋值
                }
            }
            else{
                //一半下标记，中位值减去0，1，等形成标记，中位值减去2表示从0，1的基础上，形成从0，1左边的标记，3，4以此类推
                //半个nowStep为了把本身值放到统计的一半位置而已
                for(int i = 0; i < horizontalAxisCount / 2; i ++){
                    // The lower three labels end half a step below the midpoint and go down by
                    // whole steps. With half 20 and step 4 they are 10, 14, 18.
                    yAxisLabels.add(""+(int)((half - nowStep/2) - (horizontalAxisCount / 2  - i - 1) * nowStep));
                }
                //一半上标记，除去直接需要标记的水平线，一半的下标记溢出的，把以上从2开始加上，即2,3，4标记
                for(int i = horizontalAxisCount / 2; i < horizontalAxisCount; i ++){
                    // The upper three labels start half a step above the midpoint: 22, 26, 30 in
                    // the same example. The six values are therefore evenly spaced and symmetric
                    // about half.
                    yAxisLabels.add(""+(int)(nowStep/2+half + (i - horizontalAxisCount / 2) * nowStep));
                }
            }
        }
        else if(chartType == 2){
            float nowMax = 0;
            for (ChartData data : chartModel.getData()){
                if(nowMax <= data.value)
                    nowMax = data.value;
            }
            // Column chart: adds headroom above the largest value, 10 for maxima up to 100,
            // otherwise 5 percent plus 10. A maximum of 80 becomes 90, and 400 becomes 430.
            nowMax = nowMax <= 100 ? nowMax + 10 : nowMax + nowMax/200*10+10;
            // The step is the padded maximum divided by six, rounded up, and the labels run from
            // step to 6·step. A padded 90 gives 15, 30, …, 90; 430 gives 72, …, 432.
            float nowStep = (int)Math.ceil(nowMax/horizontalAxisCount);
            for(int i = 0; i < horizontalAxisCount; i ++){
                yAxisLabels.add(""+(int)(i * nowStep + nowStep));
            }
        }
        
        if(chartType == 1){
            for (int i = chartModel.getData().size() - 1; i >= 0; i--) {
                // Value labels are also reversed, so index i here matches data entry size - 1 - i,
                // as the build methods assume.
                valueLabels.add("" + chartModel.getData().get(i).value);
            }
        }
        else if(chartType == 2){
            for (int i = chartModel.getData().size() - 1; i >= 0; i--) {
                valueLabels.add("" + chartModel.getData().get(i).value);
                // The target list is read at the same positions, so it needs at least as many
                // entries as the data list.
                targetValueLabels.add("" + chartModel.getTargetData().get(i).value);
            }
        }
    }

    private void buildLinePoints() {
        linePath = new Path();
        areaPath = new Path();
        float currentX = firstColumnX;
        // The lowest and highest y-axis labels bound the scale. They differ by five steps of at
        // least 2, so the divisor below is never zero.
        float MAX = Float.valueOf(yAxisLabels.get(yAxisLabels.size() - 1));
        float MIN = Float.valueOf(yAxisLabels.get(0));

        // move to the first point
        int index = 0;
        // Stops at the right plot edge or when the values run out. Only seven column centres fit
        // inside the plot, so at most seven points are made.
        while (currentX < plotRight && index < valueLabels.size()) {
            ChartPoint point = new ChartPoint();
            point.x = currentX;

            float value = Float.valueOf(valueLabels.get(index));
            // MIN maps to gridTopY, the lowest labelled line, and MAX maps to gridStepY, the top
            // line, because plotHeight - 2·gridStepY spans the five gaps between them. A value
            // halfway between MIN and MAX lands two and a half rows above gridTopY.
            point.y = gridTopY - (value - MIN) / (MAX - MIN) * (plotHeight - gridStepY * 2);

            points.add(point);
            // Keyed by the point instance; the reversed index maps it back to the ChartData it
            // came from.
            pointDataMap.put(point, chartModel.getData().get(chartModel.getData().size() - 1 - index));

            // create line  创建线条
            if (index == 0) {
                linePath.moveTo(currentX, point.y);
                // The fill outline starts on the base line under the first column and then follows
                // each point.
                areaPath.moveTo(firstColumnX, plotHeight);
            } else {
                linePath.lineTo(currentX, point.y);
            }
            currentX += columnStep;
            index++;

            // create area
            areaPath.lineTo(point.x, point.y);
            // index has already been incremented, so this is true for the last value. The outline
            // then drops back to the base line so that close() seals the area along the bottom.
            if (index == valueLabels.size()) {
                areaPath.lineTo(point.x, plotHeight);
            }
        }
        
        areaPath.close();
    }

    /**
     * Columns are appended to columnRects and targetColumnRects. Both lists are cleared in
     * rebuildChart before each rebuild.
     */
    private void buildColumnRects() {
        float currentX = firstColumnX;
        float MAX = Float.valueOf(yAxisLabels.get(yAxisLabels.size() - 1));
        float MIN = Float.valueOf(yAxisLabels.get(0));
        // move to the first point
        int index = 0;
        // Both value lists bound the loop, so extra entries in either are ignored.
        while (currentX < plotRight && index < valueLabels.size()&& index< targetValueLabels.size()) {
        	RectF rect=new RectF();
        	RectF rectTarget=new RectF();
            ChartPoint point = new ChartPoint();
            ChartPoint pointTag = new ChartPoint();
            point.x = currentX;
            pointTag.x = currentX;
            float value = Float.valueOf(valueLabels.get(index));
            float valueTarget = Float.valueOf(targetValueLabels.get(index));
            point.y = gridTopY - (value - MIN) / (MAX - MIN) * (plotHeight - gridStepY * 2);
            // gridTopY equals plotHeight - gridStepY, so both values use the same mapping as
            // buildLinePoints.
            pointTag.y = plotHeight - gridStepY - (valueTarget - MIN) / (MAX - MIN) * (plotHeight - gridStepY * 2);
            
            // Only the actual-value point is kept for touch handling. Its y is the top of the
            // actual-value column.
            points.add(point);
            pointDataMap.put(point, chartModel.getData().get(
                    chartModel.getData().size() - 1 - index));
            // Each column is 2·columnRadius wide, centred on its column and reaching down to the
            // base line. The rectangle built from the actual value goes to targetColumnRects. The
            // one built from the target value goes to columnRects, which is drawn first,
            // underneath.
            rectTarget.set(currentX-columnRadius, point.y, currentX+columnRadius, plotHeight);
            rect.set(currentX-columnRadius, pointTag.y, currentX+columnRadius, plotHeight);
            columnRects.add(rect);
            targetColumnRects.add(rectTarget);
            currentX += columnStep;
            index++;
        }
    }

    /**
     * Returns the live field, not a copy.
     */
    public ChartPoint getNowPoint(){
        return selectedPoint;
    }

    /**
     * Returns the same map that each rebuild clears and refills.
     */
    public HashMap<ChartPoint, ChartData> getLineMap(){
        return pointDataMap;
    }

    /**
     * Sizes default to the stored viewWidth and viewHeight. An EXACTLY spec replaces them and
     * AT_MOST caps them. The stored size changes only when a dimension is EXACTLY, and
     * computeLayout reads the stored size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) viewWidth;
        int height = (int) viewHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            viewWidth = width;
            viewHeight = height;
        }
        computeLayout();
        setMeasuredDimension(width, height);
    }

    /**
     * Reserves maxLabelWidth plus a margin on the left, and labelHeight plus a margin at the
     * bottom. Take a 700 by 420 view with label width 40, label height 20 and margin 10: plotWidth
     * is 650, columnStep about 92.9 and firstColumnX about 96.4. plotHeight is 390, gridStepY
     * about 55.7 and gridTopY about 334.3.
     */
    private void computeLayout() {
        plotWidth = viewWidth - maxLabelWidth - labelMargin;
        plotHeight = viewHeight - labelHeight - labelMargin;
        plotLeft = maxLabelWidth + labelMargin;
        plotTop = 0;
        plotRight = viewWidth;
        plotBottom = plotHeight;

        firstColumnX = plotLeft + (float)plotWidth / columnCount / 2;
        columnStep = (float)plotWidth / columnCount;
        gridTopY = plotBottom - plotHeight / gridRowCount;
        gridStepY = (float) plotHeight / gridRowCount;
    }
    
    /**
     * Geometry is ready by layout time, so a pending rebuild runs here. Clearing the flag stops it
     * repeating on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingRefresh) {
            rebuildChart();
            pendingRefresh = false;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn even without a model; data shapes and labels need chartModel.
        drawGrid(canvas);
        
        if (chartModel == null) {
            return;
        }
        
        if (chartType == 1) {
            drawLineChart(canvas);
        } else if (chartType == 2) {
        	drawColumnChart(canvas);
        }
    }
    
    private void drawGrid(Canvas canvas) {
        // Draws the base line along the plot bottom. Then a horizontal line every gridStepY up
        // from gridTopY while y stays positive, six lines for seven rows. Then a vertical line
        // through every column centre.
        paint.setColor(baseLineColor);

        // base line 下行为实心
        canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);

        // horizontal grid lines above the base line
        for (float y = gridTopY; y > 0; y -= gridStepY) {
            canvas.drawLine(plotLeft, y, plotRight, y, paint);
        }

        // vertical line 画竖线
        for (float x = firstColumnX; x < plotRight; x += columnStep) {
            canvas.drawLine(x, plotBottom, x, plotTop, paint);
        }

        if (chartModel == null) {
            return;
        }
        
        paint.setColor(labelColor);
        //画横坐标日期标记
        int index = 0;
        // Each date is centred under its column. Its baseline is raised by the font's bottom
        // metric so descenders stay inside the view. Drawing stops when either the columns or the
        // labels run out.
        for (float x = firstColumnX; x < plotRight; x += columnStep) {
            if (index >= dateLabels.size()) {
                break;
            }
            Rect bounds = new Rect();
            String label =  dateLabels.get(index);
            paint.getTextBounds(label, 0, label.length(), bounds);
            canvas.drawText(dateLabels.get(index), x - bounds.width() / 2,
                    viewHeight - paint.getFontMetrics().bottom, paint);
            index++;
        }
        
        //画纵坐标数值标记
        index = 0;
        // Y-axis labels pair with grid lines from the bottom, label 0 at gridTopY, so the lowest
        // value sits nearest the base line. Each one is right-aligned a margin left of the plot
        // and centred on its line.
        for (float y = gridTopY; y > 0; y -= gridStepY) {
            if (index >= yAxisLabels.size()) {
                break;
            }
            Rect bounds = new Rect();
            String label = yAxisLabels.get(index);
            paint.getTextBounds(label, 0, label.length(), bounds);
            canvas.drawText(yAxisLabels.get(index), plotLeft - bounds.width() - labelMargin,
                    y + bounds.height()/2, paint);
            index++;
        }
    }

    /**
     * draw the line chart
     * 
     * @param canvas
     */
    private void drawLineChart(Canvas canvas) {
        // 画出区间填充
        paint.setColor(getResources().getColor(R.color.color_t298_green));
        // The filled area goes down first so the line and dots paint over it.
        canvas.drawPath(areaPath, paint);

        // draw lines
        Paint paintForLines = new Paint();
        paintForLines.setColor(getResources().getColor(R.color.color_298_green_186_green));
        paintForLines.setStyle(Paint.Style.STROKE);
        paintForLines.setStrokeWidth(getResources().getDimension(R.dimen.width_line));
        canvas.drawPath(linePath, paintForLines);

        // draw points 画点
        for (ChartPoint point : points) {
            // a blank circle to hide the line 隐藏线框而已
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            // A larger circle in the background colour cuts the line around each point, then a
            // smaller green dot goes in its middle.
            canvas.drawCircle(point.x, point.y,
                    getResources().getDimension(R.dimen.radius_blank_dot), paint);

            // a real point
            paint.setColor(getResources().getColor(R.color.color_298_green_186_green));
            canvas.drawCircle(point.x, point.y,
                    getResources().getDimension(R.dimen.radius_circle_dot), paint);
        }
        
        if (hasSelection && !suppressDot) {
            // mark the selected point 画选中点
            paint.setColor(getResources().getColor(R.color.color_base_bg2));
            // An inner disc in the background colour turns the selected dot into a ring.
            canvas.drawCircle(selectedPoint.x, selectedPoint.y,
                    getResources().getDimension(R.dimen.radius_blank_dot_inside), paint);
        }
    }
    
    private void drawColumnChart(Canvas canvas) {
        // columnRects are painted first in the muted colour, so the green targetColumnRects paint
        // over them wherever the two overlap.
        paint.setColor(getResources().getColor(R.color.color_base_bg3));
        for(RectF rect : columnRects){
        	canvas.drawRoundRect(rect, getResources().getDimension(R.dimen.radius_columnar_corners)
        			, getResources().getDimension(R.dimen.radius_columnar_corners), paint);
        }
        paint.setColor(getResources().getColor(R.color.color_298_green_186_green));
        for(RectF rect : targetColumnRects){
        	canvas.drawRoundRect(rect, getResources().getDimension(R.dimen.radius_columnar_corners)
        			, getResources().getDimension(R.dimen.radius_columnar_corners), paint);
        }
    }
    
    /**
     * point must be an instance taken from points, because the value text comes from pointDataMap.
     * Each call creates a new HintView and adds it to the root view.
     */
    public void showPopup(ChartPoint point, float radius) {
        selectedPoint = point;
        String desc = pointDataMap.get(point).value+"";
        
        Rect bounds = new Rect();
        paint.getTextBounds(desc, 0, desc.length(), bounds);
        
        // The bubble fits the text plus padding and has a minimum width. Its layout params give
        // the HintView an exact size, which HintView reads in onMeasure.
        int width = bounds.width() + (int) getResources().getDimension(R.dimen.width10);
        width = Math.max(width, (int) getResources().getDimension(R.dimen.width16));
        int height = bounds.height() + (int) getResources().getDimension(R.dimen.height7);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        
        int[] location = new int[2];
        getLocationInWindow(location);
        
        // For the line chart, a bubble that would come within twice its height of the top flips
        // below the point in mode 1. Columns always get the bubble above.
        if(point.y - height*2 < 0 && chartType != 2){
            // place bubble below, arrow pointing up
            popupView = new HintView(getContext(), 1);
            // The view-local point is shifted by the chart's window position, and the bubble is
            // centred horizontally on it.
            lp.leftMargin = (int) point.x + location[0] - width / 2;
            lp.topMargin = (int) point.y + location[1] +
                    (int) getResources().getDimension(R.dimen.margin2);
        }
        else {
            // place bubble above, arrow pointing down
            popupView = new HintView(getContext(), 0);
            lp.leftMargin = (int) point.x + location[0] - width / 2;
            lp.topMargin = (int) point.y + location[1] - height
                    - (int) getResources().getDimension(R.dimen.margin2);
        }

        popupView.setText(desc);
        popupView.setLayoutParams(lp);
        
        // The bubble is added to the root view rather than to this view, so it can extend outside
        // the chart's bounds.
        ViewGroup rootView = (ViewGroup) getRootView();
        rootView.addView(popupView);
        
        showSelection(point, radius);
    }

    /**
     * Removes the most recent bubble and clears the selection ring around point. The selected
     * point resets only when point has the same coordinates.
     */
    public void hidePopup(ChartPoint point, float radius) {
        if (popupView != null) {
            if(selectedPoint.x == point.x && selectedPoint.y == point.y)
                selectedPoint = new ChartPoint();
            ViewGroup rootView = (ViewGroup) getRootView();
            rootView.removeView(popupView);
        }
        
        clearSelection(point, radius);
    }
    
    private void showSelection(ChartPoint point, float radius) {
        suppressDot = false;
        hasSelection = true;
        
        int l = (int) (point.x - radius);
        int t = (int) (point.y - radius);
        int r = (int) (point.x + radius);
        int b = (int) (point.y + radius);
        // Only the square of side 2·radius around the point is redrawn.
        invalidate(l, t, r, b);
    }
    
    private void clearSelection(ChartPoint point, float radius) {
        hasSelection = false;
        
        int l = (int) (point.x - radius);
        int t = (int) (point.y - radius);
        int r = (int) (point.x + radius);
        int b = (int) (point.y + radius);
        invalidate(l, t, r, b);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled and consumed; every other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (points == null || points.size() <= 0) {
                    return true;
                }
                boolean touched = false;
                for (ChartPoint point : points) {
                    // The first point whose column is within touchRadius horizontally decides the
                    // hit. If the touch then misses it vertically, the loop ends with no hit.
                    if (event.getX() >= (point.x - touchRadius)
                            && event.getX() <= (point.x + touchRadius)) {
                        if(chartType == 1) {
                            // Line chart: the touch must also be within touchRadius vertically,
                            // which makes a square around the dot.
                            if(event.getY() < (point.y - touchRadius) || event.getY() > (point.y + touchRadius))
                                break;
                        }
                        else if(chartType == 2){
                            // Column chart: any touch at or below the top of the actual-value
                            // column counts.
                            if(event.getY() < (point.y))
                                break;
                        }
                        // The previous bubble is removed before the new one is added, so a tap
                        // replaces it.
                        hidePopup(this.getNowPoint(), touchRadius);
                        showPopup(point, touchRadius);
                        touched = true;
                        break;
                    }
                }
                // A tap away from every point closes any open bubble.
                if (!touched) {
                	hidePopup(this.getNowPoint(), touchRadius);
                }
                return true;
            default:
                return false;
        }
    }
    
    /**
     * A bubble with a rounded body and a triangular pointer: mode 0 puts the pointer under the
     * body and mode 1 above it. Both shapes are built from the size given in onMeasure.
     */
    class HintView extends View {
        private Paint fillPaint = new Paint();
        private Paint textPaint = new Paint();
        private String text;

        private Context context;
        // 0 = arrow at the bottom, 1 = arrow at the top
        private int mode;
        private int viewWidth;
        private int viewHeight;
        private RectF rect = new RectF();
        private Path trianglePath = new Path();
        
        public HintView(Context context, int mode) {
            super(context);
            this.context = context;
            this.mode = mode;
        }
        
        public void setText(String text) {
            this.text = text;
        }
        
        private void buildBubble() {
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(context.getResources().getColor(R.color.color_298_green_186_green));
            fillPaint.setStyle(Paint.Style.FILL);
            
            textPaint.setAntiAlias(true);
            textPaint.setColor(getResources().getColor(R.color.color_base_bg2));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_popup_window));
            
            // The pointer is triangleHeight tall and twice that wide at its base, with its tip at
            // the horizontal centre on the view's edge. The body takes the remaining height.
            int triangleHeight = (int) getResources().getDimension(R.dimen.height_triangle);
            if (mode == 0) {
                rect.set(0, 0, viewWidth, viewHeight - triangleHeight);
                trianglePath.moveTo(viewWidth / 2 - triangleHeight, viewHeight - triangleHeight);
                trianglePath.lineTo(viewWidth / 2 + triangleHeight, viewHeight - triangleHeight);
                trianglePath.lineTo(viewWidth / 2, viewHeight);
                trianglePath.close();
            } else if (mode == 1) {
                rect.set(0, triangleHeight, viewWidth, viewHeight);
                trianglePath.moveTo(viewWidth / 2 - triangleHeight, triangleHeight);
                trianglePath.lineTo(viewWidth / 2 + triangleHeight, triangleHeight);
                trianglePath.lineTo(viewWidth / 2, 0);
                trianglePath.close();
            }
        }
        
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The exact sizes from showPopup's layout params arrive here, so the shapes are built
            // for them.
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            buildBubble();
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mode == 0) {
                canvas.drawRoundRect(rect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(trianglePath, fillPaint);
            } else if (mode == 1) {
                canvas.drawRoundRect(rect, getResources().getDimension(R.dimen.radius_popup_window_corners),
                        getResources().getDimension(R.dimen.radius_popup_window_corners), fillPaint);
                canvas.drawPath(trianglePath, fillPaint);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Text is centred horizontally on the body. The ascent is negative, so subtracting a
            // third of it moves the baseline below the centre line, which roughly centres the text
            // vertically.
            canvas.drawText(text, rect.centerX() - textPaint.measureText(text) / 2,
                    rect.centerY() - metrics.ascent / 3, textPaint);
        }
    }
    
    /**
     * A plain coordinate holder; two points at the same spot are still different map keys.
     */
    public class ChartPoint {
        float x;
        float y;
    }
}
