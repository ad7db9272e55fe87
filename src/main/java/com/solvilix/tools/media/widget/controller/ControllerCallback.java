/*
 * Callback for controller actions in which every method has an empty default body. An implementer
 * overrides only the actions it handles, and the rest do nothing. Visibility arguments are plain
 * ints, and onBackClicked carries a portrait flag.
 */
package com.solvilix.tools.media.widget.controller;

/**
 * 控制栏的操作 (ControllerView.setCallback): 播放、暂停、拖动进度、字幕开关、控制栏显隐、返回;
 * 页面只实现它用到的
 */
public interface ControllerCallback {

    default void onSeek(long position) {
    }

    default void seekTo(long position) {
    }

    default void onPlayClick() {
    }

    default void togglePlayback() {
    }

    default void onPauseClick() {
    }

    default void pausePlayback() {
    }

    default void setCnVisible(boolean visible) {
    }

    default void setEnVisible(boolean visible) {
    }

    default void onVisibilityChange(int visibility) {
    }

    default void setToolbarVisibility(int visibility) {
    }

    default void onBackClicked(boolean portrait) {
    }
}
