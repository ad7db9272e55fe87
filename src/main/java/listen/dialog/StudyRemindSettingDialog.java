/*
 * Shows a bottom-anchored, full-width dialog with a number picker, a close button and a confirm
 * button. Confirm dismisses the dialog, reads the picker's current content and opens a web page
 * through UrlRouter, with that content passed as the t query parameter.
 */
package listen.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.misc.cview.BaseBottomDialog;
import com.solvilix.listen.misc.cview.NumberPickerView;

public class StudyRemindSettingDialog extends BaseBottomDialog implements View.OnClickListener {
    private ImageView closeButton;
    private NumberPickerView pickerView;
    private TextView confirmButton;

    @Override
    protected int getWindowAnimations() {
        return com.arialyy.aria.R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_study_remind_setting;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void bindViews(@NonNull View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        pickerView = contentView.findViewById(R.id.picker);
        // The starting selection is a fixed raw index, set each time the views are bound.
        pickerView.setPickedIndexRelativeToRaw(42);

        confirmButton = contentView.findViewById(R.id.tv_set);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == closeButton) {
            dismissAllowingStateLoss();
        }
        else if (view == confirmButton) {
            // The dialog is dismissed before routing; the picker is still read afterwards through
            // its stored field.
            dismissAllowingStateLoss();
            String content = pickerView.getContentByCurrValue();
            String codename = "wechat_listenspeak";
            // The picked text is appended unchanged as the t value, after the fixed codename
            // parameter.
            String url = "https://web.example/reading/app/wechat-ding?codename="
                    + codename + "&t=" + content;
            UrlRouter.openUrl(getContext(), url);
        }
        // Recorded for every click, including the close button and views that match neither
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
