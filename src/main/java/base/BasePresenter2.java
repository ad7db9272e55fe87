package base;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;

import indicator.FailureListener;
import mvp.PresenterCallback;

/**
 * Base of the news screens' views: it holds the activity and the presenter's listener L, and shows
 * the loading, content and error states over the layout's indicator (getIndicatorWrapperId); a tap
 * on the error state asks the ViewDelegateListener to retry. The loading dialog is the activity's
 * progress dialog.
 */
public abstract class BasePresenter2<L> implements PresenterCallback<L> {

    private final Activity activity;
    private L presenter;
    private PresenterCallback.ViewDelegateListener delegateListener;

    public BasePresenter2(Activity activity) {
        this.activity = activity;
        IndicatorWrapper indicator = indicator();
        if (indicator != null) {
            indicator.setOnHandleFailureListener(new FailureListener() {
                @Override
                public void onHandleFailure() {
                    if (delegateListener != null) delegateListener.onRetry();
                }
            });
        }
    }

    /** The layout id of the IndicatorWrapper showing this view's states; 0 for none. */
    protected int getIndicatorWrapperId() {
        return 0;
    }

    public Activity getActivity() {
        return activity;
    }

    public L getPresenter() {
        return presenter;
    }

    @Override
    public void setStateListener(L listener) {
        presenter = listener;
    }

    @Override
    public void setViewDelegateListener(PresenterCallback.ViewDelegateListener listener) {
        delegateListener = listener;
    }

    @Override
    public void showLoading() {
        IndicatorWrapper indicator = indicator();
        if (indicator != null) indicator.showLoading();
    }

    @Override
    public void showContent() {
        IndicatorWrapper indicator = indicator();
        if (indicator != null) indicator.showContent();
    }

    @Override
    public void showError() {
        IndicatorWrapper indicator = indicator();
        if (indicator != null) indicator.showError();
    }

    @Override
    public void showLoadingDialog() {
        if (activity instanceof BizActivity) ((BizActivity) activity).showProgressDialog();
    }

    @Override
    public void hideLoading() {
        if (activity instanceof BizActivity) ((BizActivity) activity).dismissProgressDialog();
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the content again, after what was loaded over it. */
    public void refresh() {
        showContent();
    }

    private IndicatorWrapper indicator() {
        int id = getIndicatorWrapperId();
        View view = id == 0 ? null : activity.findViewById(id);
        return view instanceof IndicatorWrapper ? (IndicatorWrapper) view : null;
    }
}
