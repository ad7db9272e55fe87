/*
 * View contract for a review screen: empty and loading states, showing a ReviewResult, and a
 * yes-or-no check of an input string.
 */
package listen.review;

import com.solvilix.listen.learning.intensive.thiz.constant.ReviewResult;

import mvp.BaseView;

public interface ReviewView extends BaseView {
    void showEmpty();
    void showLoading();
    void hideLoading();
    void showResult(ReviewResult result);
    boolean validateInput(String input);
}
