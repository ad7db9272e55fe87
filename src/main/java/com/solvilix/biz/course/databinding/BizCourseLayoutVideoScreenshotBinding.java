/*
 * Wraps the video screenshot layout, whose only bound view is its FrameLayout root. It has no
 * child lookups, so bind only checks for null and casts. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then delegate to bind.
 */
package com.solvilix.biz.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.biz.course.R;

public final class BizCourseLayoutVideoScreenshotBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BizCourseLayoutVideoScreenshotBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizCourseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizCourseLayoutVideoScreenshotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; with attachToParent true, a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.biz_course_layout_video_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizCourseLayoutVideoScreenshotBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since there is no child lookup that would otherwise fail on it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new BizCourseLayoutVideoScreenshotBinding((FrameLayout) rootView);
    }
}
