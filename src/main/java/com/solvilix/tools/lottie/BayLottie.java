/*
 * Wraps playback of a Lottie animation behind a delegate chosen from the kind of view. The builder
 * collects the view, loop, autoplay, speed, progress range and asset location, and build passes
 * the builder itself to the constructor. A LottieAnimationView gets a LottieViewDelegate and any
 * other view gets a ViewDelegate; stop forwards to that delegate.
 */
package com.solvilix.tools.lottie;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;

import wr.LottieDelegate;
import wr.LottieViewDelegate;
import wr.ViewDelegate;

/**
 * 动画播放器
 */
@Deprecated
public class BayLottie {
    // 动画文件的解析代理，决定了动画的播放的策略和方式
    private LottieDelegate delegate;

    public void stop() {
        // The delegate is set in the constructor and never reassigned, so it is always present
        // here.
        delegate.stop();
    }

    private BayLottie(BayLottieBuilder builder) {
        // isInstance also matches subclasses of LottieAnimationView.
        if (LottieAnimationView.class.isInstance(builder.view)) {
            delegate = new LottieViewDelegate(builder);
        } else {
            delegate = new ViewDelegate(builder);
        }
    }

    public enum Status {
        PAUSE,
        PLAYING,
        STOP,
    }

    /**
     * 回调
     */
    public interface BayLottieCallback {
    }

    public static class BayLottieBuilder {
        // 播放一次
        public boolean loop = false;
        public boolean autoPlay = false;
        public float speed = 1f;
        /**
         * The defaults 0 to 1 cover the whole animation.
         */
        public float minProgress = 0f;
        public float maxProgress = 1f;
        // 视图
        public View view;
        // lottie配置文件
        public String assetsPath;
        public String assetsDir;

        public BayLottieBuilder(@NonNull View view) {
            this.view = view;
        }

        public BayLottie build() {
            return new BayLottie(this);
        }

        /**
         * 是否循环播放
         */
        public BayLottieBuilder setLoop(boolean isLoop) {
            this.loop = isLoop;
            return this;
        }

        /**
         * Rejects null or empty paths, then derives assetsDir from the parent folder. For example,
         * "anim/data.json" gives "anim", and "data.json" has no parent, so it gives "/".
         */
        public BayLottieBuilder setAssetsPath(String assetsPath) {
            if (TextUtils.isEmpty(assetsPath)) {
                throw new IllegalArgumentException("assetsPath is empty");
            }
            this.assetsPath = assetsPath;
            File file = new File(assetsPath).getParentFile();
            this.assetsDir = file == null ? "/" : file.getPath();
            return this;
        }

        /**
         * 播放速度
         */
        public BayLottieBuilder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }
    }
}
