/*
 * Called by the loading layer's failure text when the user taps it.
 */
package loading;

/**
 * 加载失败后用户点击重试
 */
public interface FailureListener {

    void onRetry();
}
