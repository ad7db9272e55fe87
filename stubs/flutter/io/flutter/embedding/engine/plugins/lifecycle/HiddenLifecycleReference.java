/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): the wrapper in which the engine hands a
 * plugin its host's lifecycle.
 */
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

public class HiddenLifecycleReference {
    private final Lifecycle lifecycle;

    public HiddenLifecycleReference(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
