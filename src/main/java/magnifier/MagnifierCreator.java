/*
 * Creates a platform Magnifier for a view with default settings.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierCreator {
    public static Magnifier createMagnifier(View view) {
        return new Magnifier(view);
    }
}
