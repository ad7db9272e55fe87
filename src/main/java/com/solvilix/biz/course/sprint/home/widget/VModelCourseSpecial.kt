/*
 * Turns a CourseWrapper into the ordered list of items a course list renders, and formats the text
 * those items show. getCourseRenderingList builds one header, then one section item for each entry
 * of sections, then one footer. The header's expiry text comes from utcToLocal and its progress
 * text from buildProgressText. Section items hold closures that read their own status and the
 * wrapper's sections list when they are bound, not when the list is built.
 */
package com.solvilix.biz.course.sprint.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.dp2px
import com.solvilix.biz.base.ktx.getCompatColor
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.api.model.CourseWrapper
import com.solvilix.biz.course.sprint.ui.list.item.CourseFooterItem
import com.solvilix.biz.course.sprint.ui.list.item.CourseHeaderItem
import com.solvilix.biz.course.sprint.ui.list.item.CourseRenderingItem
import com.solvilix.biz.course.sprint.ui.list.item.CourseSectionItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 专项课程展示 Model
 * - 目前仅作为包含数据的数据载体 and 负责展示数据的格式化
 */
class VModelCourseSpecial(
        private val mCourseWrapper: CourseWrapper = CourseWrapper()
) : Model() {

    companion object {
        /**
         * Builds text such as "3/10" in which only the current count is green, bold and 20dp. For
         * current 3 and total 10, the spans cover only range 0..1 and "/10" stays plain.
         */
        fun buildProgressText(context: Context, current: Int, total: Int): SpannedString {
            val ss = SpannableStringBuilder()
            val currentSpanList = arrayOf<Any>(
                    ForegroundColorSpan(getCompatColor(context, R.color.biz_course_color_29c192)),
                    StyleSpan(Typeface.BOLD),
                    AbsoluteSizeSpan(dp2px(context, 20f))
            )
            ss.append("" + current)
            // The spans are set before "/total" is appended, so they cover only the digits.
            // INCLUSIVE_EXCLUSIVE keeps text appended at the end out of the style.
            currentSpanList.forEach { ss.setSpan(it, 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            ss.append("/" + total)
            // Returns an immutable copy rather than the builder itself.
            return SpannedString(ss)
        }
    }

    /**
     * 获取课程相关的列表项
     */
    fun getCourseRenderingList(context: Context): MutableList<CourseRenderingItem> {
        // The order is fixed: header first, sections in wrapper order, footer last.
        return mutableListOf<CourseRenderingItem>().apply {
            add(CourseHeaderItem().apply {
                title = mCourseWrapper.title
                finishedCount = mCourseWrapper.numFinishedSection
                totalCount = mCourseWrapper.totalSection
                // If dateDue does not parse with this pattern, utcToLocal returns it unchanged, so
                // the label shows the raw string after the prefix.
                expiryText = "有效期: " + utcToLocal(mCourseWrapper.dateDue,"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy年MM月dd日 HH:mm")
                // Reads the header's own counts, so they must be assigned above this line.
                progressText = buildProgressText(context, finishedCount, totalCount)
            })
            mCourseWrapper.sections.forEach { item ->
                add(CourseSectionItem().apply {
                    id = item.id
                    title = item.title
                    status = item.status
                    // Status 2 shows the finish view and hides the learning view. Every other
                    // value, including unknown ones, shows the learning view. The closure reads
                    // status at bind time.
                    onBindStatus = { learning, finish ->
                        if (status == 2) {
                            learning.setVisible(false)
                            finish.setVisible(true)
                        } else {
                            learning.setVisible(true)
                            finish.setVisible(false)
                        }
                    }
                    // The divider is hidden only for the last section. indexOf returns the first
                    // equal element, so when two sections compare equal, both get the earlier
                    // index.
                    onBindDivider = { view -> view.setVisible(mCourseWrapper.sections.indexOf(item) < mCourseWrapper.sections.size - 1) }
                })
            }
            add(CourseFooterItem().apply {
                text = "没有更多课程咯~"
            })
        }
    }

    /**
     * 世界协调时间转本地时间
     * @param utcTime: 传入的要转化的世界协调时间
     * @param utcTimePatten:utcTime 格式
     * @param localTimePatten:需要转化成的日期格式
     * @return 传入的世界协调时间的时间
     */
    @SuppressLint("SimpleDateFormat")
    fun utcToLocal(utcTime: String, utcTimePatten: String, localTimePatten: String): String {
        // Parses utcTime as UTC, then formats it in the device's default zone. For example, 16:00
        // UTC becomes 00:00 of the next day when the default zone is UTC+8.
        val simpleDateFormat = SimpleDateFormat(utcTimePatten)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = simpleDateFormat.parse(utcTime)
        } catch (e: ParseException) {
            // A parse failure is only printed. date stays null, and the input string is returned
            // below.
            e.printStackTrace()
        }

        val localDateFormat = SimpleDateFormat(localTimePatten)
        localDateFormat.timeZone = TimeZone.getDefault()
        return if (date == null) utcTime else localDateFormat.format(date)
    }

}
