package com.solvilix.biz.exam.plan.common.utils.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

object TextStyles {
    fun applyBold(view: TextView) {
        view.typeface = Typeface.DEFAULT_BOLD
    }
}

object ViewVisibility {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Inflated with the parent's layout params, not attached: the caller adds it. */
    fun inflate(parent: ViewGroup, layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

object ImageLoader {
    /** Loads the first non-blank of the urls, or the url. */
    fun load(view: ImageView, urls: List<String>? = null, url: String? = null) {
        val u = urls?.firstOrNull { it.isNotBlank() } ?: url
        if (!u.isNullOrBlank()) {
            Glide.with(view.context).load(u).into(view)
        }
    }
}
