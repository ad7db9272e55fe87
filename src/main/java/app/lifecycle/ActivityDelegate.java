/*
 * Contract for a Renderable that exposes an Activity and accepts a LifecycleCallback; each
 * callback method receives that Activity for one lifecycle stage, and the created stage also gets
 * an Intent and a saved-instance Bundle, either of which may be null.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.runtime.ui.Renderable;

public interface ActivityDelegate extends Renderable {

    void setCallback(@NonNull LifecycleCallback callback);

    Activity getActivity();

    interface LifecycleCallback {

        void onActivityCreate(Activity activity);

        void onActivityCreated(
                Activity activity, @Nullable Intent intent, @Nullable Bundle savedInstanceState);

        void onActivityResumed(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

}
