/*
 * Creates a platform Magnifier.Builder for a view, used for configured magnifiers.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierBuilderCreator {
    public static Magnifier.Builder createBuilder(View view) {
        return new Magnifier.Builder(view);
    }
}
