/*
 * Shows and hides a looping Lottie loading animation on a given LottieAnimationView, loaded from
 * the broadcast loading asset.
 */
package app.lanlara.support

import com.airbnb.lottie.LottieAnimationView
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.tools.lottie.BayLottie

object LottieLoadingHelper {

    const val BroadcastLottie = "biz_broadcast/lottie/loading/broadcast_loading.json"

    fun hideLoading(lottieView: LottieAnimationView) {
        lottieView.setVisible(false)
    }

    /**
     * The view becomes visible and the looping animation plays.
     */
    fun showLoading(lottieView: LottieAnimationView) {
        lottieView.setVisible(true)
        // A new builder is created on each call, and loop, asset path and autoPlay are all set
        // before build.
        BayLottie.BayLottieBuilder(lottieView)
            .setLoop(true)
            .setAssetsPath(BroadcastLottie)
            .apply { autoPlay = true }
            .build()
    }
}
