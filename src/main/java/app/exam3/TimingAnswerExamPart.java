/*
 * A timed exam part with no hint, its own button labels, and a finish action that opens the answer
 * sheet instead of the analysis screen. Progress is saved the same way as in the base class.
 */
package app.exam3;

import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;

import cache.CacheHelper;

public class TimingAnswerExamPart extends TimingExamPart {

    @Override
    protected void openAnalysis(PartMetaData part) {
        // No section meta is passed, unlike the base class's analysis intent.
        activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, part, null));
        activity.finish();
    }

    @Override
    protected boolean shouldShowHint() {
        return false;
    }

    @Override
    protected void saveProgress(String id, int remainSeconds) {
        CacheHelper.putInt(activity, id, remainSeconds);
    }

    @Override
    protected void updateFinishButton() {
        finishButton.setText("对答案");
    }

    @Override
    protected void updateCheckButton() {
        checkAnswerView.setText("至少需要完成一整个section");
        checkAnswerView.setCompoundDrawables(null, null, null, null);
    }
}
