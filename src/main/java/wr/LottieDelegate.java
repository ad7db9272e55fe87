package wr;

/**
 * 动画文件的播放代理: BayLottie 按视图类型选一个
 */
public interface LottieDelegate {

    void stop();
}
