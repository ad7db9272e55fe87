/*
 * Adapts the API 28 platform Magnifier, created with its default settings, to the Magnifier2
 * interface, forwarding show and dismiss unchanged.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(28)
public class LegacyMagnifier implements Magnifier2 {
    private final Magnifier magnifier;

    public LegacyMagnifier(@NonNull View view) {
        this.magnifier = MagnifierCreator.createMagnifier(view);
    }

    @Override
    public void show(float x, float y) {
        this.magnifier.show(x, y);
    }

    @Override
    public void dismiss() {
        this.magnifier.dismiss();
    }
}
