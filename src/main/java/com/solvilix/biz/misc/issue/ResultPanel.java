/*
 * Wraps a result panel view: it shows or hides that view and forwards taps on its close button to
 * one listener, which receives the panel itself.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

import com.solvilix.R;

/**
 * 提交结果面板: 整页覆盖, 按钮 (close) 交给 listener 处理
 */
class ResultPanel {

    interface PanelListener {
        void onPanelButtonClick(ResultPanel panel);
    }

    private final View panel;
    private PanelListener listener;

    public ResultPanel(View panel) {
        this.panel = panel;
        panel.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no listener set, a tap on close does nothing, and the panel never hides
                // itself.
                if (listener != null) {
                    listener.onPanelButtonClick(ResultPanel.this);
                }
            }
        });
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE counts as not visible; only VISIBLE returns true.
     */
    public boolean isVisible() {
        return panel.getVisibility() == View.VISIBLE;
    }
}
