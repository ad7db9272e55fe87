package res;

import com.solvilix.listen.R;

/**
 * Dimension ids of the base module.
 */
public final class DimenRes2 {

    public static final int height1 = R.dimen.height1;

    private DimenRes2() {
    }
}
