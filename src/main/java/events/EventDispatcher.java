package events;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    /**
     * Filled through addListener; listeners stay for the life of the process.
     */
    private static final List<EventListener> listeners = new ArrayList<>();

    public static void dispatch(Context context, String event) {
        // Listeners are called in list order on the caller's thread; an exception stops delivery
        // to the rest.
        for (EventListener listener : listeners) {
            listener.onEvent(context, event);
        }
    }

    public static void addListener(EventListener listener) {
        listeners.add(listener);
    }
}
