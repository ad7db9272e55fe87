/*
 * Draws one month as a calendar: a row of weekday labels, a 6 by 7 grid of day cells below it, and
 * a line at the top. initLayout sizes the cells from dimension resources and measured text bounds.
 * onMeasure overwrites those sizes when the parent gives an exact width or height. layoutCells
 * turns CalendarMonthHelper rows into DayInfo states and then into DayCell subclasses. It picks
 * each class from checkinStatsMap entries keyed "year-month-day" and from futureMode. The map
 * setter, month navigation and helper replacement each rebuild the cells and call invalidate, and
 * onDraw only paints what layoutCells built.
 */
package com.solvilix.biz.plan.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.R;
import util.DensityUtils;
import com.solvilix.biz.plan.DayCell;
import com.solvilix.biz.plan.ui.CalendarMonthHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PlanCalendarView extends View {

    private CalendarMonthHelper monthHelper;
    private Calendar calendar;
    /**
     * These sizes belong to each instance; onMeasure of one view rewrites them only for that
     * view.
     */
    private int cellWidth;
    private float cellPaddingX;
    private int cellHeight;
    private float cellPaddingY;
    private float dayTextSize;
    private int weekdayCellWidth;
    private int weekdayRowHeight;
    private float weekdayPadding;
    private float weekdayTextSize;
    private int gridTopOffset;

    /**
     * The Sunday-first order matches the SUNDAY first day set in getCalendar, which the initial
     * CalendarMonthHelper receives.
     */
    private final String[] weekdayLabels = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    private int lineColor;
    private Paint linePaint;

    private int dayTextOffsetX;
    private int dayTextOffsetY;
    private Paint textPaint;

    /**
     * Each DayInfo holds a day number and whether it belongs to the shown month; layoutCells fills
     * the whole array on every call.
     */
    private DayInfo[][] dayInfos;

    /**
     * Cells hold their own Rect copies, so any change to the cell sizes needs a new layoutCells
     * run. onDraw skips null entries.
     */
    private DayCell[][] cells = new DayCell[6][7];

    /**
     * Values 0 and 2 select filled and outlined cells. Any other value assigns no new cell at that
     * position, leaving what was there before.
     */
    private Map<String, Integer> checkinStatsMap = new HashMap<>();

    /**
     * Set to true by month navigation once the shown month is past the start limits; the map and
     * helper setters reset it to false.
     */
    private boolean futureMode = false;

    private int startYear;
    private int startMonth;
    private int startDay;

    /**
     * textPaint and dayInfos must exist before initLayout, because initTextPaint and layoutCells
     * use them.
     */
    public PlanCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        dayInfos = new DayInfo[6][7];
        initLayout();
    }

    public PlanCalendarView(Context context) {
        // Both shorter constructors delegate here, so every instance runs the same initLayout.
        this(context, null);
    }

    public PlanCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Computes all sizes before building the month helper and the cells, because layoutCells
     * places the cells from cellWidth, cellHeight, weekdayRowHeight and gridTopOffset.
     */
    private void initLayout() {
        calendar = getCalendar();

        dayTextSize = getResources().getDimension(R.dimen.textsize13);
        cellPaddingY = getResources().getDimension(R.dimen.padding15);
        cellPaddingX = getResources().getDimension(R.dimen.padding10);
        weekdayTextSize = getResources().getDimension(R.dimen.textsize13);
        weekdayPadding = getResources().getDimension(R.dimen.padding5);
        gridTopOffset = (int) getResources().getDimension(R.dimen.padding10);

        Paint textSizePaint = new Paint();
        linePaint = new Paint();
        Rect bounds = new Rect();
        // cellRect is the same Rect object as bounds, so it reads the bounds that getTextBounds
        // fills. Example: text bounds of 14 by 10 px with paddings of 20 and 30 px give a 34 by 40
        // px cell.
        Rect cellRect = bounds;

        // 日期格子高度和宽度
        textSizePaint.setTextSize(dayTextSize);
        String maxDayLabel = "00"; // 字符宽度不能小于 00
        textSizePaint.getTextBounds(maxDayLabel, 0, maxDayLabel.length(), bounds);
        cellWidth = cellRect.width() + (int) cellPaddingX;
        cellHeight = cellRect.height() + (int) cellPaddingY;

        // 星期行的高度和宽度
        textSizePaint.setTextSize(weekdayTextSize);
        // A fresh Rect is used for the weekday text; weekdayCellWidth copies cellWidth so the
        // label columns line up with the day columns.
        bounds = new Rect();
        String maxWeekdayLabel = "Mon"; // 字符高度不能小于 Mon
        textSizePaint.getTextBounds(maxWeekdayLabel, 0, maxWeekdayLabel.length(), bounds);
        weekdayCellWidth = cellWidth;
        weekdayRowHeight = bounds.height() + (int) weekdayPadding;

        // 线条颜色
        lineColor = getResources().getColor(R.color.color_base_text1);

        // 文字位置
        initTextPaint();

        // 星期和日期排版
        monthHelper = new CalendarMonthHelper(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.getFirstDayOfWeek());

        layoutCells();
    }

    /**
     * dayTextOffsetX is half the width of the "SUN" label; subtracting it from a cell's centerX
     * starts the text so that it is centered. dayTextOffsetY is half of the ascent's size minus
     * the descent; adding it to centerY puts the baseline where the glyphs sit centered on that
     * line.
     */
    private void initTextPaint() {
        String[] labels = weekdayLabels;
        textPaint.setTextSize(weekdayTextSize);
        dayTextOffsetX = (int) textPaint.measureText(String.valueOf(labels[0])) / 2;
        dayTextOffsetY = ((int) (-textPaint.ascent() - textPaint.descent())) / 2;
        // The offsets above are measured after the text size is set, so they use the weekday
        // text size.
        int color = getResources().getColor(R.color.color_base_text1);
        textPaint.setColor(color);
    }

    /**
     * First pass: days inside the shown month become STATUS, days outside it in row 0 become
     * GHOST, and days outside it in later rows become REAL. Only STATUS days get a status-based
     * cell in the second pass; the other two states both become BlankCell.
     */
    private void layoutCells() {

        for (int i = 0; i < dayInfos.length; i++) {
            int[] days = monthHelper.getDaysOfRow(i);
            for (int j = 0; j < days.length; j++) {
                if (monthHelper.isWithinCurrentMonth(i, j)) {
                    dayInfos[i][j] = new DayInfo(days[j], DayInfo.STATUS);
                } else if (i == 0) {
                    dayInfos[i][j] = new DayInfo(days[j], DayInfo.GHOST);
                } else {
                    dayInfos[i][j] = new DayInfo(days[j], DayInfo.REAL);
                }
            }
        }

        // The first cell starts below the weekday row and gridTopOffset, in the left column.
        Rect rect = new Rect(0, weekdayRowHeight + gridTopOffset, cellWidth, weekdayRowHeight + cellHeight + gridTopOffset); // first cell
        // dim starts true on every layout and turns false at the first day that has a map entry.
        // Example, not in future mode, with entries only for days 3 and 4: days 1 and 2 become
        // FutureCell, days 3 and 4 follow their values, and days 5 to 31 become DimmedCell. In
        // future mode, every day without an entry is a DimmedCell.
        boolean dim = true;
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {

                if (dayInfos[i][j].state == DayInfo.STATUS) {

                    // The key joins year, month and day with "-" between them, using the month
                    // value from the helper. Callers must build checkinStatsMap keys in the same way.
                    String key = "" + monthHelper.getYear() + "-" + monthHelper.getMonth() + "-" + dayInfos[i][j].dayOfMonth;
                    if (checkinStatsMap.containsKey(key)) {

                        // The Integer from the map is unboxed for the switch.
                        switch (checkinStatsMap.get(key)) {
                            case 0:
                                // Each cell gets its own copy of rect, because rect keeps moving
                                // for later cells.
                                cells[i][j] = new FilledCell(dayInfos[i][j].dayOfMonth, new Rect(rect), dayTextSize);
                                break;
                            case 2:
                                cells[i][j] = new OutlinedCell(dayInfos[i][j].dayOfMonth, new Rect(rect), dayTextSize);
                                break;
                        }
                        dim = false;
                    } else if (dim && !futureMode) {
                        cells[i][j] = new FutureCell(dayInfos[i][j].dayOfMonth, new Rect(rect), dayTextSize);
                    } else {
                        cells[i][j] = new DimmedCell(dayInfos[i][j].dayOfMonth, new Rect(rect), dayTextSize);
                    }

                } else {
                    cells[i][j] = new BlankCell(dayInfos[i][j].dayOfMonth, new Rect(rect), dayTextSize);
                }

                // Steps one column right. After the seventh column, rect moves down one row and
                // its left and right are reset to the first column. Example: with cells 34 by 40
                // px, the cell at row 1, column 2 spans x 68 to 102, one 40 px row below the first
                // row.
                rect.offset(cellWidth, 0);
            }

            rect.offset(0, cellHeight);
            rect.left = 0;
            rect.right = cellWidth;
        }

    }

    /**
     * Draws the seven labels across the weekday row, which sits gridTopOffset below the top.
     * Example: a 50 px column centers its label at x 25, so the text starts at 25 minus
     * dayTextOffsetX.
     */
    protected void drawWeekdays(Canvas canvas) {

        Rect rect = new Rect(0, gridTopOffset, weekdayCellWidth, weekdayRowHeight + gridTopOffset); // first cell
        for (int i = 0; i < 7; i++) {

            canvas.drawText(
                    String.valueOf(weekdayLabels[i]),
                    rect.centerX() - dayTextOffsetX,
                    rect.centerY() + dayTextOffsetY,
                    textPaint);

            rect.offset(weekdayCellWidth, 0);
        }

    }

    /**
     * Draws a horizontal 2 px line at y 0 in the line color. It is inset at both ends by half of
     * dayTextOffsetX and spans the width of the seven weekday columns.
     */
    protected void drawTopLine(Canvas canvas) {

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);

        // 横线
        canvas.drawLine(
                dayTextOffsetX / 2,
                0,
                weekdayCellWidth * 7 - dayTextOffsetX / 2,
                0,
                linePaint);
    }

    /**
     * Without exact specs, the view asks for seven cell widths by one weekday row plus six cell
     * rows. An exact width sets each column to width / 7 using integer division, for example 350
     * px gives 50 px columns. An exact height sets each row to (height - weekday row - offset) /
     * 6, for example 400 with 40 gives 60. AT_MOST only clamps the reported size and keeps the
     * cell sizes as they are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 默认宽、高
        int blankHeight = weekdayRowHeight + gridTopOffset;
        int defaultWidth = cellWidth * 7;
        // The default height adds one weekday row to six day rows; gridTopOffset is included.
        int defaultHeight = blankHeight + cellHeight * 6;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            cellWidth = widthSize / 7;
            weekdayCellWidth = widthSize / 7;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(defaultWidth, widthSize);
        } else {
            width = defaultWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            cellHeight = (heightSize - blankHeight) / 6;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, heightSize);
        } else {
            height = defaultHeight;
        }

        // Cells keep Rect copies made from the old sizes, so they must be rebuilt when an exact
        // spec has changed cellWidth or cellHeight. The cell sizes written here also become the
        // defaults for later measure passes.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            initTextPaint();
            layoutCells();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeekdays(canvas);
        for (DayCell[] row : cells) {
            for (DayCell cell : row) {
                if (cell != null) {
                    cell.draw(canvas);
                }
            }
        }
        drawTopLine(canvas);
    }

    /**
     * futureMode is reset even when the map is null, but a null map keeps the old map and causes
     * no relayout or redraw. A non-null map is kept by reference, so later changes to it appear
     * only at the next layoutCells.
     */
    public void setCheckinStatsMap(Map<String, Integer> checkinStatsMap) {
        futureMode = false;
        if (checkinStatsMap != null) {
            this.checkinStatsMap = checkinStatsMap;
            layoutCells();
            invalidate();
        }
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    /**
     * Example: with startYear Y and startMonth 5, moving to month 6 of Y or to any month of Y+1
     * turns future mode on, while month 5 of Y does not. Month values are the helper's own.
     */
    public void moveToNextMonth() {
        monthHelper.nextMonth();
        // Future mode counts any month in a later year, or a later month in the start year.
        futureMode = monthHelper.getYear() > startYear
                || (monthHelper.getYear() == startYear && monthHelper.getMonth() > startMonth);
        layoutCells();
        invalidate();
    }

    /**
     * Uses the same future-mode rule as moveToNextMonth, so going back to the start month or
     * earlier turns it off again.
     */
    public void moveToPreviousMonth() {
        monthHelper.previousMonth();
        futureMode = monthHelper.getYear() > startYear
                || (monthHelper.getYear() == startYear && monthHelper.getMonth() > startMonth);
        layoutCells();
        invalidate();
    }

    /**
     * Replaces the helper and clears future mode without checking the new month against the start
     * limits.
     */
    public void setMonthDisplayHelper(CalendarMonthHelper monthHelper) {
        futureMode = false;
        this.monthHelper = monthHelper;
        layoutCells();
        invalidate();
    }

    /**
     * Only stores the limits; futureMode is recomputed at the next month move, not here.
     */
    public void setLimits(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    private Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return calendar;
    }

    /**
     * The states tell whether a grid position belongs to the shown month (STATUS), to the month
     * before in the first row (GHOST), or to the month after in later rows (REAL).
     */
    private class DayInfo {

        static final int REAL = 1;
        static final int STATUS = 0;
        static final int GHOST = -1;

        private int dayOfMonth;
        private int state;

        public DayInfo(int dayOfMonth, int state) {
            this.dayOfMonth = dayOfMonth;
            this.state = state;
        }
    }

    /**
     * Used for positions outside the shown month; it draws nothing, not even the day number.
     */
    private class BlankCell extends DayCell {

        public BlankCell(int dayOfMonth, Rect rect, float textSize) {
            super(dayOfMonth, rect, textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            // blank cell
        }
    }

    /**
     * Marks days that come before the first checked-in day when not in future mode; only the label
     * color is set.
     */
    private class FutureCell extends DayCell {

        public FutureCell(int dayOfMonth, Rect rect, float textSize) {
            super(dayOfMonth, rect, textSize);

            int color = getResources().getColor(R.color.color_base_text1);
            labelPaint.setColor(color);
        }
    }

    /**
     * Marks days without a map entry that come after the first checked-in day, and every such day
     * in future mode, with the secondary text color.
     */
    private class DimmedCell extends DayCell {

        public DimmedCell(int dayOfMonth, Rect rect, float textSize) {
            super(dayOfMonth, rect, textSize);

            int color = getResources().getColor(R.color.color_base_text2);
            labelPaint.setColor(color);
        }
    }

    /**
     * Drawn for map value 0: a green filled mark with the label in the base background color.
     */
    private class FilledCell extends DayCell {

        public FilledCell(int dayOfMonth, Rect rect, float textSize) {
            super(dayOfMonth, rect, textSize, true);

            int color = getResources().getColor(R.color.color_base_bg1);
            labelPaint.setColor(color);

            markPaint.setStyle(Paint.Style.FILL);
            markPaint.setColor(getResources().getColor(R.color.color_298_green_186_green));
        }
    }

    /**
     * Drawn for map value 2: a green label inside a green anti-aliased outline that is 1 dp wide,
     * converted to pixels for this screen.
     */
    private class OutlinedCell extends DayCell {

        public OutlinedCell(int dayOfMonth, Rect rect, float textSize) {
            super(dayOfMonth, rect, textSize, true);

            labelPaint.setColor(getResources().getColor(R.color.color_298_green_186_green));

            markPaint.setAntiAlias(true);
            markPaint.setColor(getResources().getColor(R.color.color_298_green_186_green));
            markPaint.setStyle(Paint.Style.STROKE);

            int dp = 1;
            int strokeWidth = DensityUtils.dpToPx(getContext(), dp);
            markPaint.setStrokeWidth(strokeWidth);
        }
    }

}
