package com.solvilix.listen.common

/**
 * Interface for objects that can refresh their content.
 */
public interface PageVisibilityListener {
    /**
     * Called to reload what this object displays.
     */
    public fun refreshContent()
}
