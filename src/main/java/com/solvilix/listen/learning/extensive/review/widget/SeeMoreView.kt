/*
 * Expandable text block. setText fills the shown text and a second view used only to count lines,
 * then collapses to five lines. After layout, the toggle appears only if the text runs past five
 * lines. Tapping the toggle switches between five and a hundred lines, swaps label and icon, and
 * reports the click.
 */
package com.solvilix.listen.learning.extensive.review.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R

class SeeMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * False means collapsed; onSeeMoreClick flips it after restyling, and setText resets it so
     * every new text starts collapsed.
     */
    private var isShowMore = false
    private lateinit var tvSeeMore: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvLineCount: TextView

    /**
     * Inflation must come before bindViews and binding before the listener, or the lateinit fields
     * throw.
     */
    init {
        //初始化view
        inflate(context, R.layout.view_see_more, this)
        //绑定views
        bindViews()
        //绑定事件
        bindClickListener()
    }


    /**
     * 绑定views
     */
    private fun bindViews() {
        tvSeeMore = findViewById(R.id.tv_see_more)
        tvContent = findViewById(R.id.tv_content)
        tvLineCount = findViewById(R.id.tv_line_count)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListener() {
        tvSeeMore.setOnClickListener(::onSeeMoreClick)
    }

    @SensorsDataInstrumented
    private fun onSeeMoreClick(view: View) {
        if (isShowMore) {
            tvSeeMore.text = "展开"
            tvContent.maxLines = 5
            val down =  ContextCompat.getDrawable(context, R.drawable.icon_show_more)
            // setCompoundDrawables needs explicit bounds, so the icon takes its intrinsic size; a
            // null drawable leaves no icon.
            down?.setBounds(0, 0, down.intrinsicWidth, down.intrinsicHeight);
            tvSeeMore.setCompoundDrawables(down, null, null, null)
        } else {
            tvSeeMore.text = "收起"
            tvContent.maxLines = 100
            val down =  ContextCompat.getDrawable(context, R.drawable.icon_show_less)
            down?.setBounds(0, 0, down.intrinsicWidth, down.intrinsicHeight);
            tvSeeMore.setCompoundDrawables(down, null, null, null)
        }
        isShowMore = !isShowMore
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun setText(text: String) {
        tvContent.text = text
        tvLineCount.text = text

        tvSeeMore.text = "展开"
        tvContent.maxLines = 5
        isShowMore = false

        // The line count is only valid after layout, so the check is posted. It reads tvLineCount
        // because tvContent, capped at five lines, can never report more than five.
        post {
            if (tvLineCount.getLineCount() > 5) {
                tvSeeMore.visibility = VISIBLE
            } else {
                tvSeeMore.visibility = GONE
            }
        }
    }
}
