/*
 * Wraps a platform progress dialog so show and dismiss can be called freely: show opens it only
 * when it is not open, and dismiss closes it only when it is.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;

/**
 * 不可取消的进度对话框 (与 BizActivity 的进度对话框相同): 可带一行文字, 已显示时只换文字
 */
public class ProgressDialog {

    private final android.app.ProgressDialog dialog;

    public ProgressDialog(Context context) {
        dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
