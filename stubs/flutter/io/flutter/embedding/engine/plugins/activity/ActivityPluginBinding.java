/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): a plugin's link to its host activity.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {

    Activity getActivity();

    /** The engine hands out a HiddenLifecycleReference here. */
    Object getLifecycle();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    void addOnSaveStateListener(OnSaveInstanceStateListener listener);

    default void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
    }

    default void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
    }

    default void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
    }

    default void removeOnSaveStateListener(OnSaveInstanceStateListener listener) {
    }

    interface OnSaveInstanceStateListener {
        void onSaveInstanceState(Bundle bundle);

        void onRestoreInstanceState(Bundle bundle);
    }
}
