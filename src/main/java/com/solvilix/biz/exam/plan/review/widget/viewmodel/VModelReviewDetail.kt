/*
 * Exposes display fields for a review card from an optional ReviewWithAvatar. Every getter reads
 * the wrapper again on each access and ignores its backing field. When the review or a count is
 * missing, a fixed number is substituted. Only the check-in label is styled: the day count is
 * green, bold and 24dp, framed by plain text.
 */
package com.solvilix.biz.exam.plan.review.widget.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils
import com.solvilix.biz.exam.plan.review.data.ReviewWithAvatar

class VModelReviewDetail(
        context: Context,
        private val mUserReviewWrapper: ReviewWithAvatar?
) : Model() {

    private val mContext: Context = context

    var avatarUrl: String = ""
        get() {
            // Empty when the wrapper or its avatarUrl is null.
            return mUserReviewWrapper?.avatarUrl ?: ""
        }

    var labelCheckInDays: SpannedString = SpannedString("")
        get() {
            //数字不一定有值
            val numCheckInDays: Int = mUserReviewWrapper?.review?.numCheckinDays ?: 66
            val builder = SpannableStringBuilder().apply {
                append("我坚持打卡")
                val spans = listOf(
                        ForegroundColorSpan(DrawableUtils.getColor(this@VModelReviewDetail.mContext, R.color.biz_exam_plan_color_green_80c24a)),
                        StyleSpan(Typeface.BOLD),
                        AbsoluteSizeSpan(DrawableUtils.dpToPx(this@VModelReviewDetail.mContext, 24f))
                )
                // The spans cover only the digits. For example, 12 days puts them over indices 5
                // to 7, after the five-character lead-in.
                val start = this.length
                this.append("$numCheckInDays")
                val end = this.length
                spans.forEach {
                    this.setSpan(it, start, end, Spanned.SPAN_MARK_MARK)
                }
                this.append("天")
            }
            return SpannedString(builder)
        }

    /**
     * The initializer values here and below are never returned; each read uses the live count or
     * the fixed fallback.
     */
    var labelWordNum: String = "6666"
        get() {
            val numWords = mUserReviewWrapper?.review?.numWords ?: 6666
            return "$numWords"
        }

    var labelElevatorNum: String = "66"
        get() {
            // Falls back to 66 when any link in the chain is null.
            val number = mUserReviewWrapper?.review?.numElevatorStages ?: 66
            return "$number"
        }

    var labelCourseNum: String = "166"
        get() {
            // Falls back to 166 when any link in the chain is null.
            val number = mUserReviewWrapper?.review?.numCourseTasks ?: 166
            return "$number"
        }
}
