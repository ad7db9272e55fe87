/*
 * Base MVP view for a page that offers two loading displays. One is an IndicatorView in the page
 * layout that switches between content, empty and error states; it is looked up lazily through
 * findLoadingView and stays absent on pages that supply none. The other is a LoadingDialog that is
 * created on first use and dropped when hidden. Messages go out as short toasts, and dismissView
 * closes the dialog.
 */
package com.solvilix.biz.common.mvp3;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import ui.LoadingDialog;

import com.solvilix.tools.mvp.view.BaseMvpView;

import mvp.BaseView;

import privacy.mvp.PrivacyView;

import indicator.FailureListener;

import indicator.IndicatorView;

public abstract class SBMvpView<E extends BaseView> extends BaseMvpView<E> implements PrivacyView<E> {

    /**
     * 加载中view,会有空页，错误页和内容页切换
     */
    private IndicatorView loadingView;
    /**
     * 加载中dialog,会有透明遮罩
     */
    private LoadingDialog loadingDialog;

    public SBMvpView(Activity activity) {
        super(activity);
    }

    /**
     * The page this view is drawn on, as the context to start screens from.
     */
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress(boolean addDimming) {
        showLoadingDialog(null, addDimming);
    }

    /**
     * 子类需要替换这个布局id来指定mvp加载界面的组件
     *
     * @return IndicatorView 的id
     */
    @Deprecated
    protected int getLoadingViewId() {
        return -1;
    }

    /**
     * 初始化加载中view
     *
     * @return true找到指定的布局文件，false没找到.
     */
    private boolean attachLoadingView() {
        // The lookup result is cached; a page that finds the view starts it in its content state.
        this.loadingView = findLoadingView();
        if (this.loadingView == null) {
            return false;
        }
        this.loadingView.showContent();
        return true;
    }

    /**
     * 寻找展示loadVew的控件, 默认为空.
     * 需要处理loadingView的页面，子类需要重写此方法
     */
    protected IndicatorView findLoadingView() {
        int id = getLoadingViewId();
        // -1 is the marker for no layout id, so by default no IndicatorView is found and every
        // state switch below does nothing.
        return id == -1 ? null : (IndicatorView) getActivity().findViewById(id);
    }

    /**
     * 显示加载中界面
     */
    public void showLoading(String msg) {
        // One dialog is reused across calls until hideProgress drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(msg);
    }

    /**
     * 显示加载中界面
     */
    public void showLoadingDialog(String msg, boolean addDimming) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showWithDimming(msg, addDimming);
    }

    /**
     * 设置失败界面的处理监听
     *
     * @param failureListener 失败时回调
     */
    @Override
    public void showUserInfo(final FailureListener failureListener) {
        // While no view has been found, each call retries the lookup, so a view added to the
        // layout later is still picked up.
        if (this.loadingView == null && !attachLoadingView()) {
            return;
        }
        // The caller's listener is wrapped and only invoked when the indicator reports a failure
        // to handle.
        this.loadingView.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                failureListener.onHandleFailure();
            }
        });
    }

    /**
     * 隐藏加载中界面
     */
    @Override
    public void hideProgress() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            // Cleared so the next showLoading or showProgress builds a new dialog.
            this.loadingDialog = null;
        }
    }

    /**
     * 无数据显示空界面
     */
    @Override
    public void showEmpty() {
        if (this.loadingView == null && !attachLoadingView()) {
            return;
        }
        this.loadingView.showEmpty();
    }

    /**
     * 弹出提示文本框
     *
     * @param msg 提示文本
     */
    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示内容
     */
    @Override
    public void showContent() {
        if (this.loadingView == null && !attachLoadingView()) {
            return;
        }
        this.loadingView.showContent();
    }

    /**
     * 显示失败界面
     */
    @Override
    public void showError() {
        if (this.loadingView == null && !attachLoadingView()) {
            return;
        }
        this.loadingView.showError();
    }

    @Override
    public void dismissView() {
        // This hides the loading dialog.
        hideProgress();
    }
}
