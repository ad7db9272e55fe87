/*
 * Draws a plan-offer card. It draws a stroked rounded rectangle that fills the padded view and a
 * filled circle near its top-left corner. Text is then placed relative to borderRadius and
 * arcRadius: a streak label, the period with a "天" suffix, the price with "完成" and an arrow, the
 * coins value, and a deposit and refund row. Colors, texts and the arrow come from XML attributes
 * in the two-argument constructor, and setPlanType and setScaled later change the label and sizes
 * and request a redraw. onDraw derives arcRadius before the draw helpers run, and every helper
 * reads it.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.res.R;

public class PlanCategoryView extends View {

    /**
     * Multiplies every resource offset. setScaled also applies it to the
     * text sizes.
     */
    private float scale = 1F;

    private Paint circlePaint;
    private Paint borderPaint;
    /**
     * Shared by drawStreakText, drawPeriod, drawPrice and drawDeposit. Each one sets its color
     * before drawing, so none relies on the color another left behind.
     */
    private Paint labelPaint;
    private Paint periodPaint;
    private Paint pricePaint;
    private Paint arrowPaint;
    /**
     * Sized in the constructor and in setScaled; drawPrice draws coinsText with pricePaint.
     */
    private Paint coinsPaint;

    private int viewWidth;
    private int viewHeight;

    private int circleColor;
    private int periodColor;
    private int priceColor;
    private int coinsColor;
    /**
     * Read from the border_radius attribute. onDraw caps it at viewHeight and writes the capped
     * value back. It is also the width across which the streak label and the period are centered.
     */
    private float borderRadius;
    private float interval;

    private String planTypeText;
    private String periodText;
    private String priceText;
    private String coinsText;

    private int arrowType;

    /**
     * Recomputed in each onDraw as borderRadius minus interval. drawPrice and drawDeposit place
     * their columns at one or two times this value.
     */
    private float arcRadius;
    /**
     * Decoded once in the constructor: arrowType 1 picks the red icon and 0 (TYPE_READING) picks
     * the blue one. drawPrice draws it below "完成".
     */
    private Bitmap arrowBitmap;

    public static final int TYPE_READING = 0;
    public static final int TYPE_SENTENCE = 1;

    public PlanCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Sizes are truncated to whole pixels here. setScaled rereads the same dimensions and
        // multiplies them by the scale.
        int labelSize = (int) getResources().getDimension(R.dimen.textsize10);
        int periodSize = (int) getResources().getDimension(R.dimen.textsize48);
        int priceSize = (int) getResources().getDimension(R.dimen.textsize25);
        int coinsSize = (int) getResources().getDimension(R.dimen.textsize7);

        circlePaint = new Paint();
        borderPaint = new Paint();
        labelPaint = new Paint();
        periodPaint = new Paint();
        pricePaint = new Paint();
        arrowPaint = new Paint();
        coinsPaint = new Paint();
        //设置自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlanCategoryView);
        // The finally block recycles the TypedArray even if reading an attribute throws, as
        // obtained styled-attribute arrays must be recycled after use.
        try {
            // An absent color attribute gives 0, which is fully transparent.
            circleColor = typedArray.getColor(R.styleable.PlanCategoryView_circle_color, 0);
            periodColor = typedArray.getColor(R.styleable.PlanCategoryView_plan_period_color, 0);
            priceColor = typedArray.getColor(R.styleable.PlanCategoryView_plan_price_color, 0);
            coinsColor = typedArray.getColor(R.styleable.PlanCategoryView_plan_coins_color, 0);
            borderRadius = typedArray.getDimension(R.styleable.PlanCategoryView_border_radius, 0);
            //边矩与圆形间隔
            interval = typedArray.getDimension(R.styleable.PlanCategoryView_interval, 0);
            //周期
            periodText = typedArray.getString(R.styleable.PlanCategoryView_plan_period);
            priceText = typedArray.getString(R.styleable.PlanCategoryView_plan_price);
            coinsText = typedArray.getString(R.styleable.PlanCategoryView_plan_coins);
            arrowType = typedArray.getInteger(R.styleable.PlanCategoryView_plan_arrow_type, 0);
            //图片
            if (arrowType == 1) {
                arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.biz_icon_arrow_red_small);
            } else if (arrowType == TYPE_READING) {
                arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.biz_icon_arrow_blue_small);
            }
        } finally {
            typedArray.recycle();
        }

        //设置圆形
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);

        borderPaint.setAntiAlias(true);
        // The border is a fixed 2-pixel stroke in the circle color, and setScaled does not change
        // it.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(circleColor);

        //设置周期前面的字体
        labelPaint.setTextSize(labelSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(periodColor);

        //设置周期的字体
        periodPaint.setTextSize(periodSize);
        periodPaint.setAntiAlias(true);
        getResources().getAssets();
        // Period and price share this asset typeface; the label and coins paints keep the default
        // one.
        Typeface tf = FontUtils.getTypeface(getContext(), "012-CAI978.ttf");
        periodPaint.setTypeface(tf);
        periodPaint.setColor(periodColor);
        //设置价格的字体
        pricePaint.setTextSize(priceSize);
        pricePaint.setAntiAlias(true);
        pricePaint.setTypeface(tf);
        pricePaint.setColor(priceColor);
        //设置箭头
        arrowPaint.setAntiAlias(true);
        coinsPaint.setTextSize(coinsSize);
        coinsPaint.setAntiAlias(true);
    }

    public PlanCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which sizes the border rectangle from these values and caps
        // borderRadius with viewHeight.
        viewWidth = getMeasuredWidth();
        // viewHeight is the view's real measured height, so the border stays inside the view.
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Caps the radius at the view height, and the result stays in the field for later draws.
        // Example: an attribute of 300 with height 200 gives 200, and interval 20 then gives
        // arcRadius 180.
        borderRadius = borderRadius > viewHeight ? viewHeight : borderRadius;
        arcRadius = borderRadius - interval;
        drawBackground(canvas);
        drawStreakText(canvas);
        drawPeriod(canvas);
        drawDeposit(canvas);
        drawPrice(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int padLeft = getPaddingLeft();
        int padRight = getPaddingRight();
        int padTop = getPaddingTop();
        int padBottom = getPaddingBottom();
        // These values are both the round rect's corner radii and the circle's center. The padding
        // halves use integer division: borderRadius 200, padLeft 10 and padRight 6 give 100 + 5 -
        // 3 = 102.
        float centerX = borderRadius / 2 + (padLeft / 2) - (padRight / 2);
        float centerY = borderRadius / 2 + (padTop / 2) - (padBottom / 2);
        RectF rectF = new RectF(padLeft, padTop, viewWidth - padRight, viewHeight - padBottom);
        canvas.drawRoundRect(rectF, centerX, centerY, borderPaint);
        //小圆圈
        float circleX = centerX;
        float circleY = centerY;
        // With arcRadius 180 and the same padding, the radius is 90 - 5 - 3 = 82.
        float circleRadius = arcRadius / 2 - (padLeft / 2) - (padRight / 2);
        canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
    }

    /**
     * 绘制“连续”加计划类型的文字
     */
    private void drawStreakText(Canvas canvas) {
        // Offsets are resource dimensions times scale, read again on every draw, so setScaled
        // affects them without recalculation.
        float y = getResources().getDimension(R.dimen.padding9) * scale;
        float width = labelPaint.measureText("连续" + planTypeText);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // Descent minus top is the full text height. Adding it makes the offset mark the top of
        // the glyphs rather than the baseline.
        float ascent = fm.descent - fm.top;
        // Centers the label across borderRadius: with borderRadius 200 and text width 40, x is 80.
        float diff = ((borderRadius - width) / 2);
        float x = (int) diff;
        //重新设置字体颜色
        labelPaint.setColor(periodColor);
        canvas.drawText("连续" + planTypeText, x, (int) (y + ascent), labelPaint);
    }

    /**
     * 绘制周期
     */
    private void drawPeriod(Canvas canvas) {
        float y = getResources().getDimension(R.dimen.padding2) * scale;
        float periodWidth = periodPaint.measureText(periodText);

        Paint.FontMetrics fo = periodPaint.getFontMetrics();
        float ascent = fo.descent - fo.top;
        float diff = ((borderRadius - periodWidth) / 2);
        float x = (int) (diff);
        // The baseline is the padding2 offset plus half of borderRadius plus a quarter of the text
        // height. Example: 4 + 100 + 60/4 = 119, truncated.
        y = (int) (y + (((borderRadius / 2) + ascent / 4)));
        canvas.drawText(periodText, x, y, periodPaint);

        Paint.FontMetrics labelFm = labelPaint.getFontMetrics();
        // "天" starts right after the period text. Its baseline moves by the difference between the
        // two paints' descent-minus-bottom values.
        float x2 = labelFm.descent - labelFm.bottom;
        Paint.FontMetrics periodFm = periodPaint.getFontMetrics();
        float ascent2 = periodFm.descent - periodFm.bottom;
        labelPaint.setColor(periodColor);
        canvas.drawText("天", (int) (periodWidth + x), (int) (y + ascent2 - x2), labelPaint);
    }

    private void drawPrice(Canvas canvas) {
        float y = getResources().getDimension(R.dimen.padding2) * scale;
        float x = getResources().getDimension(R.dimen.padding8) * scale;
        Paint.FontMetrics pl = pricePaint.getFontMetrics();
        float ascent = pl.descent - pl.top;

        // The price column starts arcRadius plus padding8 from the left. Its baseline uses the
        // period's formula with pricePaint's metrics.
        float priceX = x + arcRadius;
        float priceY = ((borderRadius / 2) + ascent / 4) + y;

        canvas.drawText(priceText, (int) priceX, (int) priceY, pricePaint);
        float wordX1 = labelPaint.measureText("完成");
        // Right-aligns "完成" at twice arcRadius: with arcRadius 180 and text width 24 it starts at
        // 336.
        float wordX2 = (int) (arcRadius * 2 - wordX1);
        float wordY1 = (int) (y + (borderRadius / 2));
        labelPaint.setColor(priceColor);
        canvas.drawText("完成", (int) wordX2, (int) wordY1, labelPaint);

        float arrow = getResources().getDimension(R.dimen.padding1) * scale;
        // Centers the arrow under "完成": its start, plus half its width, minus half the bitmap
        // width. The arrow's top sits padding1 below that text's baseline.
        canvas.drawBitmap(arrowBitmap, (int) ((wordX1 / 2) - (arrowBitmap.getWidth() / 2) + wordX2), (int) (wordY1 + arrow), arrowPaint);

        float coinsY = getResources().getDimension(R.dimen.padding2) * scale;
        float coinsX = getResources().getDimension(R.dimen.padding8) * scale;
        // coinsText uses the price paint and baseline and starts at twice arcRadius plus padding8.
        float coinsWordX = arcRadius * 2 + coinsX;
        float coinsWordY = coinsY + ((borderRadius / 2) + ascent / 4);
        canvas.drawText(coinsText, (int) coinsWordX, (int) coinsWordY, pricePaint);
    }

    /**
     * 绘制保证金和返还
     */
    private void drawDeposit(Canvas canvas) {
        float y = getResources().getDimension(R.dimen.padding15) * scale;
        float x = getResources().getDimension(R.dimen.padding9) * scale;
        Paint.FontMetrics lm = labelPaint.getFontMetrics();
        float ascent = lm.descent - lm.top;

        // "保证金" starts at arcRadius plus padding9 and "返还" at twice arcRadius plus padding9, so
        // both columns follow arcRadius.
        float baozhengX = (int) (x + arcRadius);
        float baozhengY = y + ascent;
        // This color stays on labelPaint after the method returns, until the next helper sets its
        // own.
        int depositColor = ContextCompat.getColor(getContext(), R.color.base_content_secondary_color);
        labelPaint.setColor(depositColor);
        canvas.drawText("保证金", (int) baozhengX, (int) baozhengY, labelPaint);
        float padding = getResources().getDimension(R.dimen.padding1) * scale;
        float baozhengLabelX = labelPaint.measureText("保证金");
        // baozhengLabelY holds an x position: just past "保证金" plus a padding1 gap.
        float baozhengLabelY = baozhengX + baozhengLabelX + padding;
        canvas.drawText("（贝壳）", (int) baozhengLabelY, (int) baozhengY, labelPaint);

        float fanhuanX = getResources().getDimension(R.dimen.padding9) * scale;
        float fanhuaX = (int) (fanhuanX + arcRadius * 2);
        float fanhuaY = y + ascent;
        canvas.drawText("返还", (int) fanhuaX, (int) fanhuaY, labelPaint);

        float fanhuanLabelX = labelPaint.measureText("返还");
        float fanhuanLabelY = fanhuaX + fanhuanLabelX + padding;
        canvas.drawText("（贝壳）", (int) fanhuanLabelY, (int) baozhengY, labelPaint);
    }

    public void setPlanType(int type) {
        // Values other than 0, 1 or 2 keep the previous planTypeText, yet a redraw is still
        // requested.
        if (type == 1) {
            planTypeText = "炼句";
        } else if (type == 2) {
            planTypeText = "听力";
        } else if (type == 0) {
            planTypeText = "阅读";
        }
        invalidate();
    }

    public void setScaled(float sacled) {
        scale = sacled;
        // The cast applies to the dimension before the multiply, so a 30.6 px size with scale 1.5
        // becomes 30 × 1.5 = 45.
        labelPaint.setTextSize((int) getResources().getDimension(R.dimen.textsize10) * scale);
        periodPaint.setTextSize((int) getResources().getDimension(R.dimen.textsize48) * scale);
        pricePaint.setTextSize((int) getResources().getDimension(R.dimen.textsize25) * scale);
        coinsPaint.setTextSize((int) getResources().getDimension(R.dimen.textsize7) * scale);
        invalidate();
    }
}
