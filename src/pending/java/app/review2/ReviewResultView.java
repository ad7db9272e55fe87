/*
 * Contract for a view that shows a review's result, reports retry or confirm through its callback,
 * and hides.
 */
package app.review2;

import com.solvilix.listen.common.model.ReviewWrapper;

import util.BaseView;

public interface ReviewResultView extends BaseView {

    void setReview(ReviewWrapper review);

    void setCallback(ResultCallback callback);

    void hide();

    interface ResultCallback {

        void onRetry();

        void onConfirm();
    }
}
