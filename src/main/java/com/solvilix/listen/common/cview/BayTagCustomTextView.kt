/*
 * Draws a tag image, set from XML attributes, to the left of the text, and reserves room for it by
 * widening the left padding by the image's intrinsic width plus a gap. When the image or gap
 * changes, the old amount is subtracted before the new one is added, so the reserved space does
 * not pile up. onDraw places the image just left of the text, centred on the first line, and
 * onMeasure grows the height so the image is not cut off.
 */
package com.solvilix.listen.common.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.solvilix.listen.R

/**
 * 左侧带标签图片的TextView
 */
class BayTagCustomTextView(context: Context, attr: AttributeSet) :
    AppCompatTextView(context, attr) {
    /**
     * 标签图片
     */
    private var drawable: Drawable? = null

    /**
     * 图片资源ID
     */
    private var tagResId = -1

    /**
     * 标签和文字之间的间距
     */
    private var tagPadding = 0

    /**
     * 标签图片颜色
     */
    private var tagColor = -1

    /**
     * 是否设置了标签图片颜色
     */
    private var hasTagColor = false

    /**
     * Runs from init. Whether a tint was given is stored separately because -1, the default, is
     * also a valid colour (opaque white).
     */
    private fun initAttributes(context: Context, attributes: AttributeSet) {
        val attrs = context.obtainStyledAttributes(attributes, R.styleable.BayTagCustomTextView)
        setTagRedId(attrs.getResourceId(R.styleable.BayTagCustomTextView_bayTagSrc, -1))
        setTagPadding(attrs.getDimension(R.styleable.BayTagCustomTextView_bayTagPadding, 0f).toInt())
        tagColor = attrs.getColor(R.styleable.BayTagCustomTextView_bayTagTint, -1)
        hasTagColor = attrs.hasValue(R.styleable.BayTagCustomTextView_bayTagTint)
        attrs.recycle()
    }

    private fun setDrawable(drawable: Drawable?) {
        val old = this.drawable
        if (old != null) {
            setPadding(paddingLeft - old.intrinsicWidth, paddingTop, paddingRight, paddingBottom)
        }
        this.drawable = drawable
        if (drawable != null) {
            setPadding(
                paddingLeft + drawable.intrinsicWidth,
                paddingTop,
                paddingRight,
                paddingBottom
            )
        }
    }

    private fun setTagPadding(padding: Int) {
        setPadding(paddingLeft - tagPadding, paddingTop, paddingRight, paddingBottom)
        tagPadding = padding
        setPadding(paddingLeft + tagPadding, paddingTop, paddingRight, paddingBottom)
    }

    private fun setTagRedId(tagResId: Int) {
        this.tagResId = tagResId
        if (tagResId == -1) {
            return
        }
        var newDrawable: Drawable? = null
        // A missing or bad resource is ignored, and setDrawable(null) then clears the tag and its
        // reserved width.
        try {
            newDrawable = ResourcesCompat.getDrawable(resources, this.tagResId, null)
        } catch (ignored: Exception) {
        }
        setDrawable(newDrawable)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable?.let {
            val fontMetrics = paint.fontMetrics
            // Distance from the line's top to the text's vertical centre, e.g. top -30, ascent
            // -28, descent 8 gives -10 + 30 = 20.
            val textCenter = (fontMetrics.ascent + fontMetrics.descent) / 2 - fontMetrics.top
            val startY =
                if (paddingTop + textCenter > it.intrinsicHeight / 2) {
                    (textCenter + paddingTop - it.intrinsicHeight / 2).toInt()
                } else {
                    // Clamped to 0 when the image is taller than the space above the text centre,
                    // so it starts at the view's top.
                    0
                }
            // Uses intrinsicHeight as the width, so the image is a square ending tagPadding before
            // the padded text start.
            val startX = (paddingLeft.toFloat() - tagPadding - it.intrinsicHeight).toInt()
            val endX = startX + it.intrinsicHeight
            val endY = startY + it.intrinsicHeight
            if (hasTagColor) {
                it.setTint(tagColor)
            }
            it.setBounds(startX, startY, endX, endY)
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawable?.let {
            val width = measuredWidth
            var height = measuredHeight
            // Height is raised to fit the image plus top padding. Bottom padding is not included.
            if (height < it.intrinsicHeight + paddingTop) {
                height = it.intrinsicHeight + paddingTop
            }
            setMeasuredDimension(width, height)
        }
    }

    init {
        initAttributes(context, attr)
    }
}
