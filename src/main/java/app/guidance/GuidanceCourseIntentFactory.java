/*
 * Contract for building an Intent that opens the given guidance course; both context and course
 * are non-null.
 */
package app.guidance;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse;

public interface GuidanceCourseIntentFactory {
    Intent createIntent(@NonNull Context context, @NonNull VModelGuidanceCourse course);
}
