/*
 * Gives every render callback of the listener stub an empty body, so a display listener can
 * subclass it and override only the callbacks it needs.
 */
package com.solvilix.listen.learning.extensive.course;

import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub;
import com.solvilix.listen.learning.extensive.model.Lesson;

/**
 * 精听课程, 显示层面的监听器用这个类实现, 省去不必要的实现.
 */
public class ExtensiveListenerStubAdapter extends ExtensiveListenerStub {

    public ExtensiveListenerStubAdapter(String listenerName) {
        super(listenerName);
    }

    @Override
    protected void renderCompleted(Lesson lesson) {
    }

    @Override
    protected void renderBuffering(boolean buffering) {
    }

    @Override
    protected void renderSeek(long currentPosition, long seekToPosition) {
    }

    @Override
    protected void renderPause() {
    }

    @Override
    protected void renderPlay(Lesson lesson) {
    }

    @Override
    protected void renderError(int errorCode, String errorMessage) {
    }

    @Override
    protected void renderLessonCompleted(Lesson lesson) {
    }

    @Override
    protected void renderLearningStatusChanged(long oldStatus, long newStatus) {
    }
}
