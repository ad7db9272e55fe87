/*
 * Item click listener that also receives a position and requested selection.
 */
package profile.choice

import listen.list.BaseListAdapter

interface OnChoiceSelectListener : BaseListAdapter.OnItemClickListener {
    fun onItemSelected(position: Int, selected: Boolean)
}
