/*
 * Builds the holder for each row of the progress list from its view type, inflating the normal row
 * layout for sentence rows and the divider layout for every other type.
 */
package practice.progress

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class ProgressAdapter(context: Context) : TypedListAdapter<OnItemClickListener>(context) {

    override fun buildViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup, viewType: Int,
    ): TypedViewHolder<out TypedItem, out OnItemClickListener> {
        // Type 0 is the number SentenceItem passes to TypedItem, and any other type, such as
        // DividerItem's 1, gets a divider; the inflater is asserted non-null, so a null one
        // throws.
        return if (viewType == 0) {
            val view = inflater!!.inflate(R.layout.item_practice_progress_normal, parent, false)
            SentenceHolder(view)
        } else {
            val view = inflater!!.inflate(R.layout.item_practice_progress_divider, parent, false)
            DividerHolder(view)
        }
    }

    companion object {
    }
}
