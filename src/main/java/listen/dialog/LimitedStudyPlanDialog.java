/*
 * Shows a bottom-anchored, full-width dialog with a study plan's name, a close button and a join
 * button. The overrides give the base bottom dialog its animation, layout, gravity and width, and
 * bindViews looks up the views and wires their clicks to this dialog. Close dismisses the dialog.
 * Join does not dismiss it; it passes the dialog to the listener, which can dismiss it when it is
 * done.
 */
package listen.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.misc.cview.BaseBottomDialog;

public class LimitedStudyPlanDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Read in bindViews for the title, so a null plan there throws a NullPointerException.
     */
    private final ListenV3Api.LimitedStudyPlan plan;
    /**
     * May be null; a join click then only records the click.
     */
    private final OnJoinListener listener;
    private ImageView closeButton;
    private TextView titleView;
    private View joinButton;

    public LimitedStudyPlanDialog(ListenV3Api.LimitedStudyPlan plan,
                                  OnJoinListener listener) {
        this.plan = plan;
        this.listener = listener;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_Design_BottomSheetDialog;
    }

    @Override
    protected int getLayoutId() {
        return com.solvilix.listen.R.layout.dialog_limited_study_plan;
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
        // The close and title ids come from the library's R class and the join id from the app's R
        // class, so each must exist in its own layout namespace.
        closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        titleView = contentView.findViewById(R.id.title);
        titleView.setText(plan.name);

        joinButton = contentView.findViewById(com.solvilix.listen.R.id.join);
        joinButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are matched by view identity against the stored fields, so any other view falls
        // through to tracking only.
        if (view == closeButton) {
            dismissAllowingStateLoss();
        } else if (view == joinButton) {
            if (listener != null) {
                listener.onJoin(this);
            }
        }
        // Runs after either branch, so every click is recorded, including ones that match neither
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnJoinListener {
        void onJoin(LimitedStudyPlanDialog dialog);
    }
}
