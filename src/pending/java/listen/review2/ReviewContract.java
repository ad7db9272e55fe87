/*
 * Declares a review dialog view that shows a ReviewWrapper with its SentenceReviewInfo, shows a
 * loading state or hides itself, and reports confirm and cancel through ReviewCallback.
 */
package listen.review2;

import com.solvilix.listen.common.model.ReviewWrapper;
import com.solvilix.listen.common.model.SentenceReviewInfo;

import base.BaseReviewView;

public interface ReviewContract extends BaseReviewView {

    void hide();

    void setDialogListener(ReviewCallback dialogListener);

    void showReview(ReviewWrapper wrapper, SentenceReviewInfo info);

    void showDialogLoading();

    interface ReviewCallback {
        void onConfirm();

        void onCancel();
    }
}
