/* Stand-in for React Native's WritableMap: a map the native side builds for JS. */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
}
