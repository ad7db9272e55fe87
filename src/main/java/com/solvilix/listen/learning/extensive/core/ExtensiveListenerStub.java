/*
 * Lets a screen receive playback-core callbacks on the main thread. Each callback except getId
 * only posts a matching render call to a Handler on the main Looper, so subclasses update views
 * there in the order the callbacks arrived. Eight render methods are abstract and the other six do
 * nothing unless overridden. release clears whatever is still queued.
 */
package com.solvilix.listen.learning.extensive.core;

import android.os.Handler;
import android.os.Looper;

import com.solvilix.listen.learning.extensive.model.Lesson;

/**
 * 界面一侧的播放监听: 把播放内核经 Binder 送来的回调转到主线程的 render 方法上.
 * 名字即 getId(), 内核按它登记与移除监听.
 */
public abstract class ExtensiveListenerStub extends ExtensiveListener.Stub {

    private final String mName;
    /**
     * Remote calls arrive on Binder threads, where views must not be touched; posting here moves
     * each render onto the main thread, one at a time and in arrival order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ExtensiveListenerStub(String listenerName) {
        mName = listenerName;
    }

    @Override
    public String getId() {
        // Answered directly on the calling thread rather than posted, so the caller gets the name
        // at once.
        return mName;
    }

    /**
     * Drops every render still queued, so nothing reaches a screen after it is gone.
     */
    public void release() {
        // A null token removes all queued callbacks and messages; callbacks that arrive after
        // release are still posted.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlay(Lesson lesson) {
        // The lambda captures this call's arguments, so the render sees these values even if later
        // callbacks queue behind it.
        mHandler.post(() -> renderPlay(lesson));
    }

    @Override
    public void onPause() {
        mHandler.post(this::renderPause);
    }

    @Override
    public void onBuffering(boolean buffering) {
        mHandler.post(() -> renderBuffering(buffering));
    }

    @Override
    public void onSeek(long position, long duration) {
        mHandler.post(() -> renderSeek(position, duration));
    }

    @Override
    public void onSeekToCue(long position) {
        mHandler.post(() -> renderSeekToCue(position));
    }

    @Override
    public void onCompleted(Lesson lesson) {
        mHandler.post(() -> renderCompleted(lesson));
    }

    @Override
    public void onLessonCompleted(Lesson lesson) {
        mHandler.post(() -> renderLessonCompleted(lesson));
    }

    @Override
    public void onLessonChanged(Lesson lesson) {
        // Goes to rendererLessonChanged, which a subclass must override under that exact name to
        // receive the change.
        mHandler.post(() -> rendererLessonChanged(lesson));
    }

    @Override
    public void onError(int code, String message) {
        mHandler.post(() -> renderError(code, message));
    }

    @Override
    public void onLearningStatusChanged(long usedTime, long requiredTime) {
        mHandler.post(() -> renderLearningStatusChanged(usedTime, requiredTime));
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float ratio) {
        mHandler.post(() -> renderVideoSizeChanged(width, height, ratio));
    }

    @Override
    public void onCountDownTick(int index, long timeLeft) {
        mHandler.post(() -> renderCountDownTick(index, timeLeft));
    }

    @Override
    public void onCountDownFinish() {
        mHandler.post(this::renderCountDownFinish);
    }

    @Override
    public void onShutDownCountDown() {
        mHandler.post(this::renderShutDownCountDown);
    }

    protected abstract void renderPlay(Lesson lesson);

    protected abstract void renderPause();

    protected abstract void renderBuffering(boolean buffering);

    protected abstract void renderSeek(long position, long duration);

    protected abstract void renderCompleted(Lesson lesson);

    protected abstract void renderLessonCompleted(Lesson lesson);

    protected abstract void renderError(int code, String message);

    protected abstract void renderLearningStatusChanged(long usedTime, long requiredTime);

    /**
     * Optional hooks from here on: each does nothing unless overridden.
     */
    protected void renderSeekToCue(long position) {
    }

    protected void rendererLessonChanged(Lesson lesson) {
    }

    protected void renderVideoSizeChanged(int width, int height, float ratio) {
    }

    protected void renderCountDownTick(int index, long timeLeft) {
    }

    protected void renderCountDownFinish() {
    }

    protected void renderShutDownCountDown() {
    }
}
