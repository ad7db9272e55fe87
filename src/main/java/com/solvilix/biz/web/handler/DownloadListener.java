/*
 * Turns a download request from the web view into a confirmation dialog on the host activity.
 * Confirming hands the URL to whatever app handles ACTION_VIEW for it. If starting that activity
 * throws, the URL is copied to the clipboard and a long toast says so; when no clipboard service
 * is returned, the toast shows the URL itself instead. The listener claims no native-call URLs and
 * acts only through onReceiveDownloadTask.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.solvilix.biz.web.host.WebViewHost;

public class DownloadListener extends WebViewListenerAdapter {

    /**
     * Captured at construction; the dialog, the view intent, the clipboard and the toasts all use
     * this activity.
     */
    private Activity mActivity;

    protected DownloadListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();
    }

    @Override
    public void onReceiveDownloadTask(final String url) {
        showFileDownloadDialog(url);
    }

    private void showFileDownloadDialog(final String url) {
        // The title asks whether to download the file, and the buttons read Download and Cancel.
        new AlertDialog.Builder(mActivity)
                .setTitle("是否下载该文件")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception here, such as ActivityNotFoundException when no installed
                        // app can view the URL, falls back to copying the link.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            if (copyLink(url)) {
                                showToast(mActivity, "抱歉，无法执行下载。下载地址已复制到剪贴板。");
                            } else {
                                showToast(mActivity, "抱歉，无法执行下载。下载地址：" + url);
                            }
                        }
                        // Runs after either outcome, so the click is recorded even when the
                        // download could not start.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel, rather than dismiss, would also fire a cancel listener, but none
                        // is set on this dialog.
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Returns false only when getSystemService yields no clipboard manager; the label "text" is
     * just the clip's description.
     */
    private boolean copyLink(String link) {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("text", link);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    private void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean checkNativeCall(String url) {
        // Returning false means no URL counts as this listener's native call.
        return false;
    }

}
