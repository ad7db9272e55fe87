/*
 * Collects a title, message, positive button text and click callback through setters, then show
 * builds and displays an androidx AlertDialog from whatever was set. The setters can be called in
 * any order before show, and a value never set goes to the dialog builder as null. The button
 * dismisses the dialog and then calls the optional ClickListener.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 带标题, 内容和一个确定按钮的对话框
 */
public class AlertDialogBuilder {

    private final Activity mActivity;
    private String mTitle;
    private String mMessage;
    private String mPositiveButtonText;
    private ClickListener mPositiveClickListener;

    public AlertDialogBuilder(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setPositiveButtonText(String text) {
        mPositiveButtonText = text;
    }

    public void setPositiveClickListener(ClickListener listener) {
        mPositiveClickListener = listener;
    }

    /**
     * Each call builds a new dialog, so calling show twice stacks two dialogs.
     */
    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mPositiveClickListener != null) {
                            mPositiveClickListener.onClick();
                        }
                    }
                })
                .show();
    }

    public interface ClickListener {
        void onClick();
    }
}
