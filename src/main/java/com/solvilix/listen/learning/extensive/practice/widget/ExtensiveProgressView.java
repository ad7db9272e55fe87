/*
 * Shows a completed-of-max progress label and bar, and turns taps on the label or on the
 * report-error view into listener calls. Views are looked up under the given root, while string
 * resources come through the host helper.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.misc.cview.ActivityHelper;
import com.solvilix.listen.widget.ExtensiveProgressBar;

public class ExtensiveProgressView extends ActivityHelper implements View.OnClickListener {

    private final TextView progressText;
    private final View reportErrorView;
    private final ExtensiveProgressBar progressBar;
    private final ProgressActionListener listener;

    public interface ProgressActionListener {
        void onProgressClicked();

        void onReportError();
    }

    public ExtensiveProgressView(BizActivity host, View root, ProgressActionListener listener) {
        super(host);
        this.listener = listener;
        progressText = (TextView) root.findViewById(R.id.progress);
        reportErrorView = root.findViewById(R.id.report_error);
        progressText.setOnClickListener(this);
        reportErrorView.setOnClickListener(this);
        progressBar = (ExtensiveProgressBar) root.findViewById(R.id.progress_bar);
    }

    public void updateProgress(int completed, int max) {
        // completed and max are passed as the two format arguments of the progress string.
        progressText.setText(getResources().getString(R.string.common_progress_style_1, completed, max));
        // Example: 3 of 12 gives 3 / 12 = 0.25. With max 0 it sends 0 rather than dividing, which
        // would give NaN or infinity. A completed value above max is passed on unclamped.
        progressBar.setProgress(max == 0 ? 0 : ((float) completed) / max);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only these two views register this listener.
        if (v == progressText) {
            listener.onProgressClicked();
        } else if (v == reportErrorView) {
            listener.onReportError();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
