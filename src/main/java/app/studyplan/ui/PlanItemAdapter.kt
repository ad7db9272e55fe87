/*
 * Adapts a list of study-plan items into rows that each show a cover image and a title. The
 * adapter creates one image loader from its context. The holder is an inner class, so every row
 * reaches and shares that loader.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter

class PlanItemAdapter(context: Context) :
        BaseListAdapter<PlanItemAdapter.StudyPlanDetailHolder, BaseListAdapter.OnItemClickListener, StudyPlan.Item>(context) {

    private val imageLoader: ImageLoader

    override fun onBindViewHolder(holder: StudyPlanDetailHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the recycled row showing its previous content.
        item?.let { holder.bind(it) }
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, i: Int): StudyPlanDetailHolder {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView; the
        // inflater is asserted non-null.
        val view = inflater!!.inflate(R.layout.item_study_plan_detail_album, viewGroup, false)
        return StudyPlanDetailHolder(view)
    }

    inner class StudyPlanDetailHolder(itemView: View) : BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(itemView) {
        private val coverView: ImageView = itemView.findViewById(R.id.cover)
        private val titleView: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)

        fun bind(data: StudyPlan.Item) {
            imageLoader.loadUrl(data.cover)
                    .intoView(coverView)
            titleView.text = data.title
        }
    }

    init {
        imageLoader = ImageLoader(context)
    }
}
