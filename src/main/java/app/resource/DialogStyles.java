package app.resource;

import com.solvilix.listen.R;

/**
 * The dialog themes the app's dialogs are built with.
 */
public final class DialogStyles {

    /** A dialog without a title bar. */
    public static final int SolvilixBase_Dialog_NoTitle = R.style.SolvilixBase_Dialog_NoTitle;

    private DialogStyles() {
    }
}
