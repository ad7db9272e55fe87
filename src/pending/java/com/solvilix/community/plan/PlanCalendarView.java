/*
 * Draws a month calendar made of a row of weekday labels, a six-by-seven grid of day cells, and a
 * divider along the top edge. buildCells first sorts each grid slot into the previous, current or
 * next month using MonthDisplayHelper2. It then turns each slot into a drawable cell with its own
 * bounds, styled by the check-in map and the dimming rule. Month changes, new check-in data and
 * exact measure specs all rebuild the cells, and every path except measuring also invalidates.
 * setLimits supplies the year and month beyond which nextMonth and previousMonth mute every day
 * that has no check-in.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.DisplayUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历UI组件
 */
public class PlanCalendarView extends View {

    /**
     * Labels start on Sunday, matching the first day of the week set in init.
     */
    private final String[] weekdays = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    public static final int PREV_MONTH = -1;
    public static final int CURRENT_MONTH = 0;
    public static final int NEXT_MONTH = 1;
    /**
     * These sizes belong to each calendar view, which measures and sets them up on its own.
     */
    private int cellWidth;
    private int cellHeight;
    private float horizontalPadding;
    private float verticalPadding;
    private float dayTextSize;
    private int columnWidth;
    private int headerHeight;
    private float headerPadding;
    private float weekdayTextSize;
    private int gridTopMargin;
    private MonthDisplayHelper2 monthHelper;
    /**
     * Used for the weekday labels, and its text size also sets the text offsets.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    private Paint linePaint;
    private Calendar calendar = null;
    private int textOffsetX;
    private int textOffsetY;
    /**
     * Resolved from the theme in init and applied to the divider.
     */
    private int lineColor;
    /**
     * When true, every current-month day without a check-in is drawn muted.
     */
    private boolean futureDimmed;
    private int limitYear;
    /**
     * Set by setLimits, which must be called before paging months. With the default of zero, any
     * real year counts as later and the month is dimmed.
     */
    private int limitMonth;
    private int limitDay;
    /**
     * All 6 day grid rows become drawable cells.
     */
    private CalendarCell[][] cells = new CalendarCell[6][7];

    /**
     * 签到的统计数据. Key 为年份-月份-日期, value为签到的类型.
     */
    private Map<String, Integer> checkinStats = new HashMap<>();

    /**
     * 日历上的日期. 用于绘制样式.
     */
    private DayCell[][] dayGrid = new DayCell[6][7];

    public PlanCalendarView(Context context) {
        this(context, null);
    }

    public PlanCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Sunday is set as the first weekday here and again for MonthDisplayHelper2, which keeps
        // the grid aligned with the labels.
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        dayTextSize = getResources().getDimension(R.dimen.textsize13);
        verticalPadding = getResources().getDimension(R.dimen.padding15);
        horizontalPadding = getResources().getDimension(R.dimen.padding10);
        weekdayTextSize = getResources().getDimension(R.dimen.textsize13);
        headerPadding = getResources().getDimension(R.dimen.padding5);
        gridTopMargin = (int) getResources().getDimension(R.dimen.padding10);

        Paint paint = new Paint();
        linePaint = new Paint();
        Rect dayTextRect = new Rect();
        Rect weekdayTextRect = new Rect();

        paint.setTextSize(dayTextSize);
        // A cell's intrinsic size is the bounds of two digits at the day text size plus padding,
        // so any day number fits.
        paint.getTextBounds("00", 0, "00".length(), dayTextRect);
        cellWidth = dayTextRect.width() + (int) horizontalPadding;
        cellHeight = dayTextRect.height() + (int) verticalPadding;

        paint.setTextSize(weekdayTextSize);
        paint.getTextBounds("Mon", 0, "Mon".length(), weekdayTextRect);
        columnWidth = cellWidth;
        // The header height is the measured label height plus headerPadding.
        headerHeight = weekdayTextRect.height() + (int) headerPadding;

        lineColor = ColorResolver.getColor(getContext(), R.attr.base_content_primary_color);
        initTextPaint();

