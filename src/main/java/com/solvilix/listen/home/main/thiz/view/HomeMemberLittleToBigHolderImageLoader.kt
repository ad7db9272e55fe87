/*
 * Creates a new ImageLoader from the held view's context on every invoke, deferring creation until
 * needed.
 */
package com.solvilix.listen.home.main.thiz.view

import android.view.View
import com.solvilix.listen.misc.image.ImageLoader
import callback.Callback2

internal class HomeMemberLittleToBigHolderImageLoader(private val view:View) : Callback2<ImageLoader>{
    override fun invoke(): ImageLoader {
        return ImageLoader(view.context)
    }
}
