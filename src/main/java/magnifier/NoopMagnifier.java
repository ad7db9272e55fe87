package magnifier;

import android.view.View;

/**
 * No-op Magnifier for Android versions before P
 */
public class NoopMagnifier implements Magnifier2 {

    /**
     * The view is ignored, so older devices still get a non-null Magnifier2.
     */
    public NoopMagnifier(View view) {

    }

    @Override
    public void show(float x, float y) {
        // useless
    }

    @Override
    public void dismiss() {
        // useless
    }
}
