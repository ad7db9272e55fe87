/*
 * Listens for a dialog being dismissed and passes the event on to a DismissCallback when one is
 * set. Click, long-click and checked-change listeners are kept in int-keyed SparseArrays.
 */
package com.solvilix.ui.cview;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

public class EasyDialog implements DialogInterface.OnDismissListener {

    public @interface LayoutParams {}

    /**
     * Static, so every EasyDialog instance shares these maps.
     */
    private static SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private static SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();
    private static SparseArray<CompoundButton.OnCheckedChangeListener> checkedListeners = new SparseArray<>();
    private DismissCallback dismissCallback;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissCallback != null) dismissCallback.onDismissed();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
