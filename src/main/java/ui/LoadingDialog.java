/*
 * Loading spinner dialog with an optional message and optional background dimming. The message is
 * applied before showing, and show is skipped while already visible, so repeat calls only update
 * the text. showWithDimming saves the window's original dim amount the first time dimming is
 * turned off, so a later call can restore it.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.listen.R;

import org.apache.commons.lang.StringUtils;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    /**
     * Negative means the original dim amount has not been captured yet.
     */
    private float savedDimAmount = -1;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.BizCommonSolvilixBase_ProgressDialog);
        this.context = context;
        setContentView(R.layout.biz_common_solvilix_progress_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        messageView = (TextView) findViewById(R.id.msg);
    }

    private void applyMessage(String message) {
        // Null or empty input keeps the text already shown.
        if (message == null || message.length() <= 0)
            return;
        // The cast requires the message view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.margin5);
        messageView.setText(message);
    }

    /**
     * 请使用 {@link #dismiss()}
     */
    public void dismissDialog() {
        dismiss();
    }

    public void showLoading() {
        showMessage(null);
    }

    public void showMessage(String message) {
        if (StringUtils.isNotBlank(message))
            applyMessage(message);
        if (!isShowing()) {
            setCanceledOnTouchOutside(false);
            // Back press can close it, touches outside cannot.
            setCancelable(true);
            show();
        }
    }

    /**
     * 显示带有暗化效果的 Loading
     *
     * @param message 显示的消息
     * @param dimming 背景是否暗化
     */
    public void showWithDimming(String message, boolean dimming) {
        if (!dimming) {
            if (savedDimAmount < 0)
                savedDimAmount = getWindow().getAttributes().dimAmount;
            getWindow().setDimAmount(0f);
        } else if (savedDimAmount > 0) {
            getWindow().setDimAmount(savedDimAmount);
        }
        showMessage(message);
    }
}
