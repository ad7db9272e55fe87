/*
 * A month calendar that draws a row of week labels over a 6×7 grid of day cells, styles each day
 * by a check-in status, and reports taps on highlighted days to a listener. MonthDisplayHelper
 * supplies the day number for each grid slot. buildCells combines those numbers with the
 * dayStatuses map into CalendarCell subclasses that carry absolute rectangles, and onDraw paints
 * them. Statuses are keyed by week-of-month and day-of-week through dayKey and looked up by grid
 * row+1 and column+1. Cells are built only after setPlanDayList turns on plan mode, and onMeasure
 * rebuilds them whenever a dimension is EXACTLY.
 */
package com.solvilix.biz.plan.cview.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import com.solvilix.biz.common.CheckinRecord;
import com.solvilix.biz.common.utils.BitmapUtils;
import com.solvilix.biz.common.utils.CheckinUtils;
import com.solvilix.biz.plan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CalendarView extends View {

    /**
     * Drawn left to right in column order, so column 0 is Sunday, matching the weekStartDay of 1
     * (Calendar.SUNDAY) given to MonthDisplayHelper.
     */
    private final String[] weekLabels = new String[] { "SUN","MON", "TUE", "WED", "THU", "FRI", "SAT"};

    // sizes shared by all calendar views ==============
    // text size, horizontal margin, vertical margin
    private static float smallTextSize;
    /**
     * Static, so every new view reloads these in initialize and all instances share the values
     * loaded last.
     */
    private static float textSize;
    private static float horizontalPadding;
    private static float verticalPadding;
    private static float headerPadding;
    // cell size, kept per view
    private int cellWidth;
    private int cellHeight;
    private int columnWidth;
    private int headerHeight;

    // month info helper
    private MonthDisplayHelper monthHelper;
    // column header
    private Paint labelPaint;
    /**
     * Computed from the first label only and reused for all seven labels.
     */
    private int labelOffsetX, labelOffsetY;
    /**
     * Maps dayKey(week of month, day of week) to a record's status; a later record for the same
     * day overwrites an earlier one.
     */
    private HashMap<Integer, Integer> dayStatuses = new HashMap<>();
    /**
     * buildCells creates cells only when true; only setPlanDayList sets it, and nothing in this
     * class sets it back to false after initialize.
     */
    private boolean planMode;
    // 6 rows, 7 columns
    private CalendarCell[][] cells = new CalendarCell[6][7];
    /**
     * Cells that can start a press in onTouchEvent; emptied at the start of each build and by
     * reset.
     */
    private ArrayList<CalendarCell> highlightedCells = new ArrayList<>();

    // 日历点击功能
    // 点击事件的事件监听器
    private CellClickListener listener;
    // 用户是否按下日历的标志
    private boolean cellPressed;
    // 按下的地方是那个格子
    private CalendarCell pressedCell;

    /**
     * labelPaint and dayGrid must exist before initialize, since initPaint and later buildCells
     * use them.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        dayGrid = new DayCell[6][7];
        cellPressed = false;
        initialize();
    }
    public CalendarView(Context context) {
        // Chains through the two-argument constructor, which passes a defStyle of 0.
        this(context, null);
    }
    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initialize() {
        textSize = getResources().getDimension(R.dimen.textsize15);
        verticalPadding = getResources().getDimension(R.dimen.padding15);
        horizontalPadding = getResources().getDimension(R.dimen.padding10);
        smallTextSize = getResources().getDimension(R.dimen.textsize13);
        headerPadding = getResources().getDimension(R.dimen.padding5);

        Paint textPaint = new Paint();
        Rect rect = new Rect();
        Rect larger = new Rect();

        textPaint.setTextSize(textSize);
        textPaint.getTextBounds("00", 0, 2, rect);
        // Cells are sized to fit two digits plus padding. onMeasure overwrites them when the
        // size is EXACTLY.
        cellWidth = rect.width() + (int)horizontalPadding;
        cellHeight = rect.height() + (int)verticalPadding;

        textPaint.setTextSize(smallTextSize);
        // The header height comes from one CJK glyph measured at the small text size, plus
        // headerPadding.
        textPaint.getTextBounds("日", 0, 1, larger);
        columnWidth = cellWidth;
        headerHeight = larger.height() + (int) headerPadding;

        initPaint();
        planMode = false;
        // Month is 0-based as in Calendar.MONTH; the view starts on the current month.
        monthHelper = new MonthDisplayHelper(
                getCalendar().get(Calendar.YEAR),
                getCalendar().get(Calendar.MONTH),
                1);
    }

    /**
     * Takes a 1-based month, so month 3 becomes helper month 2 (Calendar.MARCH). Cells are not
     * rebuilt here; they change on the next buildCells, from onMeasure or a day-list setter.
     */
    public void setYearMonth(int year, int month) {
        monthHelper = new MonthDisplayHelper(year, month - 1, 1);
        this.invalidate();
    }

    private void initPaint() {
        // offsets used to center the week labels
        labelPaint.setTextSize(smallTextSize);
        labelOffsetX = (int) labelPaint.measureText(String.valueOf(weekLabels[0])) / 2;
        // Ascent is negative, so this is half the glyph span used to drop the baseline to the
        // centre; ascent -12 and descent 3 give (int)9.0 / 2 = 4 by integer division.
        labelOffsetY = (int) (-labelPaint.ascent() - labelPaint.descent()) / 2;
        labelPaint.setColor(getResources().getColor(R.color.color_base_text2));
    }


    /**
     * Per slot, the day number and whether it belongs to the previous, current or next month;
     * refilled on every build.
     */
    private DayCell[][] dayGrid;
    private class DayCell {
        // real day .
        private int day;
        // day type. -1 = previous month, 0 = current month, 1 = next month
        private int type;
        public DayCell(int d, int t) {
            day = d;
            type = t;
        }
    }

    private void buildCells() {
        highlightedCells.clear();
        for (int row = 0; row < 6; row++) {
            int[] digits = monthHelper.getDigitsForRow(row);
            for (int col = 0; col < 7; col++) {
                // getDigitsForRow returns leading previous-month and trailing next-month numbers,
                // so an out-of-month slot in row 0 is the previous month and one in any later row
                // is the next.
                if (monthHelper.isWithinCurrentMonth(row, col)) {
                    dayGrid[row][col] = new DayCell(digits[col], 0);
                } else if (row == 0) {
                    dayGrid[row][col] = new DayCell(digits[col], -1);
                } else {
                    dayGrid[row][col] = new DayCell(digits[col], 1);
                }
            }
        }

        // One rectangle walks the grid below the header: right by cellWidth per column, then down
        // a row with its left edge reset; each cell gets its own copy because rect keeps moving.
        Rect rect = new Rect(0, headerHeight, cellWidth, headerHeight + cellHeight);
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                // Outside plan mode no cells are created at all, and onDraw skips empty slots.
                if (planMode) {
                    if (dayGrid[row][col].type == 0) {
                        // row+1 and col+1 mirror the 1-based WEEK_OF_MONTH and DAY_OF_WEEK (Sunday
                        // = 1) used when the map was filled; row 0, col 0 gives dayKey(1, 1) =
                        // 601.
                        Integer status = dayStatuses.get(
                                dayKey(row + 1,col + 1));
                        // this day has status.
                        if (status != null) {
                            // Only statuses 2, 3 and 4 produce a cell. Any other stored status
                            // leaves the previous cell in place, or null if none was ever built,
                            // which onDraw skips.
                            if (status == 2) {
                                // The result picks between the star icon and the filled green
                                // circle inside StarCell.
                                boolean starred = CheckinUtils.isStarred(status);
                                cells[row][col] = new StarCell(dayGrid[row][col].day, new Rect(rect), textSize, starred);
                                // Only highlighted cells can receive touches.
                                highlightedCells.add(cells[row][col]);
                            }
                            if (status == 3) {
                                cells[row][col] = new DimmedCell(dayGrid[row][col].day, new Rect(rect), textSize);
                            }
                            if (status == 4) {
                                cells[row][col] = new RedRingCell(dayGrid[row][col].day, new Rect(rect), textSize);
                                highlightedCells.add(cells[row][col]);
                            }
                        // day has no status, this is a plain day cell.
                        } else {
                            // today. draw a green ring
                            if (isToday(monthHelper.getYear(), monthHelper.getMonth(), dayGrid[row][col].day)) {
                                cells[row][col] = new GreenRingCell(dayGrid[row][col].day, new Rect(rect), textSize);
                                highlightedCells.add(cells[row][col]);
                            } else {
                                cells[row][col] = new PlainCell(dayGrid[row][col].day, new Rect(rect), textSize);
                            }
                        }
                    // previous month or after month days. draw dimmed days.
                    } else if (dayGrid[row][col].type == -1 || dayGrid[row][col].type == 1){
                        // The condition covers both non-zero types set above, so every
                        // adjacent-month slot gets a PlainCell.
                        cells[row][col] = new PlainCell(dayGrid[row][col].day, new Rect(rect), textSize);
                    }
                }
                rect.offset(cellWidth, 0);
            }
            rect.offset(0, cellHeight);
            rect.left = 0;
            rect.right = cellWidth;
        }
    }

    /**
     * Each getCalendar call builds a fresh instance of the current time.
     */
    private boolean isToday(int year, int month, int day) {
        return getCalendar().get(Calendar.YEAR) == year &&
                getCalendar().get(Calendar.MONTH) == month &&
                getCalendar().get(Calendar.DAY_OF_MONTH) == day;
    }


    /**
     * Each label is centred in its column by subtracting the shared half-width from the column
     * centre.
     */
    protected void drawWeekLabels(Canvas canvas) {
        Rect bounds = new Rect(0, 0, columnWidth, headerHeight);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(
                    String.valueOf(weekLabels[i]),
                    bounds.centerX() - labelOffsetX,
                    bounds.centerY() + labelOffsetY,
                    labelPaint);
            bounds.offset(columnWidth, 0);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // Natural size: seven columns, and six rows under the header.
        int width = 7 * cellWidth;
        int height = headerHeight + 6 * cellHeight;

        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            // Integer division leaves the remainder unused; 1080 px gives 154 px cells covering
            // 1078 px.
            cellWidth = widthSize / 7;
            columnWidth = cellWidth;
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Only the reported width is capped; cellWidth keeps its natural value.
            width = Math.min(width, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            // A 600 px height with a 40 px header gives 560 / 6 = 93 px rows.
            cellHeight = (heightSize - headerHeight) / 6;
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Cell rectangles are absolute, so they are regenerated whenever the cell size may have
        // changed; under AT_MOST or UNSPECIFIED alone the existing cells stay.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            initPaint();
            buildCells();
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels are drawn first, in the header band that buildCells leaves above row 0.
        drawWeekLabels(canvas);

        for (CalendarCell[] row : cells) {
            for (CalendarCell cell : row) {
                if (cell != null) {
                    cell.draw(canvas);
                }
            }
        }
    }

    /** Stores the status of each listed day and rebuilds the cells.
     *
     * @param dateList list of checkin records
     */
    public void setCheckinDayList(List<CheckinRecord> dateList) {
        // Does not turn on plan mode, so unless setPlanDayList ran earlier the rebuild creates no
        // cells.
        dayStatuses.clear();
        for (CheckinRecord day : dateList) {
            // The key uses the record's own calendar, so it lines up with a grid row only when
            // that calendar numbers weeks the same way as the Sunday-first grid.
            int week = day.calendar.get(Calendar.WEEK_OF_MONTH);;
            int dow = day.calendar.get(Calendar.DAY_OF_WEEK);;
            dayStatuses.put(dayKey(week, dow), day.status);
        }
        buildCells();
        this.invalidate();
    }

    /** Switches to plan mode, stores the status of each listed day and rebuilds the cells.
     * 
     * @param dateList list of checkin records
     */
    public void setPlanDayList(List<CheckinRecord> dateList) {
        planMode = true;
        dayStatuses.clear();
        for (CheckinRecord day : dateList) {
            int week = day.calendar.get(Calendar.WEEK_OF_MONTH);;
            int dow = day.calendar.get(Calendar.DAY_OF_WEEK);;
            dayStatuses.put(dayKey(week, dow), day.status);
        }
        buildCells();
        this.invalidate();
    }

    /**
     * Leaves the cells array and plan mode untouched; callers rebuild afterwards, as nextMonth and
     * previousMonth do.
     */
    public void reset() {
        dayStatuses.clear();
        highlightedCells.clear();
    }
    
    /** This function returns the year that this calendar view is presenting.
     */
    public int getYear() {
        return monthHelper.getYear();
    }
    /** This function returns the month that this calendar view is presenting.
     */
    public int getMonth() {
        // Returns the helper's 0-based month, unlike the 1-based argument of setYearMonth.
        return monthHelper.getMonth();
    }
    /** Go to next month.
     */
    public void nextMonth() {
        // Statuses are dropped, so the new month is built without any until a day list is set
        // again.
        monthHelper.nextMonth();
        reset();
        buildCells();
        this.invalidate();
    }
    /** Go to previous month.
     */
    public void previousMonth() {
        monthHelper.previousMonth();
        reset();
        buildCells();
        this.invalidate();
    }
    
    public void setOnCellClickListener(CellClickListener listener)
    {
        this.listener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            // Without a listener, taps fall through to default View handling.
            return super.onTouchEvent(event);
        }
        float clickedX = event.getX();
        float clickedY = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            return false;
            
        case MotionEvent.ACTION_DOWN:
            // Only highlighted cells are tested, so plain and dimmed days never start a press;
            // returning true keeps the later events of this gesture coming to the view.
            Iterator<CalendarCell> cells = highlightedCells.iterator();
            while (cells.hasNext()) {
                CalendarCell cell = cells.next();
                if (cell.contains((int)clickedX, (int)clickedY)) {
                    cellPressed = true;
                    pressedCell = cell;
                    return true;
                }
            }
            return false;
            
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture clears the press without firing a click.
            cellPressed = false;
            pressedCell = null;
            return false;

        case MotionEvent.ACTION_UP:
            if (!cellPressed) {
                return false;
            } else if (pressedCell == null) {
                return false;
            }
            
            // click event triggered.
            if (pressedCell.contains((int)clickedX, (int)clickedY)) {
                listener.onDayClick(pressedCell.getDay());
                cellPressed = false;
                pressedCell = null;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Receives the day-of-month number of the cell that was tapped.
     */
    public interface CellClickListener {
        public void onDayClick(int day);
    }

    /**
     * Used for current-month days with no status that are not today, and for every adjacent-month
     * day.
     */
    private class PlainCell extends CalendarCell {
        public PlainCell(int number, Rect absRect, float textSze) {
            super(number, absRect, textSze);
            textPaint.setColor(getResources().getColor(R.color.color_base_text3));
        }
    }

    /**
     * Marks today; the ring is drawn before the number so the text sits on top, with radius width
     * / 2.5, e.g. 61.6 px in a 154 px cell.
     */
    private class GreenRingCell extends CalendarCell {
        private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        public GreenRingCell(int number, Rect absRect, float textSze) {
            super(number, absRect, textSze);
            textPaint.setColor(getResources().getColor(R.color.color_4ca_green));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(2);
            ringPaint.setColor(getResources().getColor(R.color.color_4ca_green));
        }
        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(
                    (this.bounds.left + this.bounds.right) / 2,
                    (this.bounds.top + this.bounds.bottom) / 2,
                    this.bounds.width() / 2.5f,
                    ringPaint);
            super.draw(canvas);
        }
    }

    /**
     * Built for status 4; it is highlighted, so it can be clicked.
     */
    private class RedRingCell extends CalendarCell {
        private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        public RedRingCell(int number, Rect absRect, float textSze) {
            super(number, absRect, textSze);
            textPaint.setColor(getResources().getColor(R.color.color_base_text2));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(2);
            ringPaint.setColor(getResources().getColor(R.color.color_f55_red));
        }
        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(
                    (this.bounds.left + this.bounds.right) / 2,
                    (this.bounds.top + this.bounds.bottom) / 2,
                    this.bounds.width() / 2.5f,
                    ringPaint);
            super.draw(canvas);
        }
    }

    /**
     * Built for status 3 and never added to highlightedCells, so it ignores taps.
     */
    private class DimmedCell extends CalendarCell {
        public DimmedCell(int num, Rect bounds, float textSze) {
            super(num, bounds, textSze);
            textPaint.setColor(getResources().getColor(R.color.color_base_text2));
        }
    }

    /**
     * Built for status 2; draws either a star bitmap or a filled green circle behind the number.
     */
    private class StarCell extends CalendarCell {
        private boolean isStar;
        private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        private float circleRadius;
        private Bitmap starIcon;
        private float iconTop, iconLeft, iconLift;
        private int iconSize;

        public StarCell(int number, Rect absRect, float textSze, boolean starred) {
            super(number, absRect, textSze);
            textPaint.setColor(getResources().getColor(R.color.color_base_bg2));
            isStar = starred;
            if (isStar) {
                // The bitmap side is twice iconSize, about 0.8 of the cell width: a 154 px cell
                // gives iconSize 61 and a 122 px bitmap, centred with iconLeft (154 - 122) / 2 =
                // 16.
                iconSize = (int) (bounds.width() / 2.5f);
                // The icon is drawn 2 px above its centred position.
                iconLift = 2f;
                starIcon = BitmapUtils.drawableToBitmap(
                        getResources().getDrawable(R.drawable.biz_plan_icon_star_little),
                        iconSize * 2,
                        iconSize * 2);
                iconLeft = (bounds.width() - starIcon.getWidth()) / 2;
                iconTop = (bounds.height() - starIcon.getHeight()) / 2;
            } else {
                fillPaint.setColor(getResources().getColor(R.color.color_4ca_green));
                circleRadius = bounds.width() / 2.5f;
            }
        }
        @Override
        public void draw(Canvas canvas) {
            if (isStar) {
                canvas.drawBitmap(starIcon, (bounds.left + iconLeft), (bounds.top + iconTop - iconLift), new Paint());
            } else {
                canvas.drawCircle(
                    (this.bounds.left + this.bounds.right) / 2,
                    (this.bounds.top + this.bounds.bottom) / 2,
                    circleRadius, fillPaint);
            }
            super.draw(canvas);
        }
    }
    /**
     * Returns the current date and time with weeks starting on Sunday; only the first day of the
     * week is changed.
     */
    private Calendar getCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        return cal;
    }

    /**
     * Day of week (1 to 7) fills the low two digits, so each pair gets a distinct key; week 3, day
     * 5 gives 805.
     */
    private int dayKey(int week, int dow) {
        return (week + 5) * 100 + dow;
    }
}
