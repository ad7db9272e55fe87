/*
 * Adapter for a replay's chapter list: setTags turns video tags into rows with a start-end time
 * range and a title, and setSelectedIndex moves a highlight between rows. Highlight changes are
 * sent as Boolean payloads, so only the title color is redrawn. Full binds work the highlight out
 * again from the stored index. Row clicks report the adapter position through the listener that
 * configureListener stores, so configureListener must run before any row can be clicked.
 */
package broadcast.replay

import res.ColorRes
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.getColor
import com.solvilix.biz.base.tpfoundation.api.model.VideoTag
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutItemReplayParagraphBinding

class ReplayParagraphAdapter : RecyclerView.Adapter<ReplayParagraphAdapter.ParagraphViewHolder>() {

    data class Paragraph(
        val second: Int,
        val interval: String,
        val title: String,
    )

    inner class ParagraphViewHolder(private val binding: BizBroadcastLayoutItemReplayParagraphBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position may be RecyclerView.NO_POSITION (-1) if the row's position cannot
                // be resolved at click time.
                mListener.callback?.invoke(adapterPosition)
            }
        }

        fun bindItem(interval: String, desc: String) {
            binding.replayParagraphItemTime.text = interval
            binding.replayParagraphItemName.text = desc
            // Full binds read the highlight from selectedIndex, so recycled rows stay consistent
            // with the last setSelectedIndex call.
            val isCurrentPlaying = adapterPosition == selectedIndex
            setHighlighted(isCurrentPlaying)
        }

        fun setHighlighted(highlighted: Boolean) {
            binding.replayParagraphItemName.setTextColor(
                getColor(
                    binding.root.context,
                    if (highlighted) {
                        ColorRes.biz_broadcast_color_21ba9b
                    } else {
                        ColorRes.color_666666
                    }
                )
            )
        }
    }

    inner class ParagraphListener {
        var callback: ((Int) -> Unit)? = null
            private set

        fun onItemClick(action: (Int) -> Unit) {
            callback = action
        }
    }

    private lateinit var mListener: ParagraphListener

    private val items = mutableListOf<Paragraph>()
    /**
     * -1 means no row is highlighted.
     */
    private var selectedIndex = -1

    private fun formatTime(timeInSeconds: Int): String {
        val h = timeInSeconds / 3600
        val m = (timeInSeconds % 3600) / 60
        // For 3725 seconds this gives h=1, m=2, s=5, so "01:02:05"; hours are not capped, so
        // 360000 gives "100:00:00".
        val s = timeInSeconds % 60

        return String.format("%02d:%02d:%02d", h, m, s)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ParagraphViewHolder, position: Int) {
        holder.bindItem(items[position].interval, items[position].title)
    }

    override fun onBindViewHolder(
        holder: ParagraphViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, so this falls back to the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // A payload only carries the new highlight state
        val highlight = payloads[0] as Boolean
        holder.setHighlighted(highlight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParagraphViewHolder {
        val vb = BizBroadcastLayoutItemReplayParagraphBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ParagraphViewHolder(vb)
    }

    fun setSelectedIndex(position: Int) {
        if (position == selectedIndex) return
        val toNotify = mutableListOf<Int>()
        if (selectedIndex >= 0) {
            toNotify.add(selectedIndex)
        }
        selectedIndex = position
        if (position >= 0) {
            toNotify.add(position)
        }
        toNotify.forEach {
            // Each affected row gets true only if it is the new selection: moving from 2 to 5
            // sends false to row 2 and true to row 5, and passing -1 only clears the old row.
            notifyItemChanged(it, position == it)
        }
    }

    fun setTags(tags: List<VideoTag>) {
        var i = 0
        while (i < tags.size) {
            val tag = tags[i]
            val thisInterval = formatTime(tag.seconds)
            // Each range ends where the next tag starts, and the last one ends with "END": tags at
            // 0 and 90 seconds give "00:00:00 - 00:01:30" and "00:01:30 - END".
            val nextInterval = if (i + 1 >= tags.size) "END" else formatTime(tags[i + 1].seconds)
            val interval = "$thisInterval - $nextInterval"
            val title = tag.description ?: ""
            items.add(
                Paragraph(
                    tag.seconds,
                    interval,
                    title
                )
            )
            i++
        }
    }

    fun configureListener(listenerBuilder: (ParagraphListener) -> Unit) {
        // The builder fills in the callback before the listener is stored, so mListener is
        // complete from the moment it is set.
        ParagraphListener().also {
            listenerBuilder(it)
            mListener = it
        }
    }
}
