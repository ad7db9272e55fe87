/* Stand-in for React Native's Callback: what a module method answers the JS side through. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
