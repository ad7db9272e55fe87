/* Stand-in (stubs/): the live streaming player, a device-like player; it draws no video. */
package com.solvilix.biz.broadcast.detail.components.streaming

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutStreamingControllerViewBinding
import com.solvilix.biz.broadcast.home.components.list.BroadcastStatus

/**
 * Stand-in for the live streaming player (a device-like video player): it draws no video. It
 * shows its controller, takes the stream's config and reports itself ready with the broadcast's
 * status; back leaves full screen first.
 */
class StreamingPlayer(context: Context, root: ViewGroup, init: Callbacks.() -> Unit) {

    class Callbacks {
        internal var ready: (BroadcastStatus) -> Unit = {}
        internal var recoverFromBackground: (Boolean) -> Unit = {}
        internal var streamingEnded: () -> Unit = {}

        fun onReady(action: (BroadcastStatus) -> Unit) {
            ready = action
        }

        fun onRecoverFromBackground(action: (Boolean) -> Unit) {
            recoverFromBackground = action
        }

        fun onStreamingEnded(action: () -> Unit) {
            streamingEnded = action
        }
    }

    private val callbacks = Callbacks().apply(init)
    private val controller = BizBroadcastLayoutStreamingControllerViewBinding.inflate(LayoutInflater.from(context), root, true)

    var url: String? = null
        private set

    fun setupConfigs(config: StreamingConfig) {
        url = config.url
        callbacks.ready(config.status)
    }

    fun handleSendSuccess(message: Any) {
    }

    fun onBackPress(): Boolean {
        if (controller.streamingCbFullscreen.isChecked) {
            controller.streamingCbFullscreen.isChecked = false
            return true
        }
        return false
    }

    fun release() {
        url = null
    }
}
