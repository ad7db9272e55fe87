package mvp;

/**
 * A view of the news screens: it reports the user's actions to its listener L and shows the
 * presenter's loading, content and error states.
 */
public interface PresenterCallback<L> {

    void setStateListener(L listener);

    void showLoading();

    void showContent();

    void showError();

    void showLoadingDialog();

    void hideLoading();

    /** The views that can ask to load again (BasePresenter2) take the listener told so. */
    default void setViewDelegateListener(ViewDelegateListener listener) {
    }

    /** Told by the view when the user asks to load again (a tap on the error state). */
    interface ViewDelegateListener {
        void onRetry();
    }
}
