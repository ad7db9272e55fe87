package com.solvilix.ui.cview.indicator;

import indicator.FailureListener;

/**
 * 加载失败后点击重试 (IndicatorWrapper.setOnHandleFailureListener)
 */
public interface OnHandleFailureListener extends FailureListener {
}
