/*
 * Pairs a lesson with its status, which Gson reads from "user_lesson" and may be null.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@Keep
public class ExtensiveUserLesson {
    public ExtensiveLesson lesson;

    @SerializedName("user_lesson")
    @Nullable
    public ExtensiveUserLessonStatus status;
}
