/*
 * Lists titled time choices and shows a check mark only on the selected row. The selection is set
 * from outside this adapter and starts at -1, so no row is marked at first. Every selection change
 * rebinds the whole list rather than just the two affected rows.
 */
package comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class TimingOffAdapter(context: Context) : BaseListAdapter<TimingOffAdapter.ChoiceViewHolder, OnItemClickListener, TimingOffAdapter.TimeData>(context) {

    /**
     * -1 means no row is marked.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        // Any value is accepted. A position outside the list leaves every mark hidden.
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // When getItem gives null, the row is not rebound.
        getItem(position)?.let {
            holder.bind(position, it)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, viewType: Int): ChoiceViewHolder {
        return ChoiceViewHolder(inflater!!.inflate(R.layout.item_timing_off_choose, viewGroup, false))
    }

    inner class ChoiceViewHolder(itemView: View) : BaseViewHolder<OnItemClickListener>(itemView) {

        /**
         * Both views are looked up once per holder, not on each bind.
         */
        private val contentView: TextView = findView(com.arialyy.aria.R.id.content) as TextView
        private val markView: ImageView = findView(R.id.mark) as ImageView

        fun bind(position: Int, date: TimeData) {
            contentView.text = date.title
            // GONE rather than INVISIBLE, so unmarked rows do not reserve space for the mark.
            markView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the title is displayed here.
     */
    data class TimeData constructor(
        val title: String, val time: Int
    )
}
