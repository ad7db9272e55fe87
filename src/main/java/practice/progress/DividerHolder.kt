/*
 * Provides the progress list's divider row, which shows only its inflated layout: bind ignores its
 * item, and DividerItem passes 1 to TypedItem.
 */
package practice.progress

import android.view.View
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedViewHolder

class DividerHolder(itemView: View) : TypedViewHolder<DividerHolder.DividerItem, OnItemClickListener>(itemView) {
    override fun bind(item: DividerItem?) {
        // do nothing
    }

    class DividerItem : TypedItem(1)
}
