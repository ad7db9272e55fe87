/*
 * Switches the look of a media controller: each of the two overrides makes the control container
 * visible, if there is one, then loads a drawable through mContext and sets it on the
 * tools_media_exo_pause image.
 */
package com.solvilix.biz.base.media.video.cview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.solvilix.biz.base.R
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.tools.media.widget.controller.ControllerView

class VideoControllerView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null, defaultStyle: Int = 0) : ControllerView(context, attrs, defaultStyle) {
    val mContext : Context = context

    /**
     * Puts the pause drawable on that button; the container is left untouched when
     * mControlContainer is null.
     */
    override fun a() {
        mControlContainer?.run {
            setVisible(this, true)
        }
        val playResource = getDrawableCompat(mContext, R.drawable.biz_tp_base_icon_controller_pause)
        findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(playResource)
    }

    /**
     * Same steps as a(), but with the play drawable.
     */
    override fun b() {
        mControlContainer?.run {
            setVisible(this, true)
        }
        val playResource = getDrawableCompat(mContext, R.drawable.biz_tp_base_icon_controller_play)
        findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(playResource)
    }
}
