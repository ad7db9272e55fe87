package com.talvobex.speaking.biz.chat.view

import a4.d_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.b_2
import com.bumptech.glide.load.engine.h_2
import u3.c_2

class GifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var gifResId = 0
    private var gifDrawable: c_2? = null
    /**
     * The handler is tied to the main looper, so the drawable is set and started on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false

    // Shows and starts the GIF once it has loaded, polling every 100 ms until then
    private val playRunnable = object : Runnable {
        override fun run() {
            if (loaded) {
                setImageDrawable(gifDrawable)
                gifDrawable?.start()
                // Clears any other pending posts of this runnable so polling ends once it has
                // played.
                handler.removeCallbacks(this)
            } else {
                handler.postDelayed(this, 100)
            }
        }
    }


    fun setGifImageResource(resId: Int) {
        gifResId = resId
        // Clearing the old drawable and flag stops a pending play from showing the previous GIF
        // before the new one arrives.
        gifDrawable = null
        loaded = false
        b_2.u(context).k().B0(resId).f(h_2.d).t0(object : z3.c_2<c_2>() {
            override fun b(resource: c_2, transition: d_2<in c_2>?) {
                gifDrawable = resource
                // The loaded GIF is held stopped; it only plays once the play runnable picks it
                // up.
                gifDrawable?.stop()
                loaded = true
            }

            override fun f(placeholder: Drawable?) {
            }
        })
    }

}
