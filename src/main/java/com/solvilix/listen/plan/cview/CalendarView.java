/*
 * Draws a six-row month grid under a row of weekday labels and highlights the days that match a
 * list of DayMark entries. A MonthDisplayHelper starts on the current month with Sunday as the
 * first weekday and supplies the day number for each cell. nextMonth and previousMonth move the
 * helper and invalidate the view so that onDraw repaints. onMeasure fixes the height from the same
 * dimensions that onDraw lays out, and the parent decides the width. One shared Paint is
 * reconfigured for each label and each cell, so every drawing step sets its own text size, style
 * and color first.
 */
package com.solvilix.listen.plan.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends View {

    /**
     * Indexed by column, so the order must match the Sunday-first week given to
     * MonthDisplayHelper.
     */
    private static final String weekLabels[] = new String[]{
            "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"
    };

    private final MonthDisplayHelper monthHelper;

    private float smallTextSize;
    private float largeTextSize;

    /**
     * Filled once in the constructor from the first label's text bounds, then reused by onDraw and
     * onMeasure for the header height and for centering every label.
     */
    private Rect headerBounds = new Rect();
    /**
     * Scratch bounds overwritten for each day number drawn, so onDraw allocates no Rect.
     */
    private Rect cellBounds = new Rect();

    private int headerMargin;
    private int rowMargin;

    private int cellSize;

    private Paint paint;

    /**
     * setMarks replaces the whole list and may set it to null, which getMarkType treats as having
     * no marks.
     */
    private List<DayMark> marks = new ArrayList<>();

    /**
     * Scans the list and returns the type of the first mark whose year, zero-based month and day
     * all match, so among duplicates the earliest entry wins; returns 0 when nothing matches.
     */
    private int getMarkType(int year, int month, int day) {
        if (marks == null) {
            return 0;
        }
        for (DayMark m : marks) {
            if (year == m.year && month == m.month && day == m.day) {
                return m.type;
            }
        }
        return 0;
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();

        smallTextSize = res.getDimension(R.dimen.textsize10);
        largeTextSize = res.getDimension(R.dimen.textsize14);

        headerMargin = (int) res.getDimension(R.dimen.margin7);
        rowMargin = (int) res.getDimension(R.dimen.margin10);

        cellSize = (int) res.getDimension(R.dimen.width15);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(smallTextSize);
        // The stroke width only affects the outline drawn for mark type 2.
        paint.setStrokeWidth(res.getDimension(R.dimen.width1) / 2);

        // 以"SUN"的尺寸作为基准
        paint.getTextBounds(weekLabels[0], 0, weekLabels[0].length(), headerBounds);

        Calendar c = Calendar.getInstance();
        // The month comes from Calendar.MONTH, so the helper and every mark use zero-based months,
        // 0 through 11.
        monthHelper = new MonthDisplayHelper(c.get(Calendar.YEAR), c.get(Calendar.MONTH), Calendar.SUNDAY);
    }

    public void nextMonth() {
        monthHelper.nextMonth();
        invalidate();
    }

    public void previousMonth() {
        monthHelper.previousMonth();
        invalidate();
    }

    public void setMarks(@Nullable List<DayMark> marks) {
        this.marks = marks;
        invalidate();
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label baseline sits at the header's height, so the labels fill the band from 0 down
        // to this value.
        int height = headerBounds.height();

        // The full width is split evenly into seven columns; for a 700 px view each cell is 100 px
        // wide.
        float cellWidth = getWidth() / 7f;
        int textColor = 0x4C010101;

        paint.setTextSize(smallTextSize);
        paint.setColor(textColor);

        for (int day = 0; day < 7; day++) {
            canvas.drawText(weekLabels[day],
                    cellWidth * day + (cellWidth - headerBounds.width()) / 2,
                    height,
                    paint);
        }

        paint.setTextSize(largeTextSize);

        // y tracks the bottom edge of the current row, and the first iteration adds cellSize, so
        // row 0 spans from headerHeight+headerMargin to that value plus cellSize.
        int y = headerBounds.height() + headerMargin;
        for (int row = 0; row < 6; row++) {
            int[] digits = monthHelper.getDigitsForRow(row);

            // 保证前一行被完全绘制，纵坐标向下位移一个高度
            y += cellSize;

            // 保证和header相邻的那一行不参与下面的计算
            if (row != 0) {
                y += rowMargin;
            }

            int year = getYear();
            int month = getMonth();

            for (int column = 0; column < 7; column++) {

                int type;
                // Cells outside the shown month hold days of a neighbouring month, so their marks
                // must be looked up under that month.
                if (monthHelper.isWithinCurrentMonth(row, column)) {
                    type = getMarkType(year, month, digits[column]);
                } else {
                    // 为当前月数据加载上下两个月的数据
                    int mMonth = row == 0 ? month - 1 : month + 1;
                    int mYear = year;
                    if (mMonth < 0) {
                        mYear = year - 1;
                        mMonth = 11;
                    } else if (mMonth > 11) {
                        mYear = year + 1;
                        mMonth = 0;
                    }
                    type = getMarkType(mYear, mMonth, digits[column]);
                }

                // Every branch sets style and color because the Paint keeps whatever the previous
                // cell left.
                if (type == 0) {
                    // 无标注
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(textColor);
                } else if (type == 1) {
                    // 实心圆
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                    canvas.drawCircle(
                            column * cellWidth + cellWidth / 2,
                            y - cellSize / 2f,
                            cellSize / 2f,
                            paint
                    );

                    // The number drawn over a filled circle switches to white so it stands out
                    // from the fill.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFFFFFFF);
                } else if (type == 2) {
                    // 空心圆
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0xFF28BEA0);
                    canvas.drawCircle(
                            column * cellWidth + cellWidth / 2,
                            y - cellSize / 2f,
                            cellSize / 2f,
                            paint
                    );

                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF28BEA0);
                }

                String content = String.valueOf(digits[column]);
                // Measured for each number because one- and two-digit days differ in width and the
                // text is centered in its column.
                paint.getTextBounds(content, 0, content.length(), cellBounds);
                // x centers the text bounds in the column; the baseline sits half of the leftover
                // cell height above the row bottom, which roughly centers the text on the circle's
                // center.
                canvas.drawText(content,
                        cellWidth * column + (cellWidth - cellBounds.width()) / 2,
                        y - (cellSize - cellBounds.height()) / 2f,
                        paint
                );
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height must agree with onDraw, which adds rowMargin before rows 1 to 5 only, so the
        // sixth rowMargin counted here leaves that much empty space below the last row.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        headerBounds.height()                                   // header height
                                + headerMargin                                  // header bottom margin
                                + cellSize * 6                                  // week row
                                + rowMargin * 6                                 // week row margin
                        , MeasureSpec.EXACTLY));                                // set view height EXACTLY
    }

    /**
     * Value object matched by getMarkType; its month is zero-based, like Calendar.MONTH.
     */
    public static class DayMark {

        /**
         * 标注类型
         */
        private int type;

        /**
         * 标注的日期(公历)
         */
        private int year;
        private int month;
        private int day;

        /**
         * Reads the fields out of the Calendar, so later changes to that Calendar do not alter the
         * mark.
         */
        public DayMark(int type, Calendar date) {
            this(type, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        }

        public DayMark(int type, int year, int month, int day) {
            // Only types 0 to 3 are accepted, and anything else fails at construction instead of
            // at draw time.
            if (type != 0 && type != 1 && type != 3 && type != 2) {
                throw new IllegalArgumentException("invalid mark type");
            }

            this.type = type;
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
