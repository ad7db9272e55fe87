package com.solvilix.listen.common.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a guide overlay: the view to highlight, the dimming, how touches are
 * handled and the tips placed around the target; createGuide builds the overlay.
 */
public class GuideBuilder {

    /**
     * Told when the overlay comes up and when it goes away.
     */
    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    boolean overlayTarget;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    final List<GuideTip> tips = new ArrayList<>();
    GuideListener listener;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Alpha of the black dimming, 0 to 255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * true dims the target too; false leaves a clear hole over it.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true closes the overlay on any touch of the dimmed area.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * true lets touches on the dimmed area reach the views under it.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(GuideTip tip) {
        tips.add(tip);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideView createGuide() {
        return new GuideView(this);
    }
}
