/*
 * Wraps a drag handle image, a logo and a background, each looked up by id in the given view. Taps
 * on the handle go to an optional listener and are always logged for click analytics. The handle
 * can also be flipped with an animation, and the logo can be hidden.
 */
package app.wordpanel;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

public class DragHandleView {

    private DragListener listener;
    private final ImageView dragImage;
    private final ImageView logoImage;
    private final View dragBackground;

    public DragHandleView(View view) {
        dragImage = view.findViewById(R.id.iv_drag);
        logoImage = view.findViewById(R.id.iv_logo);
        dragBackground = view.findViewById(R.id.bg_drag);
        dragImage.setOnClickListener(this::onDragClick);
    }

    @SensorsDataInstrumented
    private void onDragClick(View view) {
        // Without a listener the tap is still tracked.
        if (listener != null) {
            listener.onDrag();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The event argument is not read. The logo's drawable is released and the view is removed from
     * layout.
     */
    public void hideLogo(DragHandleEvent event) {
        logoImage.setImageDrawable(null);
        logoImage.setVisibility(View.GONE);
    }

    /**
     * Animates rotation about the X axis over 400 ms: true turns the image to 180 degrees (upside
     * down), and false turns it back to 0.
     */
    public void setRotated(boolean to) {
        dragImage.animate()
                .rotationX(to ? 180 : 0)
                .setDuration(400)
                .start();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    public static class DragHandleEvent {
    }

    public interface DragListener {

        void onDrag();
    }
}
