/*
 * Keeps one process-wide list of open dialogs. ThemedDialog adds itself to the list when shown and
 * removes itself when dismissed.
 */
package app.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    private static DialogManager instance;
    private final List<Dialog> dialogs = new ArrayList<>();

    public static synchronized DialogManager getInstance() {
        if(instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    /**
     * Returns the live list, not a copy. A dialog shown twice is listed twice, and one dismiss
     * removes only one of those entries.
     */
    public List<Dialog> getDialogs() {
        return dialogs;
    }

    public void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }
}
