/*
 * Passes a purchase type to every added listener, in the order the listeners were added, through
 * one static list shared by all callers.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDispatcher {

    /**
     * Nothing here removes entries, and a listener added twice is called twice.
     */
    private static final List<PurchaseListener> listeners = new ArrayList<>();

    @RestrictTo({})
    public static void dispatch(Context context, String type) {
        for (PurchaseListener listener : listeners) {
            listener.onEvent(context, type);
        }
    }

    public static void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

}
