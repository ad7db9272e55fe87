/*
 * Renders one course category row of the membership list. The row has a title, a "more" link and a
 * three-column grid of albums fed through a nested HorizontalAlbumAdapter. Clicks from the grid
 * and from the link go to the MembershipListener.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.R
import com.solvilix.listen.common.model.MemberAlbumPages
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedViewHolder

class CategoryHolder(itemView: View) :
    TypedViewHolder<CategoryHolder.CategoryItem, MembershipAdapter.MembershipListener>(itemView) {

    private val category = itemView.findViewById<TextView>(R.id.category)
    private val more = itemView.findViewById<TextView>(R.id.more)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)

    private val albumAdapter = HorizontalAlbumAdapter(itemContext)

    init {
        recyclerView.layoutManager = GridLayoutManager(itemContext, 3)
        // Nested scrolling is turned off so the inner grid leaves scroll gestures to the outer
        // list.
        recyclerView.isNestedScrollingEnabled = false
        albumAdapter.setListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val album = albumAdapter.getItem(position) ?: return
                // The category name is read back from the bound title text, so it always matches
                // the last bind.
                listener?.onAlbumClick(category.text.toString(), album)
            }
        })
        recyclerView.adapter = albumAdapter
    }

    override fun bind(item: CategoryItem?) {
        val courseDetail = item?.courseDetail
        // A missing item or course detail collapses the row. VISIBLE is set again below because
        // holders are reused across rows.
        if (courseDetail == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        category.text = courseDetail.title
        more.setOnClickListener {
            listener?.onMoreClick(position)
        }
        val courseList = courseDetail.courseList
        // For example, 10 courses bind only indices 0 to 5, which fills two rows of the 3-column
        // grid, while a null list passes through unchanged.
        val items = if (courseList != null && courseList.size > 6) {
            // 只显示前面 6 个课程
            courseList.subList(0, 6)
        } else {
            courseList
        }
        albumAdapter.setItems(items)
    }

    class CategoryItem : TypedItem(MembershipAdapter.CATEGORY_VIEW_TYPE) {
        var courseDetail: MemberAlbumPages.CourseDetail? = null
    }
}
