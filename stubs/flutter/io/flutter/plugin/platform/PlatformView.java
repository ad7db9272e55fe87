/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): a native view that a Flutter page embeds.
 * The engine that would place it among the Flutter widgets is not rebuilt.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();

    default void onFlutterViewAttached(View flutterView) {
    }

    default void onFlutterViewDetached() {
    }

    default void onInputConnectionLocked() {
    }

    default void onInputConnectionUnlocked() {
    }
}
