/*
 * Sets up a LottieAnimationView from the builder's settings, optionally starts it, and cancels it
 * on stop.
 */
package wr;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.solvilix.tools.lottie.BayLottie;

/**
 * LottieAnimationView 自己播放: 载入 assets 里的动画并按 builder 的设置播放
 */
public class LottieViewDelegate implements LottieDelegate {

    private final LottieAnimationView view;

    public LottieViewDelegate(BayLottie.BayLottieBuilder builder) {
        // The builder's view must be a LottieAnimationView, or this cast throws.
        view = (LottieAnimationView) builder.view;
        view.setAnimation(builder.assetsPath);
        // A repeat count of 0 plays once; looping repeats without end.
        view.setRepeatCount(builder.loop ? LottieDrawable.INFINITE : 0);
        view.setSpeed(builder.speed);
        // Playback is clipped to the builder's progress range, e.g. 0.2 to 0.8 skips the first and
        // last fifth.
        view.setMinAndMaxProgress(builder.minProgress, builder.maxProgress);
        if (builder.autoPlay) {
            view.playAnimation();
        }
    }

    @Override
    public void stop() {
        // Cancelling stops the animation where it is.
        view.cancelAnimation();
    }
}
