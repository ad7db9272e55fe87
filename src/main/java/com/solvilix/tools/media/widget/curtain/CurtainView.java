/*
 * Overlay view that starts hidden and follows the player's buffering state. Buffering shows the
 * loading state, the end of buffering hides the view, and onError shows the failure state. show()
 * reveals the content state. Tapping that state, or retrying from the failure state, hides the
 * overlay and then calls the Callback.
 */
package com.solvilix.tools.media.widget.curtain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.biz.core.databinding.ToolsMediaLayoutCurtationBinding;
import com.solvilix.community.view.IndicatorWrapper;

import fs.BufferingListener;

/**
 * 盖在视频上的幕布: 缓冲时显示加载, 出错时显示失败 (点击重试), show() 显示 "点击播放";
 * 点击时把动作交给 Callback. 作为播放器的 BufferingListener 跟随缓冲状态.
 */
public class CurtainView extends FrameLayout implements BufferingListener {

    public interface Callback {
        void onCurtainAction();
    }

    public interface CurtainCallback extends Callback {
    }

    private final IndicatorWrapper indicator;
    private Callback callback;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = ToolsMediaLayoutCurtationBinding.inflate(LayoutInflater.from(context), this, true).getRoot();
        // The failure retry and a tap on the content state both lead to performAction, so the
        // callback cannot tell them apart.
        indicator.setOnHandleFailureListener(this::performAction);
        indicator.getStateView(IndicatorWrapper.STATE_CONTENT).setOnClickListener(v -> performAction());
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
        indicator.showContent();
    }

    @Override
    public void onBuffering(boolean buffering) {
        if (buffering) {
            setVisibility(VISIBLE);
            indicator.showLoading();
        } else {
            // Hiding here also removes a failure or content state still on screen, since
            // visibility is dropped whatever state is shown.
            setVisibility(GONE);
        }
    }

    @Override
    public void onError() {
        setVisibility(VISIBLE);
        indicator.showFailure();
    }

    private void performAction() {
        setVisibility(GONE);
        if (callback != null) {
            callback.onCurtainAction();
        }
    }
}
