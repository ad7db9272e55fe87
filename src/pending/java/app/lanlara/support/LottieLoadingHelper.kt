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
     * The built animation is stopped right away, so the view becomes visible with the asset loaded
     * but not yet playing.
     */
    fun showLoading(lottieView: LottieAnimationView) {
        lottieView.setVisible(true)
        BayLottie.BayLottieBuilder(lottieView)
            .setLoop(true)
            .setAssetsPath(BroadcastLottie)
            .build()
            .stop()
    }
}
