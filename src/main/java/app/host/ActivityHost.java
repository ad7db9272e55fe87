/*
 * Adapts one Activity, fixed at construction, to the host interface inherited through
 * ListenerRegistry; intents are read straight from that activity.
 */
package app.host;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.finder.ActivityViewFinder;
import view.finder.ViewFinder;

public final class ActivityHost extends ListenerRegistry {

    private final Activity activity;

    public ActivityHost(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public ViewFinder getViewFinder() {
        // A new finder is built on every call; none is cached.
        return new ActivityViewFinder(activity);
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }
}
