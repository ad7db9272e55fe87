/*
 * Shows a date header row. The holder finds the date view once and sets a font loaded from an
 * asset file on it, so each bind only swaps the text.
 */
package app.listen.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder

class HotspotDateViewHolder(itemView: View) :
        TypedViewHolder<HotspotDateViewHolder.HotspotDateData, BaseListAdapter.OnItemClickListener>(itemView) {

    private val typeface: Typeface = FontUtils.getTypeface(itemContext, "Oswald-Medium.otf")
    private val dateView: TextView = itemView.findViewById(R.id.date)

    init {
        dateView.setTypeface(typeface)
    }

    override fun bind(data: HotspotDateData) {
        dateView.text = data.date
    }

    /**
     * Type code 0 is what makes HotspotAdapter build this holder for the item.
     */
    data class HotspotDateData(val date: String) : TypedItem(0);
}
