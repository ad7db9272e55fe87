package com.solvilix.listen.learning.extensive.event;

import androidx.annotation.Keep;

import com.solvilix.listen.learning.extensive.model.Course;

/**
 * desc   : 课表事件
 */
@Keep
public class ExtensiveCourseEvent {

    public static final int ACTION_ADD = 1;
    public static final int ACTION_REMOVE = 2;

    /**
     * @see {@link #ACTION_ADD}
     * @see {@link #ACTION_REMOVE}
     */
    public int action;
    public Course course;
}
