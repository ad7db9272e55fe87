/*
 * Bottom dialog that warns about using cellular data and waits for an explicit confirm or cancel.
 * Both buttons follow the same order: if the checkbox is ticked they record in ReviewPrefs that
 * the tip was shown, then report the choice to the listener if one is set, then dismiss.
 */
package listen.practice.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.misc.cview.BaseBottomDialog;

import listen.settings.ReviewPrefs;

public class CellularDataDialog extends BaseBottomDialog {

    /**
     * Optional; when null the dialog still records the checkbox and dismisses, but nobody learns
     * which button was tapped.
     */
    private ConfirmListener cellularConfirm;

    public void setConfirmListener(ConfirmListener confirmListener) {
        cellularConfirm = confirmListener;
    }

    @Override
    protected void bindViews(@NonNull View v) {
        // Final so both click handlers can read its checked state at tap time rather than at bind
        // time.
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tip is marked shown on cancel as well as on confirm, so ticking the box has
                // the same effect whichever way the user answers.
                if (checkBox.isChecked()) {
                    ReviewPrefs.markCellularDataTipShown(getContext());
                }
                if (cellularConfirm != null) {
                    cellularConfirm.onCancel();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    ReviewPrefs.markCellularDataTipShown(getContext());
                }
                if (cellularConfirm != null) {
                    cellularConfirm.onConfirm();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Not dismissed by a tap outside, so the user must pick one of the two buttons.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return com.solvilix.listen.R.layout.layout_cellular_data_using_remind;
    }

    /**
     * Receives exactly one of the two callbacks per tap, just before the dialog dismisses.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
