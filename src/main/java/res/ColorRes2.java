package res;

import com.solvilix.listen.R;

/**
 * Colour ids of the base module.
 */
public final class ColorRes2 {

    public static final int color_base_line1 = R.color.color_base_line1;

    private ColorRes2() {
    }
}
