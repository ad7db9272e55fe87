/*
 * A multi-type list adapter for the membership page. It maps each view type constant to a holder
 * built from its own layout, and all holders report clicks to one MembershipListener. Each item
 * declares its type through TypedItem, as CategoryItem and FooterItem do, and that type selects
 * the branch in buildViewHolder.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.listen.R
import com.solvilix.listen.common.model.MemberAlbum
import listen.list.BaseListAdapter.OnItemClickListener
import listen.list.TypedItem
import listen.list.TypedListAdapter
import listen.list.TypedViewHolder

class MembershipAdapter(context: Context) :
    TypedListAdapter<MembershipAdapter.MembershipListener>(context) {

    companion object {
        /**
         * These values must match the types passed by each TypedItem subclass. A value with no
         * matching branch reaches the else case and throws.
         */
        const val CATEGORY_VIEW_TYPE = 0 // 课程分类
        const val FOOTER_VIEW_TYPE = 1 // 列表底部
        const val PLAN_VIEW_TYPE = 2 // 会员方案
        const val GRAMMY_PLAN_VIEW_TYPE = 3 // GRAMMY 方案
    }

    override fun buildViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int,
    ): TypedViewHolder<out TypedItem, out OnItemClickListener> {
        // Each branch inflates without attaching to the parent. A new row type therefore needs a
        // constant, a branch here and a layout, or IllegalArgumentException is thrown.
        return when (viewType) {
            CATEGORY_VIEW_TYPE -> CategoryHolder(
                inflater!!.inflate(
                    R.layout.item_home_membership_category_course,
                    parent,
                    false
                )
            )

            FOOTER_VIEW_TYPE -> FooterHolder(
                inflater!!.inflate(
                    R.layout.item_home_membership_footer,
                    parent,
                    false
                )
            )

            PLAN_VIEW_TYPE -> CoursePlanHolder(
                inflater!!.inflate(
                    R.layout.item_membership_plan,
                    parent,
                    false
                )
            )

            GRAMMY_PLAN_VIEW_TYPE -> BundlePlanHolder(
                inflater!!.inflate(
                    R.layout.item_membership_grammy_plan,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("unknown type: $viewType")
        }
    }

    /**
     * These are the callbacks for every membership holder. CategoryHolder passes its displayed
     * title and album to onAlbumClick, and its position to onMoreClick.
     */
    interface MembershipListener : OnItemClickListener {
        fun onGrammyClick(category: String?, position: Int)
        fun onPlanClick(category: String?, position: Int)
        fun onMoreClick(position: Int)
        fun onTitleClick(url: String?)
        fun onAlbumClick(category: String?, album: MemberAlbum)
    }
}
