/*
 * Top bar that shows sentence progress both as text and as two weighted spaces. Taps on close, the
 * progress text and report-error are forwarded to a ProgressListener. setProgress updates the
 * label and both weights together.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.ActivityHelper;

public class SentenceProgressPanel extends ActivityHelper implements View.OnClickListener {

    //关闭
    private final ImageView closeIcon;
    //进度文本
    private final TextView progressText;
    //左右两边的空白，用于展示进度条
    private final View spaceLeft;
    private final View spaceRight;
    private final View reportError;
    private final ProgressListener listener;

    public SentenceProgressPanel(BizActivity activity, ProgressListener listener) {
        super(activity);
        this.listener = listener;
        closeIcon = findView(R.id.close);
        progressText = findView(R.id.progress);
        reportError = findView(R.id.report_error);
        progressText.setOnClickListener(this);
        reportError.setOnClickListener(this);
        spaceLeft = findView(R.id.space_left);
        spaceRight = findView(R.id.space_right);
        closeIcon.setOnClickListener(this);

    }

    /**
     * The weights split the row in proportion: completed 3 of total 10 gives weight 3 to the left
     * space and 7 to the right, so the left covers 30%. Both spaces must sit in a LinearLayout, or
     * the casts throw. When completed equals total, the right weight is 0.
     */
    public void setProgress(int completed, int total) {
        progressText.setText(getResources().getString(R.string.common_progress_style_1, completed, total));
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) spaceLeft.getLayoutParams();
        leftParams.weight = completed;
        spaceLeft.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) spaceRight.getLayoutParams();
        rightParams.weight = total - completed;
        spaceRight.setLayoutParams(rightParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == closeIcon) {
            listener.onClose();
        } else if (v == progressText) {
            listener.onProgressClick();
        } else if (v == reportError) {
            listener.onReport();
        }
        // Runs for every click, including on views this panel does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public interface ProgressListener {
        void onClose();
        void onProgressClick();
        void onReport();
    }

}
