/*
 * Feeds a picker list whose rows each show a daily count and a duration. Each row is sized to one
 * third of the list's height, so three rows fill the view. Holders implement FlingListener so that
 * the fling logic can scale and fade both of a row's containers together as it moves.
 */
package app.studyplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import snap.FlingListener

class SettingPickerAdapter(context: Context) :
    BaseListAdapter<SettingPickerAdapter.PickerHolder, BaseListAdapter.OnItemClickListener, SettingPickerAdapter.PickerValue>(context) {
    override fun onBindViewHolder(holder: PickerHolder, position: Int) {
        val value = getItem(position)
        value?.let { holder.bind(it) }
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, i: Int): PickerHolder {
        val view = inflater!!.inflate(R.layout.item_study_plan_picker_setting, viewGroup, false)
        // Uses the parent's measured height when the view is created: a 600-pixel list gives
        // 200-pixel rows, and a parent that has not been measured yet gives 0.
        view.layoutParams.height = viewGroup.measuredHeight / 3
        return PickerHolder(view)
    }

    class PickerValue(val dailyCount: Int,
                      val duration: Int)

    class PickerHolder(itemView: View) : BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener>(itemView), FlingListener {
        private val dailyContainer: View = itemView.findViewById(R.id.daily_container)
        private val durationContainer: View = itemView.findViewById(R.id.duration_container)
        private val dailyCountView: TextView = itemView.findViewById(R.id.daily_count)
        private val durationView: TextView = itemView.findViewById(R.id.duration)

        fun bind(data: PickerValue) {
            dailyCountView.text = data.dailyCount.toString()
            durationView.text = data.duration.toString()
        }

        /**
         * Both containers always receive the same scale and alpha, so a row's two values grow,
         * shrink and fade as one unit.
         */
        override fun onFling(scale: Float, alpha: Float) {
            dailyContainer.scaleX = scale
            dailyContainer.scaleY = scale
            dailyContainer.alpha = alpha
            durationContainer.scaleX = scale
            durationContainer.scaleY = scale
            durationContainer.alpha = alpha
        }
    }
}
