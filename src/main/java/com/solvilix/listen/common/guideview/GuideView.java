/*
 * Draws a dimming layer over an activity's whole decor view, leaving a clear rectangle over the
 * builder's target view, and places each tip around that rectangle. show works out the target's
 * position relative to the decor, inflates and places the tips, then attaches the layer. dismiss
 * detaches it and drops the tips, so a later show inflates them again. Touches on the layer may
 * close it, and are either consumed or passed through, as the builder's flags say.
 */
package com.solvilix.listen.common.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The guide overlay: a dimmed layer over the whole window with a clear hole over the target view,
 * and the builder's tips laid out around the target.
 */
@SuppressLint("ViewConstructor")
public class GuideView extends FrameLayout implements GuideController {

    private final GuideBuilder config;
    private final Rect target = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * The context comes from the target view, so targetView must be set on the builder before
     * createGuide, or this line throws.
     */
    GuideView(GuideBuilder config) {
        super(config.targetView.getContext());
        this.config = config;
        // A ViewGroup skips onDraw by default; clearing this flag lets the dim layer draw.
        setWillNotDraw(false);
        paint.setColor(Color.argb(config.alpha, 0, 0, 0));
        // With even-odd fill, the target rectangle inside the full-size rectangle becomes a hole
        // instead of being painted twice.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void show(Activity activity) {
        // If the layer is already attached, a second show does nothing, so tips are never added
        // twice.
        if (getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorLocation = new int[2];
        decor.getLocationInWindow(decorLocation);
        int[] location = new int[2];
        config.targetView.getLocationInWindow(location);
        // Both locations are in window coordinates, so subtracting the decor's offset gives the
        // target relative to the decor; for example, a target at (40, 300) with the decor at (0,
        // 0) gives left 40 and top 300.
        int left = location[0] - decorLocation[0];
        int top = location[1] - decorLocation[1];
        target.set(left, top, left + config.targetView.getWidth(), top + config.targetView.getHeight());

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Tips are placed before the layer is attached, and a tip whose getView returns null is
        // skipped.
        for (GuideTip tip : config.tips) {
            View view = tip.getView(inflater);
            if (view != null) {
                addView(view, tipParams(tip, view, decor));
            }
        }
        // The layer is attached last, so the target rectangle and the tips are ready before its
        // first layout and draw.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    @Override
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // removeAllViews drops the tip views; the next show inflates them again.
        parent.removeView(this);
        removeAllViews();
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private LayoutParams tipParams(GuideTip tip, View view, ViewGroup decor) {
        // AT_MOST with the decor's size lets a tip take its natural size, capped at the decor, so
        // its width and height are known for the anchor maths before any layout; this relies on
        // the decor already having a size.
        view.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.AT_MOST));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int x;
        int y;
        // ANCHOR_LEFT puts the tip's right edge on the target's left edge; for example, a target
        // left of 100 and a tip 80 wide give x 20. Unknown anchors fall through to the BOTTOM
        // case.
        switch (tip.getAnchor()) {
            case GuideTip.ANCHOR_LEFT:
                x = target.left - width;
                y = fit(tip.getFitPosition(), target.top, target.bottom, height);
                break;
            case GuideTip.ANCHOR_RIGHT:
                x = target.right;
                y = fit(tip.getFitPosition(), target.top, target.bottom, height);
                break;
            case GuideTip.ANCHOR_TOP:
                x = fit(tip.getFitPosition(), target.left, target.right, width);
                y = target.top - height;
                break;
            // OVER puts the tip's top on the target's top, so the tip lies over the target.
            case GuideTip.ANCHOR_OVER:
                x = fit(tip.getFitPosition(), target.left, target.right, width);
                y = target.top;
                break;
            case GuideTip.ANCHOR_BOTTOM:
            default:
                x = fit(tip.getFitPosition(), target.left, target.right, width);
                y = target.bottom;
                break;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The offsets are in dp and are converted to pixels; in a FrameLayout with default
        // gravity, the margins put the tip's top-left corner at this point.
        params.leftMargin = x + GuideViewUtils.toPixel(getContext(), tip.getXOffset());
        params.topMargin = y + GuideViewUtils.toPixel(getContext(), tip.getYOffset());
        return params;
    }

    /**
     * Places a span of the given size along start..end. END aligns its far edge with end, CENTER
     * centres it, and anything else aligns it with start. For example, with start 100, end 300 and
     * size 80, END gives 220 and CENTER gives 160.
     */
    private static int fit(int fitPosition, int start, int end, int size) {
        switch (fitPosition) {
            case GuideTip.FIT_END:
                return end - size;
            case GuideTip.FIT_CENTER:
                return (start + end - size) / 2;
            case GuideTip.FIT_START:
            default:
                return start;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size and the target rectangle.
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!config.overlayTarget) {
            path.addRect(target.left, target.top, target.right, target.bottom, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event closes the layer, so one gesture dismisses it once.
        if (event.getAction() == MotionEvent.ACTION_DOWN && config.autoDismiss) {
            dismiss();
        }
        // When outsideTouchable is set, this returns false, so the event is not consumed and
        // reaches the views under the layer; otherwise the layer swallows it.
        return !config.outsideTouchable;
    }
}
