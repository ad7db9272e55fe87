/*
 * Describes a guide tip that shows a drawable image next to an anchor view or point. The
 * constructor fixes the context, anchor, image, gravity and padding. Margins and offsets start at
 * zero and can be changed through setters afterwards. Through the GuideTip methods, gravity is
 * reported as the anchor, padding as the fit position, and the offsets as the x and y offsets.
 */
package guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.solvilix.listen.common.guideview.GuideTip;

public class GuideImageItem implements GuideTip {

    private final Context context;
    private final View anchorView;
    private final int anchorX;
    private final int anchorY;
    private final int imageResId;
    private final int gravity;
    private final int padding;

    /**
     * Only exposed through plain getters here, not through any of the GuideTip overrides.
     */
    private int marginX;
    private int marginY;
    private int offsetX;
    private int offsetY;

    public GuideImageItem(Context context, View anchorView, int anchorX, int anchorY,
                          @DrawableRes int imageResId, int gravity, int padding) {
        this.context = context;
        this.anchorView = anchorView;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.imageResId = imageResId;
        this.gravity = gravity;
        this.padding = padding;
    }

    @Override
    public int getAnchor() {
        return gravity;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call builds a new ImageView from the stored context and sets the drawable on it.
        ImageView view = new ImageView(context);
        view.setImageResource(imageResId);
        return view;
    }

    @Override
    public int getFitPosition() {
        return padding;
    }

    @Override
    public int getXOffset() {
        return offsetX;
    }

    @Override
    public int getYOffset() {
        return offsetY;
    }

    public int getAnchorX() {
        return anchorX;
    }

    public int getMarginX() {
        return marginX;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getAnchorY() {
        return anchorY;
    }

    public int getMarginY() {
        return marginY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    public void setMarginY(int marginY) {
        this.marginY = marginY;
    }
}
