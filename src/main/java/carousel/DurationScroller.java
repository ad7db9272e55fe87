/*
 * Scales the duration passed to the five-argument startScroll by a settable factor before the base
 * Scroller animates; the default of 1.0 leaves it unchanged.
 */
package carousel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double scaleFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates, so a factor of 2.0 on 250 ms gives 500 ms, and 0.5 on 3 ms gives 1
        // ms.
        super.startScroll(startX, startY, dx, dy, (int)(scaleFactor * duration));
    }
}
