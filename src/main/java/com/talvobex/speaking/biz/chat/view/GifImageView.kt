/*
 * Loads a GIF resource through Glide into a custom target that keeps the decoded GifDrawable
 * stopped until playback. When the resource is ready, the target stores the drawable, sets loaded
 * and posts playRunnable to the main-thread handler, which attaches and starts it. gifDrawable and
 * loaded are shared between the load callback and the runnable, so setGifImageResource resets both
 * before starting a new load.
 */
package com.talvobex.speaking.biz.chat.view

import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget

class GifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var gifResId = 0
    private var gifDrawable: GifDrawable? = null
    /**
     * Bound to the main looper, so playRunnable always touches the view on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false

    // Shows and starts the GIF once it has loaded, polling every 100 ms until then
    private val playRunnable = object : Runnable {
        override fun run() {
            if (loaded) {
                setImageDrawable(gifDrawable)
                gifDrawable?.start()
                // Removes any further queued copy of this runnable so the start happens once per
                // post.
                handler.removeCallbacks(this)
            } else {
                handler.postDelayed(this, 100)
            }
        }
    }


    fun setGifImageResource(resId: Int) {
        gifResId = resId
        // Clearing the drawable and flag first means a runnable from an earlier load sees loaded
        // false and keeps polling until this load is ready.
        gifDrawable = null
        loaded = false
        // RESOURCE caching keeps the decoded GIF on disk and not the raw source.
        Glide.with(context).asGif().load(resId).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(object : CustomTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                gifDrawable = resource
                // Stopped here so the animation starts only when playRunnable attaches it.
                gifDrawable?.stop()
                loaded = true
                handler.post(playRunnable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

}