        // The calendar starts on the current year and month.
        monthHelper = new MonthDisplayHelper2(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), Calendar.SUNDAY);
        buildCells();
    }

    private void initTextPaint() {
        textPaint.setTextSize(weekdayTextSize);
        // Half the width of the "SUN" label, so drawing at centerX minus this value centres a
        // label of similar width.
        textOffsetX = (int) textPaint.measureText(String.valueOf(weekdays[0])) / 2;
        // Half of ascent plus descent shifts the baseline so the text is vertically centred on
        // centerY.
        textOffsetY = (int) (-textPaint.ascent() - textPaint.descent()) / 2;
        int textColor = ColorResolver.getColor(getContext(), R.attr.base_content_primary_color);
        textPaint.setColor(textColor);
    }

    private void buildCells() {
        // first setup the layout of the month, with blank days listed
        for (int r = 0; r < dayGrid.length; r++) {
            int digits[] = monthHelper.getDaysInRow(r);
            for (int c = 0; c < digits.length; c++) {
                if (monthHelper.isInCurrentMonth(r, c)) {
                    dayGrid[r][c] = new DayCell(digits[c], CURRENT_MONTH);
                } else {
                    // Out-of-month days in the first row belong to the previous month, and those
                    // in any later row belong to the next month.
                    if (r == 0) {
                        dayGrid[r][c] = new DayCell(digits[c], PREV_MONTH);
                    } else {
                        dayGrid[r][c] = new DayCell(digits[c], NEXT_MONTH);
                    }
                }
            }
        }

        // Days before the first check-in in grid order are drawn normally, and later days without
        // a check-in are muted. For example, with check-ins on days 5 and 7, days 1 to 4 are
        // normal while day 6 and days 8 onward are muted.
        boolean isFirst = true;

        // The first cell sits below the header and its margin. Each column shifts right by
        // cellWidth, and each row moves down by cellHeight with left and right reset to the first
        // column.
        Rect viewRect = new Rect(0, headerHeight + gridTopMargin, cellWidth, headerHeight + cellHeight + gridTopMargin);
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                if (dayGrid[r][c].cellType == CURRENT_MONTH) {
                    String key = "" + monthHelper.getYear()
                            + "-" + monthHelper.getMonth()
                            + "-" + dayGrid[r][c].day;

                    if (checkinStats.containsKey(key)) {
                        switch (checkinStats.get(key)) {
                            case 0:
                                // Each cell gets its own copy of viewRect, because the shared rect
                                // keeps moving.
                                cells[r][c] = new CheckinFilledCell(dayGrid[r][c].day, new Rect(viewRect), dayTextSize);
                                break;
                            case 2:
                                cells[r][c] = new CheckinStrokeCell(dayGrid[r][c].day, new Rect(viewRect), dayTextSize);
                                break;
                            default:
                                break;
                        }
                        isFirst = false;
                    } else if (isFirst && !futureDimmed) {
                        cells[r][c] = new NormalDayCell(dayGrid[r][c].day, new Rect(viewRect), dayTextSize);

                    } else {
                        cells[r][c] = new MutedDayCell(dayGrid[r][c].day, new Rect(viewRect), dayTextSize);
                    }
                } else {
                    // Days outside this month keep their slot but draw nothing.
                    cells[r][c] = new BlankDayCell(dayGrid[r][c].day, new Rect(viewRect), dayTextSize);
                }
                viewRect.offset(cellWidth, 0);
            }
            viewRect.offset(0, cellHeight);
            viewRect.left = 0;
            viewRect.right = cellWidth;
        }
    }

    protected void drawWeekdays(Canvas canvas) {
        // Labels share the header band, and each is drawn at its slot centre adjusted by the text
        // offsets.
        Rect viewRect = new Rect(0, gridTopMargin, columnWidth, headerHeight + gridTopMargin);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(String.valueOf(weekdays[i]), viewRect.centerX() - textOffsetX,
                    viewRect.centerY() + textOffsetY, textPaint);
            viewRect.offset(columnWidth, 0);
        }
    }

    protected void drawDivider(Canvas canvas) {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        // The divider is drawn along y zero and inset by half the text offset at both ends. For
        // example, an offset of 20 and a columnWidth of 100 give a line from 10 to 690.
        canvas.drawLine(textOffsetX / 2, 0, columnWidth * 7 - textOffsetX / 2, 0, linePaint);
    }

    /**
     * Measures the width and height of the calendar.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 7 * cellWidth;
        int desiredRowHeight = cellHeight;
        int desiredColHeight = headerHeight + gridTopMargin;
        // The height allows for six rows below the header and its top margin.
        int desiredHeight = desiredColHeight + (desiredRowHeight * 6);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measure Width
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
            // An exact width splits evenly into seven columns; for example, 700 gives 100. Integer
            // division drops any remainder.
            cellWidth = widthSize / 7;
            columnWidth = widthSize / 7;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        int height;
        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
            // An exact height first takes the header and margin, then splits the rest into six
            // rows. For example, 660 with 60 for the header gives 100.
            cellHeight = (heightSize - desiredColHeight) / 6;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        // Cell bounds depend on cellWidth and cellHeight, so an exact spec requires a rebuild.
        // AT_MOST and UNSPECIFIED keep the intrinsic sizes.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            initTextPaint();
            buildCells();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Weekdays are drawn first, then the cells, then the divider on top.
        drawWeekdays(canvas);

        for (CalendarCell[] row : cells) {
            for (CalendarCell cell : row) {
                // Skips slots that buildCells left empty.
                if (cell != null) {
                    cell.draw(canvas);
                }
            }
        }

        drawDivider(canvas);
    }

    /**
     * 空白日期, 即非当前月的日期.
     */
    private class BlankDayCell extends CalendarCell {

        public BlankDayCell(int day,
                            Rect bounds,
                            float textSize) {
            super(day, bounds, textSize);
        }

        @Override
        protected void draw(Canvas canvas) {

        }
    }

    private class CheckinStrokeCell extends CalendarCell {

        public CheckinStrokeCell(int day, Rect bounds, float textSize) {
            // Both check-in cells pass true to CalendarCell's four-argument constructor and then
            // configure its fill and stroke paints.
            super(day, bounds, textSize, true);

            // set the style
            fillPaint.setColor(ColorResolver.getColor(getContext(), R.attr.base_green));
            // Sets a green 1 dp outline alongside a green fill paint.
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(ColorResolver.getColor(getContext(), R.attr.base_green));
            strokePaint.setStyle(Paint.Style.STROKE);
            int strokeSize = DisplayUtils.dp2px(getContext(), 1);
            strokePaint.setStrokeWidth(strokeSize);
        }
    }

    private class CheckinFilledCell extends CalendarCell {

        public CheckinFilledCell(int day, Rect bounds, float textSize) {
            super(day, bounds, textSize, true);

            final int fillColor = ColorResolver.getColor(getContext(), R.attr.base_common_primary_bg);
            fillPaint.setColor(fillColor);
            // Switches the stroke paint to FILL in green, while the fill paint takes the common
            // background colour.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(ColorResolver.getColor(getContext(), R.attr.base_green));
        }
    }

    private class NormalDayCell extends CalendarCell {

        public NormalDayCell(int day, Rect bounds, float textSize) {
            super(day, bounds, textSize);
            // Title colour, used for days before the first check-in when the month is not dimmed.
            final int fillColor = ColorResolver.getColor(getContext(), R.attr.base_title_primary_color);
            fillPaint.setColor(fillColor);
        }
    }

    /**
     * 使用次要颜色的日期.
     */
    private class MutedDayCell extends CalendarCell {

        public MutedDayCell(int day, Rect bounds, float textSize) {
            super(day, bounds, textSize);
            final int textColor = ColorResolver.getColor(getContext(), R.attr.base_content_secondary_color);
            // Secondary colour, used for days after the first check-in or in dimmed months.
            fillPaint.setColor(textColor);
        }
    }

    /**
     * 对应于一个真实的日期.
     * cellType标识该日期是当前月, 还是上一月或者下一月.
     */
    private class DayCell {
        private int day;
        /**
         * One of PREV_MONTH, CURRENT_MONTH or NEXT_MONTH.
         */
        private int cellType;

        public DayCell(int day, int cellType) {
            this.day = day;
            this.cellType = cellType;
        }

    }

    public int getYear() {
        return monthHelper.getYear();
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    public void setCheckinStatsMap(Map<String, Integer> checkinStatsMap) {
        // Dimming is cleared even when the map is null, and a null map leaves the stored stats and
        // cells untouched.
        futureDimmed = false;
        if (checkinStatsMap != null) {
            // The given map is kept rather than copied, so later changes to it show up on the next
            // rebuild.
            this.checkinStats = checkinStatsMap;
            buildCells();
            invalidate();
        }
    }

    /**
     * 显示下一月的数据
     */
    public void nextMonth() {
        monthHelper.next();
        // Dimming compares only month and year.
        futureDimmed = monthHelper.getYear() > limitYear
                || (monthHelper.getYear() == limitYear && monthHelper.getMonth() > limitMonth);
        // Rebuilding applies the new month and dimming state, and invalidate schedules the redraw.
        buildCells();
        invalidate();
    }

    /**
     * 显示上一月的数据
     */
    public void previousMonth() {
        monthHelper.previous();
        // Moving back clears dimming again once the month is at or before the limit month.
        futureDimmed = monthHelper.getYear() > limitYear
                || (monthHelper.getYear() == limitYear && monthHelper.getMonth() > limitMonth);
        buildCells();
        invalidate();
    }

    /**
     * 设置日历视图的月份
     *
     * @param monthHelper the new value for the selected year, month, and day
     */
    public void setMonthDisplayHelper(MonthDisplayHelper2 monthHelper) {
        // Dimming is cleared whatever month the new helper shows.
        futureDimmed = false;
        this.monthHelper = monthHelper;
        buildCells();
        invalidate();
    }

    public void setLimits(int year, int month, int day) {
        this.limitYear = year;
        this.limitMonth = month;
        this.limitDay = day;
    }

    public interface CellClickListener {
        void onCellClick(CalendarCell cell);
    }
}
