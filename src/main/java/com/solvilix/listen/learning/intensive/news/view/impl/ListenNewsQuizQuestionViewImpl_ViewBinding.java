/*
 * Binds five view fields of ListenNewsQuizQuestionViewImpl from a source view and clears them on
 * unbind. Each id is looked up with Utils.findRequiredViewAsType or findRequiredView. The two
 * dialog fields are plain Views, so only the other three are type-checked. The target reference
 * serves as the bound flag: unbind clears it before nulling the fields, and a second unbind throws
 * IllegalStateException.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvilix.listen.R;

public class ListenNewsQuizQuestionViewImpl_ViewBinding implements Unbinder {
    private ListenNewsQuizQuestionViewImpl target;

    @UiThread
    public ListenNewsQuizQuestionViewImpl_ViewBinding(ListenNewsQuizQuestionViewImpl target, View source) {
        this.target = target;

        // The quoted field name is what the lookup failure reports when the id is absent from the
        // source view.
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'mTvQuestion'", TextView.class);
        target.mContainerAnswers = Utils.findRequiredViewAsType(source, R.id.container_answers, "field 'mContainerAnswers'", LinearLayout.class);
        target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.listen_news_prompt, "field 'mTvPrompt'", TextView.class);
        target.mDialogContainer = Utils.findRequiredView(source, R.id.listen_news_dialog_container, "field 'mDialogContainer'");
        target.mDialog = Utils.findRequiredView(source, R.id.listen_news_dialog, "field 'mDialog'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ListenNewsQuizQuestionViewImpl target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind fails at the check above.
        this.target = null;

        target.mTvQuestion = null;
        target.mContainerAnswers = null;
        target.mTvPrompt = null;
        target.mDialogContainer = null;
        target.mDialog = null;
    }
}
