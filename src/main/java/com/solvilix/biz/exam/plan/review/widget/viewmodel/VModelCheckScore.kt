/*
 * Turns an optional user grade into the score card's title, message and icon. Each read of
 * labelScoreTitle or iconDrawable calls getTitleStyleByStatus, which picks a TitleStyle from the
 * grade's status, so values are rebuilt from the grade on every read rather than cached. A null
 * grade or null status is treated as status 1. labelScoreTitle joins the chosen style's prefix,
 * styled center and postfix into one immutable span string. The grade is only read here, never
 * changed.
 */
package com.solvilix.biz.exam.plan.review.widget.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.solvilix.api.examplan.model.UserReview
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils

/**
 * mUserGrade may be null, in which case every getter falls back to status 1, score 0 and an empty
 * message.
 */
class VModelCheckScore(context: Context, private val mUserGrade: UserReview.UserGrade?) : Model() {

    private val mContext: Context = context

    /**
     * Describes one title variant. iconRes picks the drawable, the three text parts are joined in
     * order, and centerSpans apply only to center. The defaults give an empty title with iconRes
     * -1.
     */
    class TitleStyle(
            val iconRes: Int = -1,
            val prefix: String = "", //标题: 样式持平
            val center: String = "", //2级标题: 样式突出

            val postfix: String = "", //3级标题: 样式持平
            val centerSpans: Array<Any> = emptyArray()
    )

    private var status: Int = 1

    // 每次读取时按当前状态重新拼出标题, 中间段套用 centerSpans
    var labelScoreTitle: SpannedString = SpannedString("")
        get() {
            val titleStyle = getTitleStyleByStatus()
            val stringBuilder = SpannableStringBuilder()
            // Blank parts are skipped, so statuses 1 and 2 produce only the prefix, with no spans
            // at all.
            if (titleStyle.prefix.isNotBlank()) {
                stringBuilder.append(titleStyle.prefix)
            }
            if (titleStyle.center.isNotBlank()) {
                val spans: Array<Any> = titleStyle.centerSpans
                // begin and end bracket only the center text, so spans never reach prefix or
                // postfix. For example, status 5 with score 430 has a six-character prefix, so the
                // spans cover indices 6 to 9.
                val begin = stringBuilder.length
                stringBuilder.append(titleStyle.center)
                val end = stringBuilder.length
                for (span in spans) {
                    // Each span instance is created fresh by getTitleStyleByStatus on every read,
                    // so strings returned by separate reads never share span objects.
                    stringBuilder.setSpan(span, begin, end, Spanned.SPAN_MARK_MARK)
                }
            }
            if (titleStyle.postfix.isNotBlank()) {
                stringBuilder.append(titleStyle.postfix)
            }
            // Copies the builder into an immutable SpannedString, so the returned text and its
            // spans cannot be edited.
            return SpannedString(stringBuilder)
        }

    /**
     * Reads msg from the grade each time and is empty when the grade or its msg is null. The
     * initializer value is never returned.
     */
    var labelScoreMsg: String = ""
        get() = this.mUserGrade?.msg ?: ""

    /**
     * The initializer loads a drawable once at construction, but the getter ignores it and reloads
     * the icon for the current status on every read.
     */
    var iconDrawable: Drawable =
            DrawableUtils.getDrawable(mContext, R.drawable.biz_exam_plan_icon_review_appointment_score)
        get() = DrawableUtils.getDrawable(mContext, getTitleStyleByStatus().iconRes)

    private fun getStatus(): Int {
        return this.mUserGrade?.status ?: 1
    }

    private fun getTitleStyleByStatus(): TitleStyle {
        val status = getStatus()
        //titles
        val preCheckTitle = "预约查分"
        val examCheckTitle = "四六级查分"
        val beforeCheckTitle = "我的成绩: "
        val centerBeforeCheckTitle = "待出分..."
        val gotGradeTileHead = "我的成绩: "
        // A missing score becomes 0, which status 5 would show in the red color because it is
        // below the threshold.
        val score = this.mUserGrade?.score ?: 0
        val centerGotGradeTitle = "$score"
        val searchingGradeTitleHead = "我的成绩: "
        // Statuses 1 and 2 give a plain title. Statuses 3, 4 and 6 give a bold, colored center.
        // Status 5 shows the score enlarged and colored by value, and any other status falls to
        // the empty default.
        return when (status) {
            1 -> {
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_appointment_score,
                        prefix = preCheckTitle
                )
            }
            2 -> {
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_appointment_score,
                        prefix = examCheckTitle
                )
            }
            3 -> {
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_search_score,
                        prefix = beforeCheckTitle,
                        center = centerBeforeCheckTitle,
                        postfix = "",
                        centerSpans = arrayOf(
                                StyleSpan(Typeface.BOLD),
                                ForegroundColorSpan(DrawableUtils.getColor(this.mContext, R.color.biz_exam_plan_color_green_fc9f06))
                        )
                )
            }
            4 -> {
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_search_score,
                        prefix = searchingGradeTitleHead,
                        center = "正在查分...",
                        postfix = "",
                        centerSpans = arrayOf(
                                StyleSpan(Typeface.BOLD),
                                ForegroundColorSpan(DrawableUtils.getColor(this.mContext, R.color.biz_exam_plan_color_green_fc9f06))
                        )
                )
            }
            5 -> {
                // The color depends on the score, and the size is 24dp converted to pixels.
                val scoreMaterialColor = getColorByScore(score)
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_search_score,
                        prefix = gotGradeTileHead,
                        center = centerGotGradeTitle,
                        postfix = "分",
                        centerSpans = arrayOf(
                                ForegroundColorSpan(scoreMaterialColor),
                                AbsoluteSizeSpan(DrawableUtils.dpToPx(this.mContext, 24f))
                        )
                )
            }
            6 -> {
                TitleStyle(
                        iconRes = R.drawable.biz_exam_plan_icon_review_search_score,
                        prefix = "我的成绩: ",
                        center = "查询失败",
                        postfix = "",
                        centerSpans = arrayOf(
                                StyleSpan(Typeface.BOLD),
                                ForegroundColorSpan(DrawableUtils.getColor(this.mContext, R.color.biz_exam_plan_color_red_ff6e5b))
                        )
                )
            }
            else -> {
                // An unknown status yields empty text and iconRes -1, which iconDrawable still
                // passes to DrawableUtils.getDrawable.
                TitleStyle()
            }
        }

    }

    private fun getColorByScore(score: Int): Int {
        // The threshold is inclusive: 425 and 430 get the green_fc9f06 color, while 424 gets
        // red_ff6e5b.
        return if (score >= 425) {
            DrawableUtils.getColor(this.mContext, R.color.biz_exam_plan_color_green_fc9f06)
        } else {
            DrawableUtils.getColor(mContext, R.color.biz_exam_plan_color_red_ff6e5b)
        }
    }
}
