/*
 * Turns a CourseWrapper into the ordered row list for a course screen: one summary row, one row
 * per section, then a footer row. The summary's due date is converted from a UTC timestamp to the
 * device's zone by utcToLocal, and its progress text is a styled span built by createProgressSpan.
 * Section rows get binder lambdas rather than precomputed flags. The visibility of the learning
 * and finished views and of the divider is decided only when a row's views are bound, by reading
 * the wrapper this model holds.
 */
package com.solvilix.biz.course.special.widget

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
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.api.model.CourseWrapper
import com.solvilix.biz.course.special.widget.adapter.item.FooterItem
import com.solvilix.biz.course.special.widget.adapter.item.ListItem
import com.solvilix.biz.course.special.widget.adapter.item.SectionItem
import com.solvilix.biz.course.special.widget.adapter.item.SummaryItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * Without an argument the model wraps a CourseWrapper made by its no-argument constructor, so it
 * can exist before real data is supplied.
 */
class VModelCourseSpecial(courseWrapper: CourseWrapper = CourseWrapper()) : Model() {

    private val mCourseWrapper = courseWrapper

    /**
     * Builds a new list on each call. The context is used only for the colour and dp size inside
     * the progress span. Order is fixed: the summary at index 0, the sections in wrapper order,
     * and the footer last.
     */
    fun getCourseRenderingList(context: Context): List<ListItem> {
        val result = ArrayList<ListItem>()

        SummaryItem().let {
            it.title = mCourseWrapper.title
            it.finishedSection = mCourseWrapper.numFinishedSection
            it.totalSection = mCourseWrapper.totalSection
            // The input pattern matches the literal T and Z around a UTC time. If parsing fails,
            // the raw dateDue text appears after the label instead of a formatted date.
            it.dueDate = "有效期: ${utcToLocal(mCourseWrapper.dateDue, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy年MM月dd日 HH:mm")}"
            // Reads finishedSection and totalSection back from this item, so both must be assigned
            // before this line.
            it.progressText = createProgressSpan(context, it.finishedSection, it.totalSection)
            result.add(it)
        }

        mCourseWrapper.sections.forEach { section ->
            SectionItem().let {
                it.id = section.id
                it.title = section.title
                it.status = section.status
                it.setStatusBinder { learningView, finishView ->
                    // status 2: the section is finished
                    when (it.status) {
                        2 -> {
                            learningView.visibleIf(false)
                            finishView.visibleIf(true)
                        }
                        else -> {
                            learningView.visibleIf(true)
                            finishView.visibleIf(false)
                        }
                    }
                }
                // The divider shows for every section except the last. With three sections,
                // indices 0 and 1 show a divider and index 2 hides it. The position is looked up
                // with indexOf each time the binder runs.
                it.setDividerBinder { divider ->
                    divider.visibleIf(mCourseWrapper.sections.indexOf(section) < mCourseWrapper.sections.size - 1)
                }
                result.add(it)
            }
        }

        FooterItem().let {
            it.message = "没有更多课程咯~"
            result.add(it)
        }

        return result
    }

    @SuppressLint("SimpleDateFormat")
    fun utcToLocal(utcTime: String, utcTimePatten: String, localTimePatten: String): String {
        val utcFormater = SimpleDateFormat(utcTimePatten)
        utcFormater.timeZone = TimeZone.getTimeZone("UTC")
        var gpsUTCDate: Date? = null
        try {
            gpsUTCDate = utcFormater.parse(utcTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val localFormater = SimpleDateFormat(localTimePatten)
        localFormater.timeZone = TimeZone.getDefault()
        return gpsUTCDate?.let { localFormater.format(it) } ?: utcTime
    }

    companion object {
        /**
         * Returns "finished/total" with only the finished count styled green, bold and 20dp,
         * converted to pixels. For finished 3 and total 10 the text is "3/10" and all three spans
         * cover just "3".
         */
        fun createProgressSpan(context: Context, finished: Int, total: Int): SpannedString {
            val ssb = SpannableStringBuilder()
            val spans = arrayOf(
                ForegroundColorSpan(context.color(R.color.biz_course_color_29c192)),
                StyleSpan(Typeface.BOLD),
                AbsoluteSizeSpan(context.dpToPx(20f))
            )

            val startPosition = ssb.length
            ssb.append("$finished")
            spans.forEach {
                // Each span runs from startPosition to the current end, so it covers only the
                // number. The exclusive end keeps the "/total" text appended next outside the
                // spans.
                ssb.setSpan(it, startPosition, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            ssb.append("/$total")
            // Copies the builder into an immutable SpannedString for the caller.
            return SpannedString(ssb)
        }
    }
}
