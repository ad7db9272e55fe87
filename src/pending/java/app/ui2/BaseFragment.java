/*
 * Base fragment that must be attached to a BaseActivity and routes loading dialogs, toasts,
 * messages and response-error handling to it. Each UI helper first checks that the activity exists
 * and is not finishing and does nothing otherwise, so calls made without a live activity are
 * dropped. Every lifecycle callback calls the superclass and logs its name under the concrete
 * class name as tag.
 */
package app.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import logging.Logger;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.base.http.exception.RespException;

import fragments.CoreFragment;

public class BaseFragment extends CoreFragment {
    /**
     * getClass() gives the runtime subclass, so each fragment's log lines carry its own class
     * name.
     */
    protected final String tag = getClass().getName();

    protected void log(String msg) {
        Logger.d(tag, msg);
    }

    public void hideLoading() {
        if (isActivityAlive()) {
            getBaseActivity().dismissLoadingDialog();
        }
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the fragment has no activity; the helpers here check isActivityAlive
        // before using it.
        return (BaseActivity) getActivity();
    }

    /**
     * Returns the activity's answer on whether it handled the exception, and false when there is
     * no live activity to ask.
     */
    public boolean handleError(RespException e) {
        if (isActivityAlive()) {
            return getBaseActivity().handleRespException(e);
        }
        return false;
    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public void showLoading() {
        if (isActivityAlive()) {
            getBaseActivity().loadingDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.log("on onActivityCreated");
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        // The check runs before super.onAttach, so attaching to any other activity throws
        // ClassCastException before the base attach runs.
        if (!(activity instanceof BaseActivity)) {
            throw new ClassCastException(this + " must attach to BaseActivity");
        }
        super.onAttach(activity);
        this.log("on Attach");
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.log("on onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.log("on onCreateView");
        // Logs before calling super so the entry comes before any view is built; the view returned
        // is whatever the superclass returns.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        this.log("on onDestroy");
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        this.log("on onDestroyView");
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
        this.log("on onDetach");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        this.log("on onPause");
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        this.log("on onResume");
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        this.log("on onStart");
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        this.log("on onStop");
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.log("on onViewCreated");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.log("on onViewStateRestored");
    }

    public void showMessageRes(int msgRes) {
        if (isActivityAlive()) {
            getBaseActivity().showToast(msgRes);
        }
    }

    /**
     * Unlike showMessageRes, the text goes to the activity's tag method rather than showToast.
     */
    public void showMessage(String msg) {
        if (isActivityAlive()) {
            getBaseActivity().tag(msg);
        }
    }
}
