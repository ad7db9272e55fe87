/*
 * Loads one network image into an ImageView through Glide. It keeps only the first address of the
 * list it is given and cross-fades the image in unless fadeIn(false) is set.
 */
package com.solvilix.biz.common.image

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 加载网络图片: 地址依次给出时用第一个
 */
class ImageLoader private constructor(private val requestManager: RequestManager) {

    private var url: String? = null
    private var target: ImageView? = null
    private var fadeIn = true

    /**
     * A null or empty list leaves url null.
     */
    fun load(urls: List<String>?): ImageLoader = apply { url = urls?.firstOrNull() }

    fun into(view: ImageView): ImageLoader = apply { target = view }

    fun fadeIn(fadeIn: Boolean): ImageLoader = apply { this.fadeIn = fadeIn }

    fun start() {
        // Without a target, start returns without issuing any request.
        val view = target ?: return
        val request = requestManager.load(url)
        if (fadeIn) request.transition(DrawableTransitionOptions.withCrossFade()).into(view) else request.into(view)
    }

    companion object {
        @JvmStatic
        fun with(requestManager: RequestManager): ImageLoader = ImageLoader(requestManager)
    }
}
