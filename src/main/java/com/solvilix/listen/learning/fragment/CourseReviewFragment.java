/*
 * Builds the end screen of a course review from the host activity's current review. When that
 * review carries stats, its success and total counts fill the result text through a format string,
 * and the done button finishes the host activity. The host is cast to BaseReviewActivity, so any
 * other host throws ClassCastException.
 */
package com.solvilix.listen.learning.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.ReviewStat;
import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.learning.activity.BaseReviewActivity;

/**
 * The course review's end: the session's count of sentences heard right of all, and 完成 to leave.
 */
public class CourseReviewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_review, container, false);
        BaseReviewActivity activity = (BaseReviewActivity) getActivity();
        // Any link of this chain may be null; a null anywhere leaves the result text as the layout
        // has it.
        ReviewWrapper wrapper = activity == null || activity.getReviewDisplay() == null
                ? null : activity.getReviewDisplay().getCurrent();
        ReviewStat stat = wrapper == null ? null : wrapper.getReviewStat();
        if (stat != null) {
            ((TextView) view.findViewById(R.id.text_course_review_result)).setText(
                    getString(R.string.text_course_review_result, stat.getSuccess(), stat.getTotal()));
        }
        view.findViewById(R.id.btn_course_review_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click may come after the fragment is detached, when getActivity returns
                // null.
                if (getActivity() != null) getActivity().finish();
            }
        });
        return view;
    }
}
