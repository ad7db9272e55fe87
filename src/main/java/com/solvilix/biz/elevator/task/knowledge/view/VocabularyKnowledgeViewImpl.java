/*
 * Places the presenter's vocabulary view into the activity's container layout.
 */
package com.solvilix.biz.elevator.task.knowledge.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.elevator.R;

public class VocabularyKnowledgeViewImpl extends SBMvpView implements VocabularyKnowledgeView {

    private ViewGroup containerView;

    public VocabularyKnowledgeViewImpl(Activity activity) {
        super(activity);
        // Looked up once here, so the activity must already have called setContentView.
        containerView = (ViewGroup) activity.findViewById(R.id.container);
    }

    @Override
    public void showView(View vocabularyView) {
        // Adds without removing earlier children, so each call appends another view.
        containerView.addView(vocabularyView);
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }
}
