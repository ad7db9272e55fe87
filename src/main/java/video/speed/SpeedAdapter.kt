/*
 * Shows a list of playback speeds, highlights the one at selectedIndex and reports taps to a
 * listener. The caller sets the list with setSpeeds and the highlight with setSelectedIndex, and
 * each of these calls rebinds every row. A tap reads the holder's current adapter position, passes
 * that index and its speed to the listener, then logs the click for analytics.
 */
package video.speed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.listen.R

class SpeedAdapter : RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder>() {
    private val speeds = ArrayList<Float>()
    private var listener: OnSpeedSelectedListener? = null
    /**
     * Starts at 2, so the third speed is highlighted before setSelectedIndex is called. An index
     * outside the list highlights no row.
     */
    private var selectedIndex = 2

    override fun getItemCount() = speeds.size

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bind(speeds[position], position == selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = parent.inflate( R.layout.biz_tp_base_layout_video_speed_item)
        return SpeedViewHolder(view)
    }

    /**
     * Copies the values into the adapter's own list, so later changes to messageList show only
     * after another call.
     */
    fun setSpeeds(messageList: List<Float>) {
        this.speeds.clear()
        this.speeds.addAll(messageList)
        notifyDataSetChanged()
    }


    fun setListener(listener: OnSpeedSelectedListener) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }

    interface OnSpeedSelectedListener {
        fun onSpeedSelected(position: Int, speed: Float)
    }


    inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener { onItemClicked(this@SpeedAdapter, this, it) }
        }

        // Notifies the listener of the clicked speed and reports the click to analytics
        @SensorsDataInstrumented
        private fun onItemClicked(adapter: SpeedAdapter, holder: SpeedViewHolder, view: View) {
            val position = holder.adapterPosition
            // The listener is skipped while the holder has no current position, such as during a
            // data change, but the click is still tracked.
            if (position != RecyclerView.NO_POSITION) {
                // Tapping does not move the highlight, so the listener must call setSelectedIndex
                // to change it.
                adapter.listener?.onSpeedSelected(position, adapter.speeds[position])
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        fun bind(speed: Float, selected: Boolean) {
            val tvSpeed = itemView.findViewById<TextView>(R.id.tv_speed)
            // For example, 1.5f shows as 1.5X and 1f shows as 1.0X.
            tvSpeed.text = "${speed}X"
            if (selected) {
                tvSpeed.setTextColor(Color.parseColor("#00AEB3"))
            } else {
                tvSpeed.setTextColor(Color.parseColor("#E5F8FAFB"))
            }
        }
    }
}
