package com.solvilix.listen.common

/**
 * Interface for objects which can suppress their hint.
 */
public interface Suppressible {
    /**
     * Returns true when this object's hint should not be shown.
     */
    public fun isHintSuppressed(): Boolean
}
