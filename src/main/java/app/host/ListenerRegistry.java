/*
 * Keeps the activity-callback listeners for a WebViewHost in a plain list and leaves the rest of
 * the interface to subclasses.
 */
package app.host;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import com.solvilix.biz.web.host.WebViewHost;

public abstract class ListenerRegistry implements WebViewHost {

    /**
     * Not synchronized, and duplicates are kept: adding one listener twice stores it twice, and
     * remove drops only the first match.
     */
    private final List<WebViewHost.ActivityCallbacks> listeners = new ArrayList<>();

    @Override
    public void addActivityCallbacks(@NonNull WebViewHost.ActivityCallbacks listener) {
        listeners.add(listener);
    }

    @Override
    public void removeActivityCallbacks(@NonNull WebViewHost.ActivityCallbacks listener) {
        listeners.remove(listener);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public List<WebViewHost.ActivityCallbacks> getListeners() {
        // Returns the live list, so a caller that changes it changes the registry.
        return listeners;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void clearListeners() {
        listeners.clear();
    }

}
