/*
 * Shows a single banner image in a typed list and, when the banner is tapped, opens its redirect
 * URL and tells the plan listener. The click handler is attached once in init. It reads
 * bannerData, which each bind overwrites, so a tap always acts on the item bound most recently
 * rather than on one captured when the holder was built.
 */
package app.studyplan.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.ItemTodayExamPreparationAdvBinding
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.TypedItem
import listen.list.TypedViewHolder

class ExamPreparationViewHolder(binding: ItemTodayExamPreparationAdvBinding) :
    TypedViewHolder<ExamPreparationViewHolder.ExamPreparationData, PlanActionListener>(binding.root) {

    private val binding: ItemTodayExamPreparationAdvBinding
    /**
     * Null until the first bind, so a tap before any bind only records the click.
     */
    private var bannerData: ExamPreparationData? = null
    private val imageLoader: ImageLoader

    init {
        this.binding = binding
        imageLoader = ImageLoader(itemContext)
        this.binding.ivBanner.setOnClickListener(
            View.OnClickListener { view ->
                onBannerClick(this, view)
            })
    }

    override fun bind(data: ExamPreparationData) {
        bannerData = data
        imageLoader.loadUrl(data.imageUrl)
            .intoView(binding.ivBanner)
    }

    companion object {
        @SensorsDataInstrumented
        private fun onBannerClick(holder: ExamPreparationViewHolder, view: View) {
            holder.bannerData?.let {
                UrlRouter.openUrl(holder.itemContext, it.redirectUrl)
                // The listener gets the banner's title through openRedirect, not the URL that was
                // just opened.
                holder.listener?.openRedirect(it.title)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    data class ExamPreparationData constructor(
            val imageUrl: String,
            val redirectUrl: String,
            val redirectUrlType: Int,
            val title: String
    ) : TypedItem(
            9
    )
}
