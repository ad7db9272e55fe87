package com.solvilix.ui.cview.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvilix.R;

/**
 * Progress and failure over a view already laid out: wrap puts the view in a frame, in its place in
 * its parent, with the loading and error views above it. A tap on the failure view goes to the
 * retry listener.
 */
public class IndicatorWrapper {

    private final View contentView;
    private final View progressView;
    private final View failureView;
    private OnRetryListener listener;

    private IndicatorWrapper(View contentView, View progressView, View failureView) {
        this.contentView = contentView;
        this.progressView = progressView;
        this.failureView = failureView;
        failureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        progressView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
    }

    public static IndicatorWrapper wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View progress = inflater.inflate(R.layout.biz_layout_indicator_state_loading, frame, false);
        View failure = inflater.inflate(R.layout.biz_layout_indicator_state_error, frame, false);
        frame.addView(progress);
        frame.addView(failure);
        return new IndicatorWrapper(view, progress, failure);
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public void showProgress() {
        failureView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The failure view takes the content's place until the next showProgress.
     */
    public void showFailure() {
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        failureView.setVisibility(View.VISIBLE);
    }
}
