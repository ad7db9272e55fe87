/*
 * Shows integer options for a timed close and keeps a single highlighted choice by position. A tap
 * moves the highlight and then forwards the position to the listener. Item ids equal positions.
 */
package comment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.databinding.ItemTimeCloseBinding
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class TimeCloseAdapter(mContext: Context) : BaseListAdapter<TimeCloseAdapter.ViewHolder, OnItemClickListener, Int>(mContext) {

    /**
     * Starts at 0, so the first option is highlighted before the user picks one.
     */
    private var selectedPosition = 0

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions and a repeat of the current choice are ignored, so no rows are
        // rebound needlessly.
        if (position < 0 || position == selectedPosition || position >= items.size) {
            return
        }
        // Both the old and the new row are refreshed so the highlight moves between them.
        notifyItemChanged(selectedPosition, "")
        selectedPosition = position
        notifyItemChanged(selectedPosition, "")
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewModel = items[position]
        // -1 means "off", -2 means a custom duration, anything else is minutes
        when (viewModel) {
            -1 -> holder.mBinding.tvText.text = "不开启"
            -2 -> holder.mBinding.tvText.text = "自定义"
            else -> {
                // For example, 30 shows as "30分钟".
                holder.mBinding.tvText.text = "${viewModel}分钟"
            }
        }
        holder.mBinding.tvText.isSelected = position == selectedPosition
    }

    override fun createViewHolder(inflater: LayoutInflater?, viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTimeCloseBinding.inflate(inflater!!, viewGroup, false)
        val holder = ViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time. NO_POSITION (-1) is ignored by
            // setSelectedPosition but is still passed to the listener.
            val position = holder.adapterPosition
            setSelectedPosition(position)
            listener?.onItemClick(position)
        }
        return holder
    }

    class ViewHolder constructor(
        val mBinding: ItemTimeCloseBinding
    ) : BaseViewHolder<OnItemClickListener>(mBinding.root)

    companion object
}
