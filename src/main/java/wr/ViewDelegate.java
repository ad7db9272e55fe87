/*
 * Plays a Lottie animation from an asset on any view. The constructor wraps the animation in one
 * LottieDrawable, which becomes an ImageView's image or any other view's background, and applies
 * loop and speed from the builder at once. It then loads the asset asynchronously. When the
 * composition arrives, the callback sets it, limits playback to the builder's progress range and
 * starts it if autoPlay is set. stop cancels the drawable's animation.
 */
package wr;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.solvilix.tools.lottie.BayLottie;

/**
 * 普通视图: 动画画在一个 LottieDrawable 上, ImageView 作为图片, 其它视图作为背景
 */
public class ViewDelegate implements LottieDelegate {

    private final LottieDrawable drawable = new LottieDrawable();

    public ViewDelegate(final BayLottie.BayLottieBuilder builder) {
        View view = builder.view;
        // A repeat count of 0 plays the animation once.
        drawable.setRepeatCount(builder.loop ? LottieDrawable.INFINITE : 0);
        drawable.setSpeed(builder.speed);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
        LottieCompositionFactory.fromAsset(view.getContext(), builder.assetsPath)
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        drawable.setComposition(composition);
                        drawable.setMinAndMaxProgress(builder.minProgress, builder.maxProgress);
                        if (builder.autoPlay) {
                            drawable.playAnimation();
                        }
                    }
                });
    }

    @Override
    public void stop() {
        drawable.cancelAnimation();
    }
}
