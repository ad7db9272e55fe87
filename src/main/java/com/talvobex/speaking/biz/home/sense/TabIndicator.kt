/*
 * A tab label view that draws its text centered while unselected, and while selected draws it in
 * the selected size and color from the left padding, with an arc under it that sweeps in over half
 * a second. setSelected swaps the paint's color and size, starts or clears IndicatorAnimation, and
 * requests layout so onMeasure recomputes the width and the arc's rectangle. The animation writes
 * the shared progress field and invalidates, and onDraw reads progress as the arc's sweep.
 */
package com.talvobex.speaking.biz.home.sense

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.solvilix.listen.R
import util.DimensionUtils

class TabIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //指示器动画进度
    private var progress = 0F
    private var text = ""
    private val textPaint = Paint()
    private var defaultTextColor = Color.parseColor("#8B8B8C")
    private var selectedTextColor = Color.parseColor("#FFFFFF")
    private var defaultTextSize = DimensionUtils.dp(14f).toFloat()
    private var selectedTextSize = DimensionUtils.dp(18f).toFloat()
    private val textBounds = Rect()
    private val indicatorPaint = Paint()
    private val indicatorRect = RectF()
    private var indicatorRadius = DimensionUtils.dp(20f).toFloat()
    private var indicatorColor = Color.parseColor("#FFD560")
    private var indicatorWidth = DimensionUtils.dp(2f).toFloat()
    private val animation = IndicatorAnimation()

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.TabIndicator)
            // Text is required only when inflated from XML; a view built in code with no attrs
            // keeps empty text until setText is called.
            text = ta.getString(R.styleable.TabIndicator_text) ?: ""
            if (text.isEmpty()) {
                throw IllegalArgumentException("text must not be empty")
            }
            defaultTextColor =
                ta.getColor(R.styleable.TabIndicator_defaultTextColor, defaultTextColor)
            selectedTextColor =
                ta.getColor(R.styleable.TabIndicator_selectedTextColor, selectedTextColor)
            defaultTextSize =
                ta.getDimension(R.styleable.TabIndicator_defaultTextSize, defaultTextSize)
            selectedTextSize =
                ta.getDimension(R.styleable.TabIndicator_selectedTextSize, selectedTextSize)
            indicatorRadius =
                ta.getDimension(R.styleable.TabIndicator_indicatorRadius, indicatorRadius)
            indicatorColor = ta.getColor(R.styleable.TabIndicator_indicatorColor, indicatorColor)
            indicatorWidth = ta.getDimension(R.styleable.TabIndicator_indicatorWidth, indicatorWidth)
            // Recycled only after every attribute has been read.
            ta.recycle()
        }
        textPaint.apply {
            isAntiAlias = true
            color = defaultTextColor
            textSize = defaultTextSize
        }

        indicatorPaint.apply {
            color = indicatorColor
            // A stroke with round caps draws the arc as a line indicatorWidth thick with rounded
            // ends.
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            strokeWidth = indicatorWidth
        }
        animation.duration = 500L
    }

    override fun onDraw(canvas: Canvas) {
        //文本用bound测量时，需要drawText时y做减法。减掉下部的差值
        if (isSelected) {
            // Centers the font's line on the view: ascent is negative, so with ascent -14 and
            // descent 4 the baseline sits 5px below height / 2 (an integer half).
            val txtDrawY =
                (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toFloat()
            canvas.drawText(text, paddingLeft.toFloat(), txtDrawY, textPaint)
            //按动画进度增加角度
            canvas.drawArc(indicatorRect, 180 - 58.5f, progress * -65f, false, indicatorPaint)
        } else {
            // Bounds come from the current paint, which here holds the default size.
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            //宽居中。测量宽度减去左侧偏移就是文本真的宽度。
            val txtDrawX =
                width / 2f - textBounds.width() / 2f - (textBounds.left.toFloat())
            val txtDrawY =
                height / 2f + textBounds.height() / 2f - (textBounds.bottom.toFloat())
            canvas.drawText(text, txtDrawX, txtDrawY, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured with the current paint size, so the selected, larger text gives a wider view.
        val width = (textPaint.measureText(text) + paddingLeft + paddingRight).toInt()
        val height =
            (indicatorRadius + paddingTop + paddingBottom + DimensionUtils.dp(4f)).toInt()

        // resolveSize keeps this size unless the parent's spec is exact or its limit is smaller.
        val realWidth = resolveSize(width, widthMeasureSpec)
        val realHeight = resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(realWidth, realHeight)

        val x = realWidth / 2
        // Places the circle so its bottom meets the view's bottom edge; the inset of half the
        // stroke keeps the stroke inside, e.g. radius 20dp and width 2dp give a 38dp square.
        val centerY = realHeight - indicatorRadius

        //以半径为radius的圆，按线宽的一半向内收缩
        indicatorRect.set(
            x - indicatorRadius + indicatorWidth / 2,
            centerY - indicatorRadius + indicatorWidth / 2,
            x + indicatorRadius - indicatorWidth / 2,
            centerY + indicatorRadius - indicatorWidth / 2
        )
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            textPaint.color = selectedTextColor
            textPaint.textSize = selectedTextSize
            //中途选中启动动画
            startAnimation(animation)
        } else {
            textPaint.color = defaultTextColor
            textPaint.textSize = defaultTextSize
            progress = 0f
            clearAnimation()
        }
        // The text size changed, so the width must be measured again.
        requestLayout()
    }

    fun setText(text: String) {
        this.text = text
        // requestLayout is called along with invalidate, so the measured width follows the new
        // text.
        requestLayout()
        invalidate()
    }

    /**
     * Inner so it can write the view's progress and invalidate it.
     */
    inner class IndicatorAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Clamped so progress never passes 1.
            progress = if (interpolatedTime < 1.0f) {
                interpolatedTime
            } else {
                1.0f
            }
            invalidate()
        }
    }

    companion object
}
