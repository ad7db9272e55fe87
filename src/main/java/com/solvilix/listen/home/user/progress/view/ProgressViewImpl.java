/*
 * Builds the progress screen from one inflated layout and fills it from a single ProgressData. The
 * data becomes a line chart of accumulated sentence counts with the peak shown as a number, a
 * badge image and a coloured points line. The constructor looks up each widget once, keeps it in a
 * field, and hands showUserInfo a failure callback that asks the presenter to retry.
 * renderProgress runs the chart, badge and points renderers in turn; the badge and points
 * renderers also pass their values to the action tracker.
 */
package com.solvilix.listen.home.user.progress.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.stats.ChartModel;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserAccStats;
import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.home.thiz.cview.LineChartView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import app.progress.ProgressEventListener;

import tracking.ActionTracker;

import indicator.FailureListener;

public class ProgressViewImpl extends SBMvpView<ProgressEventListener> implements ProgressView {
    private ActionTracker tracker = new ActionTracker();
    private View rootView;
    private TextView sentenceCountView;
    private LinearLayout noProgressContainer;
    private View progressContainer;
    private LineChartView chartView;
    private final TextView pointView;
    private final ImageView badgeView;
    private RequestManager requestManager;

    public ProgressViewImpl(Activity activity) {
        super(activity);
        // Inflated with no parent, so the caller must attach the view that getView returns.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_progress, null);
        sentenceCountView = (TextView) rootView.findViewById(R.id.sentence_count);
        noProgressContainer = (LinearLayout) rootView.findViewById(R.id.container_no_progress);
        progressContainer = rootView.findViewById(R.id.container);
        chartView = (LineChartView) rootView.findViewById(R.id.line_chart);
        pointView = (TextView) rootView.findViewById(R.id.point);
        badgeView = (ImageView) rootView.findViewById(R.id.image_badge);
        tracker.attach(getActivity());
        requestManager = Glide.with(activity);
        showUserInfo(new FailureListener() {
            @Override
            public void onHandleFailure() {
                // A failure can arrive before a presenter is attached; the null check turns that
                // case into a no-op instead of a NullPointerException.
                if (getPresenter() != null) {
                    getPresenter().onRetry();
                }
            }
        });
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    private void renderChart(List<UserAccStats> list) {
        // Null or empty stats show the no-progress container and hide the chart, leaving the
        // previous sentence count and chart data untouched.
        if (list == null || list.isEmpty()) {
            noProgressContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            return;
        }
        noProgressContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        List<ChartModel.ChartData> chartDataList = new ArrayList<>();
        // Starting at 0 makes the displayed count the largest accumulated total and never
        // negative; for totals 3, 7, 5 it shows 7.
        int maxCount = 0;
        for (UserAccStats stats : list) {
            ChartModel.ChartData chartData = new ChartModel.ChartData();
            chartData.date = stats.date;
            chartData.value = stats.accumulatedAllSentences;
            chartDataList.add(chartData);
            maxCount = Math.max(maxCount, stats.accumulatedAllSentences);
        }
        sentenceCountView.setText(String.valueOf(maxCount));
        ChartModel chartModel = new ChartModel();
        chartModel.setData(chartDataList);
        chartView.setData(chartModel);
    }

    private void renderBadge(List<UserBadge.Badge> list) {
        if (list == null) {
            return;
        }
        String imageUrl = "";
        // Badges are read in list order and the scan stops at the first unawarded one, so the kept
        // URL is that of the last awarded badge before it; for awarded, awarded, unawarded,
        // awarded it is the second badge.
        for (UserBadge.Badge badge : list) {
            if (!badge.isAwarded) {
                break;
            }
            imageUrl = badge.imageUrl;
        }
        // An empty list, an unawarded first badge or a blank URL all fall back to the no-badge
        // icon; a null list returned earlier and leaves both the image and the tracker unchanged.
        if (StringUtils.isNotBlank(imageUrl)) {
            GlideHelper.with(requestManager).into(badgeView).load(imageUrl).start();
        } else {
            badgeView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_no_badge));
        }
        tracker.setBadges(list);
    }

    private void renderPoints(int points) {
        String pointText = String.valueOf(points);
        int greenColor = getActivity().getResources().getColor(R.color.color_3c9_green);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("获得 " + pointText + " 积分");
        // The prefix and suffix are three characters each, so the span covers exactly the number:
        // for 25 the text has length 8, and the span from 3 to 5 (end exclusive) colours indices 3
        // and 4.
        builder.setSpan(new ForegroundColorSpan(greenColor), 3, builder.length() - 3, 0);
        pointView.setText(builder);
        pointView.setVisibility(View.VISIBLE);
        tracker.setPoints(points);
    }

    @Override
    public void renderProgress(ProgressData data) {
        renderChart(data.accStats);
        renderBadge(data.badges);
        renderPoints(data.points);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
