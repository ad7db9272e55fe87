/*
 * A placeholder row that ends the membership list; it only registers the footer view type.
 */
package com.solvilix.listen.home.main.membership.view.adapter

import android.view.View
import listen.list.TypedItem
import listen.list.TypedViewHolder

class FooterHolder(itemView: View) :
    TypedViewHolder<FooterHolder.FooterItem, MembershipAdapter.MembershipListener>(itemView) {

    override fun bind(item: FooterItem?) {
        // 底部占位，无需绑定数据
    }

    class FooterItem : TypedItem(MembershipAdapter.FOOTER_VIEW_TYPE)

}
