/*
 * Builds the holder for each row of the topic list from its view type, reusing the progress row
 * layouts: sentence rows get BlankHolder, and all other types get DividerHolder.
 */
package topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class GrammyAdapter(context: Context) : TypedListAdapter<OnItemClickListener>(context) {

    override fun buildViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup, viewType: Int,
    ): TypedViewHolder<out TypedItem, out OnItemClickListener> {
        // Type 0 is the number BlankHolder.SentenceItem passes to TypedItem, and any other type
        // falls to the divider; a null inflater throws on the non-null assertion.
        return if (viewType == 0) {
            val view = inflater!!.inflate(R.layout.item_practice_progress_normal, parent, false)
            BlankHolder(view)
        } else {
            val view = inflater!!.inflate(R.layout.item_practice_progress_divider, parent, false)
            DividerHolder(view)
        }
    }

    companion object {
    }
}
