/*
 * Looks up a word in a WordDialog created on first use and reused afterwards, forwarding the
 * dialog's attach and dismiss events to an optional listener.
 */
package com.solvilix.biz.base.ws;

import android.app.Activity;

import com.solvilix.biz.ws.window.WindowAttribute;
import com.solvilix.listen.misc.ws.dialog.WordDialog;

import presenter.ActivityPresenter;

/**
 * 点词查词: 选中的词在查词面板里查; 面板出现时 (查词就绪) 和关闭时告诉调用方
 */
public class SelectionHelper {

    private final Activity mActivity;
    private WordDialog mDialog;
    /**
     * Read when each event fires, so setListener may come before or after lookUp; while it is
     * null, events are dropped.
     */
    private OnLookupReadyListener mListener;

    /**
     * @param style 查词面板的样式, 0 为默认
     */
    public SelectionHelper(Activity activity, int style) {
        mActivity = activity;
    }

    public void setListener(OnLookupReadyListener listener) {
        mListener = listener;
    }

    /**
     * The visibility listener is attached only when the dialog is created, so it is registered
     * once.
     */
    public void lookUp(String word) {
        if (mDialog == null) {
            mDialog = new WordDialog(mActivity);
            mDialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
                @Override
                public void onAttached(ActivityPresenter<?> presenter, WindowAttribute attribute) {
                    if (mListener != null) {
                        mListener.onReady();
                    }
                }

                @Override
                public void onDismissed(ActivityPresenter<?> presenter) {
                    if (mListener != null) {
                        mListener.onDismiss();
                    }
                }
            });
        }
        mDialog.showWord(word);
    }

    /**
     * Both methods have empty defaults, so callers implement only the one they need.
     */
    public interface OnLookupReadyListener {

        default void onReady() {
        }

        default void onDismiss() {
        }
    }
}
