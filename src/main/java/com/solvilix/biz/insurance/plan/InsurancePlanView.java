/*
 * Draws a plan's progress as a horizontal bar. Value labels with triangle pointers sit on top,
 * then a bar whose red part covers checkedDays and whose teal part follows for pendingDays, each
 * as a fraction of totalDays. Below the bar come an optional expired label and a legend.
 * setProgress stores the four counts and the abandoned flag, derives the expired warning and asks
 * for a redraw. onDraw computes x positions from those fields and passes coordinates to the
 * private draw helpers. Vertical layout runs top to bottom: label height, triangle, bar, then a
 * status-text strip kept free at the bottom.
 */
package com.solvilix.biz.insurance.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.R;
import com.solvilix.biz.common.utils.FontUtils;

/**
 * 计划详情页面 - 进度
 */

public class InsurancePlanView extends View {
    private int colorDanger;
    private int colorDangerLight;
    private int colorTeal;
    private int colorGreen;
    private int colorText;
    private int colorBackground;
    private int colorShadow;

    /**
     * Static, so one value is shared by all instances; each constructor resets it from the same
     * dimension resource.
     */
    private static float horizontalMargin;

    private int checkedDays; // 漏打卡天数
    private int pendingDays; // 已打卡天数
    private int remainingDays; // 至少打卡天数
    private int totalDays; // 计划天数
    /**
     * Never set directly; setProgress derives it from the three counts.
     */
    private boolean warningVisible = false; // 漏打卡过多，已失效
    private boolean abandoned = false; // 是否放弃

    /**
     * Shared paint for both value labels. onDraw switches its colour before each label, and
     * isLabelOverlapping measures with it, so its text size must suit both.
     */
    private Paint textPaint;
    private Paint lightBarPaint;
    private Paint statusPaint;

    public InsurancePlanView(Context context) {
        super(context);
        initPaints();
    }

    public InsurancePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public InsurancePlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        horizontalMargin = getResources().getDimension(R.dimen.width8);
        colorDanger = Color.parseColor("#e83828");
        colorDangerLight = Color.parseColor("#f29087");
        colorTeal = Color.parseColor("#00a2a7");
        colorGreen = Color.parseColor("#65d148");
        colorText = getResources().getColor(R.color.color_base_text1);
        colorBackground = getResources().getColor(R.color.color_base_bg2);
        colorShadow = Color.parseColor("#80000000");

