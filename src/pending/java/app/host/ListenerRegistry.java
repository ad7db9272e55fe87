package app.host;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import page.PageHost;

/**
 * Keeps listeners in registration order and allows duplicates; removal drops only the first
 * matching entry.
 */
public abstract class ListenerRegistry implements PageHost {

    private final List<PageHost.ActivityCallbacks> listeners = new ArrayList<>();

    @Override
    public void addListener(@NonNull PageHost.ActivityCallbacks listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull PageHost.ActivityCallbacks listener) {
        listeners.remove(listener);
    }

    @RestrictTo
    public List<PageHost.ActivityCallbacks> getListeners() {
        // Returns the live list, not a copy, so changes made by callers affect registration
        // directly.
        return listeners;
    }

    @RestrictTo
    public void clearListeners() {
        listeners.clear();
    }

}
