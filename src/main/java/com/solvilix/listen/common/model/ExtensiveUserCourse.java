/*
 * Wraps one course, which may be null.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ExtensiveUserCourse {
    @Nullable
    public ExtensiveCourse course;
}
