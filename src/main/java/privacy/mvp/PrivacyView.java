/*
 * View contract for the MVP layer. It lists the calls a presenter can make to show progress,
 * empty, error and content states, messages and user info.
 */
package privacy.mvp;

import com.solvilix.tools.mvp.view.IMvpView;

import mvp.BaseView;
import indicator.FailureListener;

public interface PrivacyView<E extends BaseView> extends IMvpView<E> {
    void showUserInfo(FailureListener listener);

    void showMessage(String message);

    void dismissView();

    void showProgress(boolean showOverlay);

    void hideProgress();

    void showEmpty();

    void showError();

    void showContent();
}
