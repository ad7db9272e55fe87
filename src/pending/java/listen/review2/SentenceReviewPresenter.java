/*
 * Declares view operations for sentence review: start, finish and loading states, sentence info
 * display, the current index, a per-level skip check and back-press handling.
 */
package listen.review2;

import com.solvilix.listen.common.model.SentenceReviewInfo;

import base.BaseReviewView;

public interface SentenceReviewPresenter extends BaseReviewView {

    int getCurrentIndex();

    void showStart();

    void showFinish();

    void showLoading();

    void hideLoading();

    void showSentenceInfo(SentenceReviewInfo info);

    boolean canSkip(int level);

    void onBackPressed();
}
