/*
 * Declares the view contract for a test-review screen, driven through PresenterCallback with a
 * PlayerCallback, covering review mode, loading, error and empty states, toasts, finishing and
 * session results.
 */
package intensive.view;

import app.guide2.TranslationNotePresenter.ReviewArgs;
import app.listen.player.ReviewView.Bounds;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;
import mvp.PresenterCallback;
import ui.callback.PlayerCallback;

public interface TestReviewView extends PresenterCallback<PlayerCallback> {
   void setCallback(Bounds bounds);

   void setReviewMode(ReviewMode mode);

   void setLoading(boolean loading);

   void showToast(String message);

   void showEmpty();

   void finish();

   void showContent();

   void hideLoading();

   void showError();

   void showSessionResult(ReviewArgs args);
}
