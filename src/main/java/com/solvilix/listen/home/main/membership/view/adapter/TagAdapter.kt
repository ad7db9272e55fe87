/*
 * A single-selection list of category tabs. The owner calls setSelectedPosition, and each bind
 * marks a tag selected when its position matches.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.listen.R
import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.list.BaseListAdapter.OnItemClickListener

class TagAdapter(context: Context) :
    BaseListAdapter<TagAdapter.TagHolder, OnItemClickListener, CategoryTabData>(context) {

    /**
     * The value -1 means no tab is selected, so no tag is highlighted until a position is set.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(
        holder: TagHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun createViewHolder(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup,
        viewType: Int
    ): TagHolder {
        return TagHolder(
            inflater!!.inflate(R.layout.item_membership_tag, viewGroup, false)
        )
    }

    fun setSelectedPosition(position: Int) {
        val last = selectedPosition
        selectedPosition = position
        // Rebinding every row clears the old highlight and draws the new one. Setting the same
        // position again does nothing.
        if (last != position) {
            notifyDataSetChanged()
        }
    }

    inner class TagHolder(itemView: View) : BaseViewHolder<OnItemClickListener>(itemView) {

        private val tag = itemView.findViewById<TextView>(R.id.tag)

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            tag.text = item.title
            // For example, after setSelectedPosition(2), only the tag at position 2 reports
            // selected.
            tag.isSelected = position == selectedPosition
        }
    }
}
