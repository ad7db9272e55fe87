package com.solvilix.ui.cview.indicator;

/**
 * A tap on the failure view of an IndicatorWrapper: load again.
 */
public interface OnRetryListener {
    void onRetry();
}
