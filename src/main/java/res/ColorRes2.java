/*
 * Aliases the module's colour resource ids under their resource names, for code that refers to
 * them through this class.
 */
package res;

import com.solvilix.listen.R;

/**
 * Colour ids of the base module.
 */
public final class ColorRes2 {

    public static final int color_base_line1 = R.color.color_base_line1;
    public static final int color_298_green_186_green = R.color.color_298_green_186_green;
    public static final int color_base_text1 = R.color.color_base_text1;
    public static final int color_base_text3 = R.color.color_base_text3;
    public static final int color_7ca_green = R.color.color_7ca_green;
    public static final int color_dda_yellow_444_gray = R.color.color_dda_yellow_444_gray;

    /**
     * Holds only constants and is not instantiated.
     */
    private ColorRes2() {
    }
}
