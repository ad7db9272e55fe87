package res;

import com.solvilix.listen.R;

/**
 * Style ids of the payment module.
 */
public final class StyleRes2 {

    public static final int SolvilixBiz_BottomDialogStyle = R.style.SolvilixBiz_BottomDialogStyle;

    private StyleRes2() {
    }
}
