/*
 * Builds a summary panel from layout_course_summary, appends it to the activity's
 * fragment_container, and fills it from the ProgressCounts passed to showSummary. A tap on the
 * retrospect container asks the ReviewLoader listener to reload, and setVisible switches the whole
 * panel between shown and removed from layout.
 */
package app.listen.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

import app.playback.ProgressView;
import base.BasePresenter;
import listen.review.ReviewLoader;

public class CourseSummaryView extends BasePresenter<ReviewLoader> implements ProgressView {
    private View rootView;
    private RelativeLayout allDoneContainer;
    private TextView failedText;
    private TextView succeedText;
    private TextView retrospectText;

    /**
     * Inflates with attachToRoot false and then adds the view itself, so rootView is the inflated
     * panel and not the parent. The activity must contain fragment_container.
     */
    public CourseSummaryView(Activity activity) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.fragment_container);
        rootView = inflater.inflate(R.layout.layout_course_summary, parent, false);
        parent.addView(rootView);
        RelativeLayout retrospectLayout = (RelativeLayout) rootView.findViewById(R.id.container_go_to_retrospect);
        allDoneContainer = (RelativeLayout) rootView.findViewById(R.id.container_all_done);

        failedText = (TextView) rootView.findViewById(R.id.failed);
        succeedText = (TextView) rootView.findViewById(R.id.succeed);
        retrospectText = (TextView) rootView.findViewById(R.id.go_to_retrospect);

        // Only the retrospect container gets this listener, and it relies on a listener having
        // been set on this presenter before the first tap.
        View.OnClickListener listener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getListener().reload();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        retrospectLayout.setOnClickListener(listener);
    }

    @Override
    protected int getIndicatorWrapperId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    /**
     * The summary counts are shown as they are. The all-done state depends only on whether
     * nothing remains.
     */
    public void showSummary(ProgressCounts summary) {
        // completed goes into the succeed view and remaining into the failed view. For example, 7
        // completed and 2 remaining show 7 and 2, with the retrospect prompt rather than the
        // all-done text.
        succeedText.setText(String.valueOf(summary.completed));
        failedText.setText(String.valueOf(summary.remaining));

        // When nothing remains, the all-done text and container are shown. Otherwise the
        // retrospect prompt is shown and the container is removed from layout.
        if (summary.remaining == 0) {
            retrospectText.setText(getActivity().getResources()
                    .getString(R.string.text_all_done));
            allDoneContainer.setVisibility(View.VISIBLE);
        } else {
            retrospectText.setText(getActivity().getResources().getString(R.string.text_restrospect));
            allDoneContainer.setVisibility(View.GONE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panel takes no space in fragment_container.
     */
    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
