/*
 * Binds a saved lesson review into a list row showing its title, collection date, course name,
 * cover and a minutes-and-seconds duration, and opens the review screen when the row is tapped.
 * One tooltip popup is inflated per holder in init and reused for every tap on the info icon,
 * which shows it just above the title. The click handlers live in the companion object and take
 * the holder as an argument. Each one records the tap with the analytics auto-track helper after
 * its own work.
 */
package app.studyplan.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.LessonReview
import com.solvilix.listen.databinding.ItemLessonReviewBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.TypedItem
import listen.list.TypedViewHolder
import com.solvilix.listen.analytics.EventTracker

class LessonReviewViewHolder(binding: ItemLessonReviewBinding) :
    TypedViewHolder<LessonReviewViewHolder.LessonReviewData, PlanActionListener>(binding.root) {

    private val binding: ItemLessonReviewBinding
    private val imageLoader: ImageLoader
    /**
     * Built once in init with touchable and outside-touchable set; every info tap shows this same
     * window.
     */
    private val popupWindow: PopupWindow

    init {
        this.binding = binding
        imageLoader = ImageLoader(itemContext)
        val popupWindowView =
            LayoutInflater.from(itemContext).inflate(R.layout.layout_pop_learn_tip_desc, null)
        popupWindow =
            PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        this.binding.ivInfo.setOnClickListener(
            View.OnClickListener { view -> // 获得文件标题视图的显示区域(全局位置)
                onInfoIconClick(this, view)
            })
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: LessonReviewData?) {
        // A null item returns early, so the recycled row keeps the views from its previous bind.
        val lessonReview = data?.lessonReview ?: return
        binding.enTitle.text = lessonReview.title
        // A value with exactly one space, such as "D T", shows only the part before the space. A
        // value with no space, or with several spaces, is shown whole.
        val list = lessonReview.collectedAt.split(" ")
        if (list.size == 2) {
            binding.tvCollectTime.text = list[0]
        } else {
            binding.tvCollectTime.text = lessonReview.collectedAt
        }
        binding.tvDesc.text = lessonReview.courseTitle
        lessonReview.shownCoverUrl?.let {
            imageLoader.loadUrl(it)
                .intoView(binding.cover)
        }
        // Holders are recycled, so without this a row that has no cover would keep the previous
        // row's picture.
        if (lessonReview.shownCoverUrl == null) binding.cover.setImageDrawable(null)
        // Integer division and remainder split duration into two numbers for the format string:
        // 125 gives 2 and 5.
        binding.duration.text =
            itemContext.getString(R.string.hms_format_style_2, lessonReview.duration / 60, lessonReview.duration % 60)

        // The listener is replaced on every bind so that it captures the review now shown.
        binding.root.setOnClickListener(
            View.OnClickListener { view ->
                onReviewClick(lessonReview, this, view)
            })
    }

    companion object {
        @SensorsDataInstrumented
        private fun onInfoIconClick(holder: LessonReviewViewHolder, view: View) {
            val location = IntArray(2)
            // Only the vertical window position of the title is used; the horizontal position is a
            // fixed margin from the left edge.
            holder.binding.tvTitle.getLocationInWindow(location)
            holder.popupWindow.showAtLocation(
                (holder.itemContext as Activity).window.decorView,
                Gravity.TOP or Gravity.LEFT,
                holder.itemContext.resources.getDimensionPixelSize(com.arialyy.aria.R.dimen.margin8),
                location[1] - holder.itemContext.resources.getDimensionPixelSize(com.arialyy.aria.R.dimen.height15)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onReviewClick(lessonReview: LessonReview, holder: LessonReviewViewHolder, view: View) {
            EventTracker.getInstance().event("Listen_Study_Review").send()
            val option = ExtensiveReviewActivity.createReviewOption(Lesson(lessonReview.id))
            option.adviseMode = -1
            holder.itemContext.startActivity(ExtensiveReviewActivity.createIntentWithOption(holder.itemContext, option))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    class LessonReviewData(val lessonReview: LessonReview) : TypedItem(11)
}
