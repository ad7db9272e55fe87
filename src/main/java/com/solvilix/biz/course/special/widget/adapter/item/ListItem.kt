/*
 * Base of list items: each names a layout and fills a view of it.
 */
package com.solvilix.biz.course.special.widget.adapter.item

import android.view.View

/**
 * 专栏列表的一项: 概要、一节课或底部文字
 */
abstract class ListItem {
    abstract val layoutId: Int

    abstract fun bind(view: View)
}
