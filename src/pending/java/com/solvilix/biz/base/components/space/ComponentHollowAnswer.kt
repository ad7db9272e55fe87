/*
 * Component bound to VModelHollowAnswer and built with fixed base arguments through a protected
 * constructor. Its init installs a listener whose action yields the single SpanHolder created with
 * the component.
 */
package com.solvilix.biz.base.components.space

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData
import component.BaseComponent

class ComponentHollowAnswer protected constructor() :
    BaseComponent<VModelHollowAnswer>(null, null, 0, null, false) {
    inner class SpanHolder

    private val imageView: ImageView? = null
    private val audioData: AudioData? = null
    private val spanHolder = SpanHolder()

    init {
        setListener {
            setAction {
                if (imageView != null && audioData != null) {
                    spanHolder
                }
                spanHolder
            }
        }
    }
}
