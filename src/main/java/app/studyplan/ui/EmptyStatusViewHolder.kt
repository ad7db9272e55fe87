/*
 * Shows the static empty-state row for item type 5; bind has nothing to fill in.
 */
package app.studyplan.ui

import android.view.View
import listen.list.TypedItem
import listen.list.TypedViewHolder

class EmptyStatusViewHolder(itemView: View) : TypedViewHolder<EmptyStatusViewHolder.EmptyItem, PlanActionListener>(itemView) {

    override fun bind(data: EmptyItem?) {

    }

    class EmptyItem : TypedItem(5)
}
