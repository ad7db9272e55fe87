/*
 * Shows the user's courses as list rows, each with a cover, subscriber count, lesson progress,
 * type tags and a plan button, and supports a multi-select mode for batch handling. The adapter
 * owns the selection state: every AlbumPlanViewHolder reads isMultiSelect and selectedIds during
 * bind, and changes selectedIds in its click handler before reporting the new count to the
 * AlbumPlanListener. Turning multi-select off empties the selection and rebinds all rows, so every
 * check mark goes away together. Outside multi-select, row taps become onItemClick and button taps
 * become onStartPlan, both carrying the adapter position.
 */
package app.studyplan.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.NumberFormatUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserCourse
import com.solvilix.listen.misc.image.ImageLoader
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class AlbumPlanAdapter(context: Context) :
        BaseListAdapter<AlbumPlanAdapter.AlbumPlanViewHolder, AlbumPlanAdapter.AlbumPlanListener,
                AlbumPlanAdapter.AlbumPlanItem>(context) {
    /**
     * A single loader per adapter, used by every holder for cover images.
     */
    private val imageLoader = ImageLoader(context)

    /**
     * 批量管理模式, position:id
     */
    val selectedIds = mutableMapOf<Int, String>()


    /**
     * The selection is emptied before the field changes and before the full rebind, so rows
     * rebound with the mode off never read old entries. Setting true keeps whatever the map
     * already holds, and every assignment rebinds all rows, even when the value is unchanged.
     */
    var isMultiSelect = false
        set(value) {
            if (!value) {
                selectedIds.clear()
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Counts the entries in selectedIds, and drops to 0 whenever isMultiSelect is set to false.
     */
    val selectedCount: Int
        get() {
            return selectedIds.size
        }

    override fun onBindViewHolder(holder: AlbumPlanViewHolder, position: Int) {
        // A position without data leaves the holder showing whatever it was last bound to.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, viewType: Int): AlbumPlanViewHolder {
        // The inflater must be non-null here; passing false keeps the inflated row detached so the
        // list can add it itself.
        val view = inflater!!.inflate(R.layout.item_plan_album_horizon_child, viewGroup, false)
        return AlbumPlanViewHolder(view)
    }

    /**
     * Inner so that it can read the adapter's imageLoader, isMultiSelect and selectedIds.
     */
    inner class AlbumPlanViewHolder(itemView: View) :
            BaseViewHolder<AlbumPlanListener>(itemView), View.OnClickListener {
        private val cover: ImageView = itemView.findViewById(R.id.cover)
        private val subscription: TextView = itemView.findViewById(R.id.subscription)
        private val tagAlbum: TextView = itemView.findViewById(R.id.tag_album)
        private val tagVip: TextView = itemView.findViewById(R.id.tag_vip)
        private val title: TextView = itemView.findViewById(com.arialyy.aria.R.id.title)
        private val desc: TextView = itemView.findViewById(R.id.desc)
        private val check: ImageView = itemView.findViewById(R.id.check)
        private val setButton: TextView = itemView.findViewById(R.id.set)
        private val tagAlbumText: TextView = itemView.findViewById(R.id.tv_tag_album)
        private val tagVipText: TextView = itemView.findViewById(R.id.tv_tag_vip)

        /**
         * Holds the item from the last bind, so onClick acts on the data this holder currently
         * shows.
         */
        private var item: AlbumPlanItem? = null

        fun bind(item: AlbumPlanItem) {
            this.item = item
            // Both views route to this same onClick, which tells them apart by comparing
            // references.
            itemView.setOnClickListener(this)
            setButton.setOnClickListener(this)
            itemView.visibility = View.VISIBLE
            //课程封面
            imageLoader.loadUrl(item.userCourse.coverUrl)
                    .intoView(cover)
            //订阅人数
            subscription.text = NumberFormatUtils.formatWanCount(item.userCourse.subscriberCount)
            title.text = item.userCourse.title
            // The finished and published lesson counts fill the string's two arguments in that
            // order, so 3 and 10 become its first and second values.
            desc.text = itemContext.getString(R.string.learning_extensive_mine_course_progress,
                    item.userCourse.finishedCount, item.userCourse.publishedLessonCount)

            // There are two tag styles. Oral or listen courses use the text-tag views with a fixed
            // label and hide the plain tags, while all other courses use the plain tags and hide
            // the text tags. In both styles memberOnly selects the VIP variant, otherwise the
            // album variant. If a course is both oral and listen, the oral label wins because it
            // is tested first.
            if (item.userCourse.isOral || item.userCourse.isListen) {
                tagVip.visibility = View.GONE
                tagAlbum.visibility = View.GONE
                if (item.userCourse.isOral) {
                    tagVipText.text = "口语跟练"
                    tagAlbumText.text = "口语跟练"
                } else if (item.userCourse.isListen) {
                    tagVipText.text = "精听训练"
                    tagAlbumText.text = "精听训练"
                }

                // Both text tags carry the same label, so visibility alone decides which one the
                // user sees.
                if (item.userCourse.memberOnly) {
                    tagAlbumText.visibility = View.GONE
                    tagVipText.visibility = View.VISIBLE
                } else {
                    tagVipText.visibility = View.GONE
                    tagAlbumText.visibility = View.VISIBLE
                }
            } else {
                tagAlbumText.visibility = View.GONE
                tagVipText.visibility = View.GONE

                if (item.userCourse.memberOnly) {
                    tagVip.visibility = View.VISIBLE
                    tagAlbum.visibility = View.GONE
                } else {
                    tagAlbum.visibility = View.VISIBLE
                    tagVip.visibility = View.GONE
                }
            }

            // INVISIBLE keeps the check mark's space, so the row layout does not shift when the
            // mode toggles.
            if (!isMultiSelect) {
                check.visibility = View.INVISIBLE
            } else {
                check.visibility = View.VISIBLE
                // Looks up the selection by adapter position, the same key that onClick writes.
                check.isSelected = selectedIds.containsKey(adapterPosition)
            }

            // Button states in priority order: completed, then already in the customized plan,
            // both grey on a transparent background. Only the remaining courses get the
            // highlighted colour and drawable, and these are exactly the cases in which onClick
            // sends onStartPlan.
            if (item.userCourse.isCompleted) {
                setButton.setText(R.string.home_plan_setting_plan_finished)
                setButton.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_999999))
                setButton.setBackgroundColor(Color.TRANSPARENT)
            } else if (item.userCourse.inCustomizedPlan) {
                setButton.setText(R.string.home_plan_setting_plan_success)
                setButton.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_999999))
                setButton.setBackgroundColor(Color.TRANSPARENT)
            } else {
                setButton.setText(R.string.home_plan_setting_plan)
                setButton.setTextColor(ContextCompat.getColor(itemContext, com.arialyy.aria.R.color.color_28bea0))
                setButton.setBackgroundResource(R.drawable.bg_plan_horizon_btn)
            }
        }

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            // What a row tap does depends on the mode: in multi-select it toggles the selection,
            // otherwise it is forwarded as onItemClick.
            if (v == itemView) {
                if (isMultiSelect) {
                    this.item?.let {
                        val userCourse = it.userCourse ?: return@let
                        // Taps are ignored while the check mark is hidden, so a row that has not
                        // been rebound since the mode switched on cannot be selected.
                        if (check.visibility != View.VISIBLE) return@let

                        // A tap removes a position that is already stored, or stores the course id
                        // for a new one, and updates the check mark directly without a rebind.
                        // After every toggle the listener gets the new total. For example, picking
                        // rows 0 and 2 and then unpicking 0 reports 1, 2 and then 1.
                        if (selectedIds.containsKey(adapterPosition)) {
                            selectedIds.remove(adapterPosition)
                            check.isSelected = false
                        } else {
                            selectedIds[adapterPosition] = userCourse.id
                            check.isSelected = true
                        }

                        listener?.onSelectedCountChanged(selectedIds.size)
                    }
                } else {
                    listener?.onItemClick(adapterPosition)
                }
            } else if (v == setButton && !isMultiSelect) {
                // Only a course that is neither in the customized plan nor completed can start a
                // plan. The other two states show a label that cannot be acted on.
                if (!item?.userCourse!!.inCustomizedPlan && !item?.userCourse!!.isCompleted)
                    listener?.onStartPlan(adapterPosition)
            }
            // Tracking runs for every click, including the ones that are ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Equality and hash depend only on userCourse, so two items that wrap equal courses count as
     * the same item.
     */
    class AlbumPlanItem(val userCourse: UserCourse) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlbumPlanItem) return false

            if (userCourse != other.userCourse) return false

            return true
        }

        override fun hashCode(): Int {
            return userCourse.hashCode()
        }

        override fun toString(): String {
            return "AlbumPlan(userCourse=$userCourse)"
        }
    }

    /**
     * These are the callbacks the holder calls, and every position passed is the holder's adapter
     * position.
     */
    interface AlbumPlanListener : OnItemClickListener {
        override fun onItemClick(position: Int)

        fun onStartPlan(position: Int)

        fun onSelectedCountChanged(count: Int)
    }
}
