/*
 * Builds row views for a list that mixes date headers and hotspot entries. The item's type code
 * picks the layout and the holder class, and that holder then fills the row from its own data
 * class.
 */
package app.listen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class HotspotAdapter(context: Context) : TypedListAdapter<BaseListAdapter.OnItemClickListener>(context) {

    override fun buildViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): TypedViewHolder<out TypedItem, out BaseListAdapter.OnItemClickListener> {
        // Type codes match the TypedItem codes of the data classes: HotspotDateData uses 0 and
        // HotspotData uses 1. Any other code throws.
        return when (viewType) {
            0 -> {
                val itemView = inflater!!.inflate(R.layout.item_today_hotspot_date_child, parent, false)
                HotspotDateViewHolder(itemView)
            }

            1 -> {
                val itemView = inflater!!.inflate(R.layout.item_today_hotspot_child, parent, false)
                HotspotViewHolder(itemView)
            }

            else -> {
                throw IllegalArgumentException("unknown type: $viewType")
            }
        }
    }

    companion object
}
