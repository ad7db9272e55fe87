package com.solvilix.community.insurance;

import android.view.View;

import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * A picked exam date (its tag is the exam id) opens the insurance page of that exam, where it is
 * paid.
 */
class ExamItemClickListener implements View.OnClickListener {

    private final InsuredDateActivity activity;

    ExamItemClickListener(InsuredDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = HttpUrlBuilder.getAbsoluteUrl("/insurance/exam/" + v.getTag() + "/");
        activity.startActivity(new WebIntentBuilder(activity).url(url).listener(DefaultWebViewListener.class).build());
    }
}
