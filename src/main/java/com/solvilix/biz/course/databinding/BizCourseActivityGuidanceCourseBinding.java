/*
 * Wraps the guidance-course activity layout, whose root view is an IndicatorWrapper, in typed
 * references to its intro text views, video container and toolbar. Both inflate overloads end in
 * bind, which looks up the child views one by one by resource ID. If any ID is absent, bind stops
 * at the first one missing and throws a NullPointerException naming it. Fields are final and set
 * once in the private constructor, so a binding only exists when every view was found.
 */
package com.solvilix.biz.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.community.view.IndicatorWrapper;

import com.solvilix.biz.course.R;

public final class BizCourseActivityGuidanceCourseBinding implements ViewBinding {
    @NonNull
    private final IndicatorWrapper rootView;

    @NonNull
    public final TextView guidanceCourseTvIntroInfo;

    @NonNull
    public final TextView guidanceCourseTvIntroLabel;

    @NonNull
    public final TextView guidanceCourseTvIntroTitle;

    @NonNull
    public final FrameLayout guidanceCourseVideoViewRoot;

    /**
     * Holds the same object as rootView, because bind casts the root itself instead of searching
     * for a child.
     */
    @NonNull
    public final IndicatorWrapper indicatorWrapper;

    @NonNull
    public final Toolbar toolbarVideo;

    private BizCourseActivityGuidanceCourseBinding(@NonNull IndicatorWrapper rootView,
            @NonNull TextView guidanceCourseTvIntroInfo, @NonNull TextView guidanceCourseTvIntroLabel,
            @NonNull TextView guidanceCourseTvIntroTitle,
            @NonNull FrameLayout guidanceCourseVideoViewRoot, @NonNull IndicatorWrapper indicatorWrapper,
            @NonNull Toolbar toolbarVideo) {
        this.rootView = rootView;
        this.guidanceCourseTvIntroInfo = guidanceCourseTvIntroInfo;
        this.guidanceCourseTvIntroLabel = guidanceCourseTvIntroLabel;
        this.guidanceCourseTvIntroTitle = guidanceCourseTvIntroTitle;
        this.guidanceCourseVideoViewRoot = guidanceCourseVideoViewRoot;
        this.indicatorWrapper = indicatorWrapper;
        this.toolbarVideo = toolbarVideo;
    }

    @Override
    @NonNull
    public IndicatorWrapper getRoot() {
        return rootView;
    }

    @NonNull
    public static BizCourseActivityGuidanceCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout root's layout_* attributes get no LayoutParams from a
        // parent, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizCourseActivityGuidanceCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and attaches by hand below, so the parent only
        // supplies layout params; attachToParent true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.biz_course_activity_guidance_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizCourseActivityGuidanceCourseBinding bind(@NonNull View rootView) {
        // Keeps the ID of the most recent lookup, so the code after the labeled block can name the
        // view that was missing.
        int id;
        // Any break jumps past the return to the error path, so the constructor only runs once all
        // lookups have succeeded.
        missingId: {
            id = R.id.guidance_course_tv_intro_info;
            TextView guidanceCourseTvIntroInfo = ViewBindings.findChildViewById(rootView, id);
            if (guidanceCourseTvIntroInfo == null) {
                break missingId;
            }

            id = R.id.guidance_course_tv_intro_label;
            TextView guidanceCourseTvIntroLabel = ViewBindings.findChildViewById(rootView, id);
            if (guidanceCourseTvIntroLabel == null) {
                break missingId;
            }

            id = R.id.guidance_course_tv_intro_title;
            TextView guidanceCourseTvIntroTitle = ViewBindings.findChildViewById(rootView, id);
            if (guidanceCourseTvIntroTitle == null) {
                break missingId;
            }

            id = R.id.guidance_course_video_view_root;
            FrameLayout guidanceCourseVideoViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (guidanceCourseVideoViewRoot == null) {
                break missingId;
            }

            // No lookup is needed because the root is the wrapper; a root of any other type makes
            // this cast throw ClassCastException.
            IndicatorWrapper indicatorWrapper = (IndicatorWrapper) rootView;

            id = R.id.toolbar_video;
            Toolbar toolbarVideo = ViewBindings.findChildViewById(rootView, id);
            if (toolbarVideo == null) {
                break missingId;
            }

            return new BizCourseActivityGuidanceCourseBinding((IndicatorWrapper) rootView,
                    guidanceCourseTvIntroInfo, guidanceCourseTvIntroLabel, guidanceCourseTvIntroTitle,
                    guidanceCourseVideoViewRoot, indicatorWrapper, toolbarVideo);
        }
        // getResourceName gives the package:type/entry form, so a missing toolbar yields a message
        // ending in "id/toolbar_video".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
