/*
 * Draws a month as a weekday header above a six-by-seven grid of day cells, and reports taps on
 * days that carry a check-in or are today. layoutCells turns MonthDisplayHelper's digits into
 * CellInfo entries, then into one CalendarCell subclass per slot. It picks the subclass from the
 * check-in map filled by setCheckinDayList and from the date captured at construction. onMeasure
 * may stretch the cells and rebuild them, onDraw paints every slot, and onTouchEvent hit-tests
 * only the cells collected in cellList.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.ImageHelper;
import com.solvilix.util.StatusUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarView extends View {

    /**
     * Where a slot's day lies relative to the shown month; layoutCells stores it in CellInfo.type
     * and picks the cell class from it.
     */
    public static final int TYPE_CURRENT_MONTH = 0;
    public static final int TYPE_PREV_MONTH = -1;
    public static final int TYPE_NEXT_MONTH = 1;
    /**
     * Six week rows of seven days, Sunday first; onMeasure, layoutCells and onDraw size, fill and
     * paint exactly this many slots.
     */
    public static final int ROW_COUNT = 6;
    public static final int COLUMN_COUNT = 7;
    private int cellWidth;
    private int cellHeight;
    /**
     * These sizes are static, so all instances share them and each constructor rewrites them from
     * the same resources; headerCellHeight is static too, while cell sizes are per instance
     * because onMeasure may change them.
     */
    private static float paddingSmall;
    private static float paddingLarge;
    private static float textSizeLarge;
    private int headerCellWidth;
    private static int headerCellHeight;
    private static float paddingTiny;
    private static float textSizeSmall;
    private final String[] weekdayLabels = new String[]{
            "SUN",
            "MON",
            "TUE",
            "WED",
            "THU",
            "FRI",
            "SAT",
    };
    /**
     * Check-in status keyed by toDayKey(week of month, day of week); the key holds no year or
     * month, so clearCheckins empties the map when the shown month changes.
     */
    private HashMap<Integer, Integer> checkinDays = new HashMap<Integer, Integer>();
    private MonthDisplayHelper monthHelper;
    /**
     * Offsets from a header cell's center to where a label's text starts and its baseline, set in
     * initTextStyle.
     */
    private int dayTextOffsetX;
    private int dayTextOffsetY;
    /**
     * Captured once at construction; isToday compares against it, so "today" stays the day the
     * view was built.
     */
    private Calendar calendar;
    /**
     * cellGrid holds every slot for drawing, while cellList holds only the check-in and today
     * cells that onTouchEvent tests for taps.
     */
    private CalendarCell[][] cellGrid = new CalendarCell[ROW_COUNT][COLUMN_COUNT];
    private ArrayList<CalendarCell> cellList = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    /**
     * First-pass result of layoutCells: the day number and TYPE_* of each slot, before a cell
     * class is chosen.
     */
    private CellInfo[][] dayGrid = new CellInfo[ROW_COUNT][COLUMN_COUNT];
    private OnCellClickListener cellClickListener;
    /**
     * Set on ACTION_DOWN inside a tappable cell and read on ACTION_UP to confirm the tap.
     */
    private boolean pressed = false;
    private CalendarCell pressCellCache;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance measures its text and lays out the
     * current month before it is attached.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions();
    }

    /**
     * Derives the cell size from the text it must hold: if "00" at textsize15 measures 30 by 20
     * px, a cell is 30 plus padding10 wide and 20 plus padding15 tall.
     */
    private void initDimensions() {
        textSizeLarge = getResources().getDimension(R.dimen.textsize15);
        paddingLarge = getResources().getDimension(R.dimen.padding15);
        paddingSmall = getResources().getDimension(R.dimen.padding10);
        textSizeSmall = getResources().getDimension(R.dimen.textsize13);
        paddingTiny = getResources().getDimension(R.dimen.padding5);

        // 计算格子的大小
        Paint paint = new Paint();
        Rect dayRect = new Rect();
        Rect weekdayRect = new Rect();
        paint.setTextSize(textSizeLarge);
        paint.getTextBounds("00", 0, "00".length(), dayRect);
        cellWidth = dayRect.width() + (int) paddingSmall;
        cellHeight = dayRect.height() + (int) paddingLarge;
        paint.setTextSize(textSizeSmall);
        // Header height is measured from a single CJK glyph at the small text size, plus padding5.
        paint.getTextBounds("日", 0, "日".length(), weekdayRect);
        headerCellWidth = cellWidth;
        headerCellHeight = weekdayRect.height() + (int) paddingTiny;

        initTextStyle();

        // Get current year and month
        calendar = Calendar.getInstance();
        // Sunday first matches weekdayLabels and the Sunday-based MonthDisplayHelper, so column j
        // is weekday j + 1 in Calendar terms.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        monthHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), Calendar.SUNDAY);
        layoutCells();
    }

    /**
     * Takes a 1-based month, e.g. 3 becomes helper index 2; unlike nextMonth and previousMonth,
     * check-ins already set are kept.
     */
    public void setYearMonth(int year, int month) {
        // note: month in MonthDisplayHelper ranges from 0 to 11
        monthHelper = new MonthDisplayHelper(year, month - 1, Calendar.SUNDAY);
        layoutCells();
        invalidate();
    }

    /**
     * The header labels are the only thing drawn with this view's paint; cells draw with their own
     * textPaint.
     */
    private void initTextStyle() {
        // paint text for weekday header
        paint.setTextSize(textSizeSmall);
        // The first label's width is truncated to int, then halved and used for every label, so
        // labels of other widths are centered only approximately.
        dayTextOffsetX = (int) paint.measureText(String.valueOf(weekdayLabels[0])) / 2;
        // Halving -ascent - descent centers the glyphs vertically on the given y; ascent -12 and
        // descent 3 give (int) 9 / 2 = 4.
        dayTextOffsetY = (int) (-paint.ascent() - paint.descent()) / 2;
        int textColor = ColorResolver.getColor(getContext(), R.color.base_content_secondary_color);
        paint.setColor(textColor);
    }

    /**
     * Rebuilds all 42 slots from monthHelper and checkinDays in two passes; it has to run after
     * any change to the month, the check-ins or the cell size, or drawing and hit-testing keep the
     * old layout.
     */
    private void layoutCells() {
        cellList.clear();
        for (int i = 0; i < ROW_COUNT; i++) {
            int[] row = monthHelper.getDigitsForRow(i);
            for (int j = 0; j < COLUMN_COUNT; j++) {
                // An out-of-month day in row 0 is taken as the previous month's, and one in any
                // later row as the next month's.
                if (monthHelper.isWithinCurrentMonth(i, j)) {
                    dayGrid[i][j] = new CellInfo(row[j], TYPE_CURRENT_MONTH);
                } else {
                    if (i == 0) {
                        dayGrid[i][j] = new CellInfo(row[j], TYPE_PREV_MONTH);
                    } else {
                        dayGrid[i][j] = new CellInfo(row[j], TYPE_NEXT_MONTH);
                    }
                }
            }
        }
        // The moving rect starts below the header at column 0; each cell gets its own copy because
        // rect keeps shifting.
        Rect rect = new Rect(0, headerCellHeight, cellWidth, headerCellHeight + cellHeight);
        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < COLUMN_COUNT; j++) {
                // 当前月
                if (dayGrid[i][j].type == TYPE_CURRENT_MONTH) {
                    // Row i + 1 and column j + 1 rebuild the key setCheckinDayList makes from
                    // WEEK_OF_MONTH and DAY_OF_WEEK with Sunday as 1; the slot at i = 1, j = 3
                    // looks up week 2, day 4, key 704.
                    Integer status = checkinDays.get(toDayKey(i + 1, j + 1));
                    // 已打卡
                    if (status != null) {
                        boolean star = StatusUtils.isStar(status);
                        cellGrid[i][j] = new CheckinCell(dayGrid[i][j].day, new Rect(rect),
                                textSizeLarge, star);
                        cellList.add(cellGrid[i][j]);
                    }
                    // 今天
                    else if (isToday(monthHelper.getYear(), monthHelper.getMonth(), dayGrid[i][j].day)) {
                        cellGrid[i][j] = new CheckedCell(dayGrid[i][j].day, new Rect(rect), textSizeLarge);
                        cellList.add(cellGrid[i][j]);
                    }
                    // 普通日期
                    else {
                        // Plain days are not added to cellList, so they never report taps.
                        cellGrid[i][j] = new DayCell(dayGrid[i][j].day, new Rect(rect), textSizeLarge);
                    }
                }
                // 前一个月、后一个月
                else if (dayGrid[i][j].type == TYPE_PREV_MONTH || dayGrid[i][j].type == TYPE_NEXT_MONTH) {
                    cellGrid[i][j] = new OtherMonthCell(dayGrid[i][j].day, new Rect(rect), textSizeLarge);
                }
                // cellList is cleared at the start of each call, so it holds only the current
                // grid's tappable cells.
                rect.offset(cellWidth, 0);
            }
            // Move down one row and back to column 0 for the next week.
            rect.offset(0, cellHeight);
            rect.left = 0;
            rect.right = cellWidth;
        }
    }

    private boolean isToday(int year, int month, int day) {
        return (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month &&
                calendar.get(Calendar.DAY_OF_MONTH) == day);
    }

    /**
     * Labels run left to right in header-cell steps across the top strip, in the Sunday-first
     * order of weekdayLabels.
     */
    protected void drawWeekdayHeader(Canvas canvas) {
        Rect rect = new Rect(0, 0, headerCellWidth, headerCellHeight);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            canvas.drawText(String.valueOf(weekdayLabels[i]), rect.centerX() - dayTextOffsetX,
                    rect.centerY() + dayTextOffsetY, paint);
            rect.offset(headerCellWidth, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // minimum size that view should occupy
        int minW = cellWidth * COLUMN_COUNT;
        int minH = cellHeight * ROW_COUNT + headerCellHeight;

        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            // With an exact width the cells stretch to fill it, which overwrites this view's
            // text-based sizes.
            cellWidth = widthSize / COLUMN_COUNT;
            headerCellWidth = widthSize / COLUMN_COUNT;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the view takes its natural size capped at the limit, and the cells
            // keep their text-based size.
            width = Math.min(minW, widthSize);
        } else {
            width = minW;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            // The header keeps its text-based height and the rest is split into six rows; 620 px
            // with a 20 px header gives 100 px rows, and integer division drops any remainder.
            cellHeight = (heightSize - headerCellHeight) / ROW_COUNT;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(minH, heightSize);
        } else {
            height = minH;
        }
        // Cell sizes changed, so the rects built earlier are stale; rebuilding them here makes the
        // grid draw and hit-test at the new size.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            initTextStyle();
            layoutCells();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeekdayHeader(canvas);
        for (CalendarCell[] cellRow : cellGrid) {
            for (CalendarCell cell : cellRow) {
                // Every grid slot must be filled before the first draw; layoutCells runs at
                // construction, from onMeasure on an exact spec and from the month and check-in setters.
                cell.draw(canvas);
            }
        }
    }

    /**
     * Replaces all check-ins; a later entry with the same week and weekday overwrites an earlier
     * one, and the rebuild switches the marked days to CheckinCell.
     */
    public void setCheckinDayList(List<CheckinCalendarActivity.CheckinDay> checkinDayList) {
        checkinDays.clear();
        for (CheckinCalendarActivity.CheckinDay checkinDay : checkinDayList) {
            int weekIdx = checkinDay.calendar.get(Calendar.WEEK_OF_MONTH);
            int dayIdx = checkinDay.calendar.get(Calendar.DAY_OF_WEEK);
            checkinDays.put(toDayKey(weekIdx, dayIdx), checkinDay.status);
        }
        layoutCells();
        invalidate();
    }

    // 由周序号和星期几组成日期的键
    private int toDayKey(int week, int day) {
        // Weeks 1 to 6 map to 600 to 1100, plus the weekday 1 to 7; week 2 on Saturday (7) gives
        // 707, and keys stay distinct because the weekday is under 100.
        return (week + 5) * 100 + day;
    }

    /**
     * Leaves cellGrid untouched, so until layoutCells runs the old marks still draw but none of
     * them is tappable.
     */
    public void clearCheckins() {
        checkinDays.clear();
        cellList.clear();
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    /**
     * Check-in keys hold no month, so they are dropped before the new month is laid out; a fresh
     * list must be passed to setCheckinDayList to mark it.
     */
    public void nextMonth() {
        monthHelper.nextMonth();
        clearCheckins();
        layoutCells();
        invalidate();
    }

    public void previousMonth() {
        monthHelper.previousMonth();
        clearCheckins();
        layoutCells();
        invalidate();
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        cellClickListener = listener;
    }

    /**
     * Only cells in cellList can start a tap; returning true on ACTION_DOWN keeps the rest of the
     * gesture coming to this view, while a down elsewhere returns false and the gesture is not
     * tracked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下的时候判断哪个cell被按了
                for (CalendarCell cell : cellList) {
                    if (cell.contains((int) x, (int) y)) {
                        pressed = true;
                        pressCellCache = cell;
                        // 消耗点击事件
                        return true;
                    }
                }
                break;
            // A cancelled gesture drops the pending press, so a later ACTION_UP cannot fire a
            // click.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                pressCellCache = null;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // The listener is called without a null check, so setOnCellClickListener must
                    // be called before a tappable cell is released; lifting outside the pressed
                    // cell fires nothing.
                    if (pressCellCache != null && pressCellCache.contains((int) x, (int) y)) {
                        // cell 点击里，还需要判断位置变化，防止松手的时候滑走了
                        // 在松手的时候才移除
                        cellClickListener.onCellClick(pressCellCache.getDay());
                        pressed = false;
                        pressCellCache = null;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Receives the day of month of the tapped cell, as returned by getDay.
     */
    interface OnCellClickListener {
        void onCellClick(int day);
    }

    /**
     * Ordinary in-month day, drawn by the base CalendarCell drawing in the primary text color.
     */
    private class DayCell extends CalendarCell {

        public DayCell(int day, Rect cellRect, float textSize) {
            super(day, cellRect, textSize);
            int textColor = ColorResolver.getColor(getContext(), R.color.base_content_primary_color);
            textPaint.setColor(textColor);
        }
    }

    /**
     * Adjacent-month days fill the grid so onDraw finds a cell in every slot, but draw is empty,
     * so those slots stay blank.
     */
    private class OtherMonthCell extends CalendarCell {

        public OtherMonthCell(int day, Rect cellRect, float textSize) {
            super(day, cellRect, textSize);
            int textColor = ColorResolver.getColor(getContext(), R.color.base_content_secondary_color);
            textPaint.setColor(textColor);
        }

        @Override
        protected void draw(Canvas canvas) {
        }
    }

    /**
     * Today's cell when it has no check-in: a 2 px ring of radius width / 2.5 (40 px for a 100 px
     * cell), with the number in the same color on top.
     */
    private class CheckedCell extends CalendarCell {

        private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        public CheckedCell(int day, Rect cellRect, float textSize) {
            super(day, cellRect, textSize);
            textPaint.setColor(getResources().getColor(R.color.biz_checkin_calendar_checkin_bg));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(2);
            ringPaint.setColor(getResources().getColor(R.color.biz_checkin_calendar_checkin_bg));
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle((cellRect.left + cellRect.right) / 2, (cellRect.top + cellRect.bottom) / 2,
                    cellRect.width() / 2.5f, ringPaint);
            super.draw(canvas);
        }
    }

    /**
     * Checked-in day, shown as either a star bitmap or a filled circle, with the number in the
     * base background color drawn over it.
     */
    private class CheckinCell extends CalendarCell {

        private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        private boolean hasStar;
        private Bitmap starBitmap;
        private float starLeft;
        private float starTop;
        private float starOffset;
        private int starSize;
        private float circleRadius;

        public CheckinCell(int day, Rect cellRect, float textSize, boolean star) {
            super(day, cellRect, textSize);
            int textColor = ColorResolver.getColor(getContext(), R.color.base_common_primary_bg);
            textPaint.setColor(textColor);
            hasStar = star;
            if (hasStar) {
                // The star is requested at twice starSize, i.e. 0.8 of the cell width: a 100 px
                // cell gives starSize 40, an 80 px square and a 10 px inset on each side.
                starSize = (int) (cellRect.width() / 2.5f);
                starOffset = 2;
                starBitmap = ImageHelper.drawableToBitmap(getResources().getDrawable(
                        R.drawable.biz_icon_star_little), starSize * 2, starSize * 2);
                starLeft = (cellRect.width() - starBitmap.getWidth()) / 2;
                starTop = (cellRect.height() - starBitmap.getHeight()) / 2;
            } else {
                circlePaint.setColor(getResources().getColor(R.color.biz_checkin_calendar_checkin_bg));
                circleRadius = cellRect.width() / 2.5f;
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // The star is drawn starOffset, 2 px, above its centered position.
            if (hasStar) {
                canvas.drawBitmap(starBitmap, cellRect.left + starLeft, cellRect.top + starTop - starOffset,
                        new Paint());
            } else {
                canvas.drawCircle((cellRect.left + cellRect.right) / 2, (cellRect.top + cellRect.bottom) / 2,
                        circleRadius, circlePaint);
            }
            // The base drawing runs last, so the day number lies over the mark.
            super.draw(canvas);
        }
    }

    /**
     * Day number and TYPE_* of one slot, filled by the first pass of layoutCells.
     */
    private class CellInfo {
        private int type;
        private int day;

        public CellInfo(int day, int type) {
            this.day = day;
            this.type = type;
        }
    }
}
