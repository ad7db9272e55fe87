/*
 * Builds a square platform magnifier for API 29 and later, sized from a dimension resource, and
 * forwards show and dismiss to it.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
public class BuilderMagnifier implements Magnifier2 {

    private final Magnifier magnifier;

    public BuilderMagnifier(@NonNull View view) {
        // The vertical offset is about two thirds of the size, upward: a 120 px size gives -79 px,
        // since the cast truncates -79.2 toward zero.
        int dimensionSize = (int) view.getResources().getDimension(res.Dimens.com_solvilix_lib_texas_default_magnifier_size);
        // place the magnifier above the source point
        this.magnifier = MagnifierBuilderCreator.createBuilder(view)
                .setSize(dimensionSize, dimensionSize)
                .setDefaultSourceToMagnifierOffset(0, (int) (-0.66F * dimensionSize))
                .setCornerRadius(dimensionSize)
                .build();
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