        textPaint = new Paint();
        textPaint.setStyle(Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize15));

        lightBarPaint = new Paint();
        lightBarPaint.setStyle(Style.FILL);

        statusPaint = new Paint();
        statusPaint.setStyle(Style.FILL);
        statusPaint.setTextSize(getResources().getDimension(R.dimen.textsize22));
        statusPaint.setColor(colorDanger);
    }

    private float getContentLeft() {
        return horizontalMargin;
    }

    private float getContentTop() {
        return 0;
    }

    private float getContentRight() {
        return getWidth() - horizontalMargin;
    }

    private float getContentBottom() {
        return getHeight();
    }

    private float getContentWidth() {
        return getWidth() - horizontalMargin * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 漏打卡天数终点
        float darkEndX = checkedDays / (float) totalDays * getContentWidth() + getContentLeft();
        // 允许漏打卡的最大位置
        float lightEndX = (totalDays - remainingDays) / (float) totalDays * getContentWidth() +
                getContentLeft();
        // 漏打卡 + 已打卡天数终点
        float itemEndX = (checkedDays + pendingDays) / (float) totalDays * getContentWidth() +
                getContentLeft();
        // Example with a 300px content width starting at 10, totalDays 30, checkedDays 6,
        // pendingDays 12 and remainingDays 20: darkEndX = 6/30*300+10 = 70, itemEndX =
        // 18/30*300+10 = 190, lightEndX = 10/30*300+10 = 110.
        float teaEndX = getContentRight();

        float babyLeft = darkEndX;
        float tabbyLeft = itemEndX;

        // Label text fills from y 0 down to this height; the triangles start here.
        float textBottom = getTopTextBottom();
        float barBottom = getLightBarBottom();

        // Set by whichever triangle is drawn. Both triangles return the same y for the same top,
        // so the bar's top does not depend on which label is shown.
        float seekBarTop;

        // When the two labels would collide, only the larger value is shown, and ties go to the
        // red checkedDays label; e.g. overlapping labels for 6 and 12 show only the teal 12.
        if (isLabelOverlapping(babyLeft, tabbyLeft, checkedDays, pendingDays)) {
            // 文字重叠
            if (checkedDays >= pendingDays) {
                textPaint.setColor(colorDanger);
                drawValueLabel(canvas, babyLeft, getContentTop(), checkedDays, textPaint);
                seekBarTop = drawTriangleMarker(canvas, babyLeft, textBottom, colorDanger);
            } else {
                textPaint.setColor(colorTeal);
                drawValueLabel(canvas, tabbyLeft, getContentTop(), pendingDays, textPaint);
                seekBarTop = drawTriangleMarker(canvas, tabbyLeft, textBottom, colorTeal);
            }
        } else {
            // 文字不重叠
            textPaint.setColor(colorDanger);
            drawValueLabel(canvas, babyLeft, getContentTop(), checkedDays, textPaint);
            seekBarTop = drawTriangleMarker(canvas, babyLeft, textBottom, colorDanger);

            textPaint.setColor(colorTeal);
            drawValueLabel(canvas, tabbyLeft, getContentTop(), pendingDays, textPaint);
            drawTriangleMarker(canvas, tabbyLeft, textBottom, colorTeal);
        }

        // 颜色条
        // 滚动条灰色部分做底
        lightBarPaint.setColor(colorBackground);
        // The paint is reused for the gradients below and keeps the last shader between draws, so
        // the shader must be cleared or the grey base would be painted with it.
        lightBarPaint.setShader(null);
        drawFilledRect(canvas, getContentLeft(), seekBarTop, getContentRight(), barBottom, lightBarPaint);

        // 漏打卡天数部分
        Shader lightBarShader = new LinearGradient(getContentLeft(), seekBarTop, lightEndX, seekBarTop,
                colorDanger, colorDangerLight, TileMode.CLAMP);
        // The red gradient spans from the left edge to lightEndX, the last position where missed
        // days are still allowed, but only the part up to darkEndX is filled. The end colour
        // therefore shows how close the count is to that limit, and past lightEndX CLAMP holds the
        // light colour.
        lightBarPaint.setShader(lightBarShader);
        drawFilledRect(canvas, getContentLeft(), seekBarTop, darkEndX, barBottom, lightBarPaint);

        // 已打卡天数部分
        Shader darkBarShader = new LinearGradient(darkEndX, seekBarTop, teaEndX, seekBarTop,
                colorTeal, colorGreen, TileMode.CLAMP);
        // Likewise the teal-to-green gradient spans from darkEndX to the right edge, while only
        // darkEndX to itemEndX is filled.
        lightBarPaint.setShader(darkBarShader);
        drawFilledRect(canvas, darkEndX, seekBarTop, itemEndX, barBottom, lightBarPaint);

        // 打卡天数达标显示WOW，否则显示跑步小人
        if (pendingDays >= remainingDays) {
            // Success means pendingDays has reached remainingDays, e.g. 20 of 20; both markers are
            // placed inside the teal segment.
            drawWowSuccess(canvas, darkEndX, seekBarTop, itemEndX, barBottom);
        } else {
            drawRunningMan(canvas, darkEndX, seekBarTop, itemEndX, barBottom);
        }

        // 已放弃/剩余天数显示
        if (abandoned) {
            // The overlay covers the whole bar, not only the filled parts, and takes the place of
            // the remaining-days hint.
            drawAbandoned(canvas, getContentLeft(), seekBarTop, getContentRight(), barBottom);
        } else {
            drawRemainingDaysText(canvas, itemEndX, seekBarTop, getContentRight(), barBottom);
        }

        // 已失效
        if (warningVisible) {
            // Drawn from the left edge in the bottom strip that getLightBarBottom keeps free.
            drawExpiredLabel(canvas, getContentLeft(), barBottom, statusPaint);
        }

        drawLegend(canvas);
    }

    /**
     * 判断两个数值标签的文字是否重合（按文字宽度的一半）
     *
     * @param left  左侧标签中心坐标
     * @param right 右侧标签中心坐标
     * @return 是否重合
     */
    private boolean isLabelOverlapping(float left, float right, int leftValue, int rightValue) {
        // Half widths are used because each label is centred on its x. The labels overlap when the
        // left label's right edge passes the right label's left edge, e.g. centres 70 and 80 with
        // 20px-wide texts give 80 > 70.
        float leftSpace = textPaint.measureText("" + leftValue) / 2;
        float rightSpace = textPaint.measureText("" + rightValue) / 2;
        return leftSpace + left > right - rightSpace;
    }

    private float getTopTextBottom() {
        FontMetrics fm1 = textPaint.getFontMetrics();
        // Full line height of the label paint. Labels are drawn at content top 0 with their
        // baseline at -fm.top, so this is where label text ends.
        return fm1.bottom - fm1.top;
    }

    private float getLightBarBottom() {
        FontMetrics fm2 = statusPaint.getFontMetrics();
        float statusTextHeight = fm2.bottom - fm2.top;
        // Reserves one line of the status paint's height at the bottom for the expired label and
        // the legend.
        return getContentBottom() - statusTextHeight;
    }

    private void drawValueLabel(Canvas canvas, float progressX, float progressTop, int value,
                                Paint labelPaint) {
        FontMetrics fm = labelPaint.getFontMetrics();
        float textWidth = labelPaint.measureText(value + "");
        // Centres the text on progressX and puts the top of its line at progressTop by moving the
        // baseline down by -fm.top, since fm.top is negative.
        canvas.drawText(value + "", progressX - textWidth / 2, progressTop - fm.top, labelPaint);
    }

    /**
     * 绘制三角形标记
     *
     * @param canvas 画布
     * @param middle x坐标
     * @param top    顶部坐标
     * @return 三角形下方的y坐标
     */
    private float drawTriangleMarker(Canvas canvas, float middle, float top, int color) {
        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(color);
        float padding = 5;
        float triangleHeight = getResources().getDimension(R.dimen.height3);
        float triangleWidth = getResources().getDimension(R.dimen.height2);
        Path path = new Path();
        // Points downward: the tip is at the bottom centre, and the base lies at top + padding.
        path.moveTo(middle, top + triangleHeight + padding);
        path.lineTo(middle - triangleWidth / 2, top + padding);
        path.lineTo(middle + triangleWidth / 2, top + padding);
        path.close();    // 闭合路径
        canvas.drawPath(path, paint);
        // Padding is added below the tip as well, so the bar starts padding*2 + triangleHeight
        // under top.
        return padding * 2 + triangleHeight + top;
    }

    /**
     * 绘制至少打卡天数的文字，空间不足时不显示
     *
     * @param canvas   画布
     * @param left     左侧坐标
     * @param top      顶部坐标
     * @param right    右侧坐标
     * @param bottom   底部坐标
     */
    private void drawRemainingDaysText(Canvas canvas, float left, float top,
                                       float right, float bottom) {
        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(colorText);
        paint.setTextSize(getResources().getDimension(R.dimen.textsize19));

        FontMetrics fm = paint.getFontMetrics();
        String message = "（至少打卡" + remainingDays + "天）";
        float stringWidth = paint.measureText(message);

        // left is itemEndX here, so the hint fits only when the teal segment leaves enough room to
        // its right.
        if (stringWidth > right - left) {
            return;
        }

        float x = (left + right) / 2 - stringWidth / 2;
        // Centres the line box vertically between top and bottom, then -fm.top turns its top into
        // a baseline.
        float y = (top + bottom) / 2 - (fm.bottom - fm.top) / 2 - fm.top;
        canvas.drawText(message, x, y, paint);
    }

    /**
     * 绘制填充色的矩形
     *
     * @param canvas 画布
     * @param left   左侧坐标
     * @param top    顶部坐标
     * @param right  右侧坐标
     * @param bottom 底部坐标
     * @param paint  画笔
     */
    private void drawFilledRect(Canvas canvas, float left, float top, float right, float bottom,
                                Paint paint) {
        Rect rect = new Rect();
        // Coordinates are truncated to whole pixels.
        rect.set((int)left, (int)top, (int)right, (int)bottom);
        canvas.drawRect(rect, paint);
    }

    private void drawWowSuccess(Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.textsize23));
        paint.setTypeface(FontUtils.getTypeface(getContext(), "NotoSans-Bold.ttf"));

        float height = bottom - top;

        // 文字间距
        float padding = getResources().getDimension(R.dimen.margin15);

        FontMetrics fmWOW = paint.getFontMetrics();
        float wowStringWidth = paint.measureText("WOW");
        float wowStringHeight = fmWOW.bottom - fmWOW.top;

        // This is the same paint as for WOW, so both texts share metrics and baseline.
        FontMetrics fmTips = paint.getFontMetrics();
        float tipsStringWidth = paint.measureText("计划成功");
        float tipsStringHeight = fmTips.bottom - fmTips.top;

        // WOW starts one sixth of the way into the teal segment, and the second text follows after
        // WOW's width plus padding.
        float xWOW = (right - left) / 6 + left;
        float yWOW = height / 2 + top - (wowStringHeight / 2) - fmWOW.top;

        float yTips = height / 2 + top - (tipsStringHeight / 2) - fmTips.top;

        canvas.drawText("WOW", xWOW, yWOW, paint);
        canvas.drawText("计划成功", padding + (wowStringWidth + xWOW), yTips, paint);
    }

    private void drawRunningMan(Canvas canvas, float left, float top, float right, float bottom) {
        Drawable runningMan = getResources().getDrawable(R.drawable.biz_icon_running_man);
        if (null != runningMan) {
            float padding = getResources().getDimension(R.dimen.margin3);
            // The icon is right-aligned inside the teal segment with padding; if its left would
            // land at or before darkEndX, it is skipped.
            float leftSide = right - runningMan.getIntrinsicWidth() - padding;
            if (leftSide <= left) {
                return;
            }
            // When the icon is taller than the bar, its top is held at top - padding instead, so
            // the icon is squeezed to the bar's height.
            float topSide = Math.max(bottom - runningMan.getIntrinsicHeight() - padding, top - padding);
            float rightSide = right - padding;
            float bottomSide = bottom - padding;
            runningMan.setBounds((int)leftSide, (int)topSide, (int)rightSide, (int)bottomSide);
            runningMan.draw(canvas);
        }
    }


    /**
     * 绘制放弃背景和文字
     *
     * @param canvas 画布
     * @param left   左侧坐标
     * @param top    顶部坐标
     * @param right  右侧坐标
     * @param bottom 底部坐标
     */
    private void drawAbandoned(Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setStyle(Style.FILL);
        // colorShadow is half-transparent black, so the bar stays visible under the overlay; the
        // same paint turns white further down for the text.
        paint.setColor(colorShadow);
        paint.setTextSize(getResources().getDimension(R.dimen.textsize23));

        drawFilledRect(canvas, left, top, right, bottom, paint);

        FontMetrics fm = paint.getFontMetrics();
        float stringWidth = paint.measureText("你已放弃");
        float x = (left + right) / 2 - stringWidth / 2;
        float y = (top + bottom) / 2 - (fm.bottom - fm.top) / 2 - fm.top;
        paint.setColor(Color.WHITE);
        canvas.drawText("你已放弃", x, y, paint);
    }

    private void drawExpiredLabel(Canvas canvas, float x, float y, Paint statusPaint) {
        FontMetrics fm = statusPaint.getFontMetrics();
        // y is barBottom, so the top of the text sits right under the bar.
        canvas.drawText("已失效", x, y - fm.top, statusPaint);
    }

    private void drawLegend(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize12));
        textPaint.setStyle(Style.FILL);
        FontMetrics fmTextPaint = textPaint.getFontMetrics();
        float leftRightPadding = getResources().getDimension(R.dimen.width5);
        float textPadding = getResources().getDimension(R.dimen.width2);
        // Line height of the legend text, used to find the vertical centre of the bottom line for
        // the dots.
        float rectWidth = fmTextPaint.bottom - fmTextPaint.top;
        float radius = getResources().getDimension(R.dimen.width2);
        float teaSubTextTop = getContentBottom() - fmTextPaint.bottom;
        // A y value: the dots' vertical centre, half a line above the view bottom, while
        // teaSubTextTop is the text baseline on that same line.
        float teaCircleX = getContentBottom() - rectWidth / 2;

        textPaint.setColor(colorDanger);
        // The legend is laid out right to left from the content's right edge: red dot, its text, a
        // gap, teal dot, then its text.
        float dangerCenterX = getContentRight() - radius;
        canvas.drawCircle(dangerCenterX, teaCircleX, radius, textPaint);

        textPaint.setColor(colorText);
        float dangerSubTextWidth = textPaint.measureText("漏打卡天数");
        float dangerSubTextLeft = dangerCenterX - radius - textPadding - dangerSubTextWidth;
        canvas.drawText("漏打卡天数", dangerSubTextLeft, teaSubTextTop, textPaint);

        textPaint.setColor(colorTeal);
        float teaCircleCenterX = dangerSubTextLeft - leftRightPadding - radius;
        canvas.drawCircle(teaCircleCenterX, teaCircleX, radius, textPaint);
        textPaint.setColor(colorText);
        float teaTextWidth = textPaint.measureText("已打卡天数");
        canvas.drawText("已打卡天数", teaCircleCenterX - radius - textPadding - teaTextWidth,
                teaSubTextTop, textPaint);
    }

    public void setProgress(int checkedDays, int pendingDays,
                            int remainingDays, int totalDays, boolean abandoned) {
        this.checkedDays = checkedDays;
        this.pendingDays = pendingDays;
        this.remainingDays = remainingDays;
        this.totalDays = totalDays;
        // Expired once checkedDays exceeds the days that may be missed, e.g. totalDays 30 and
        // remainingDays 20 allow 10, so checkedDays 11 sets the warning.
        warningVisible = this.checkedDays > this.totalDays - this.remainingDays;
        this.abandoned = abandoned;
        invalidate();
    }
}
