/* Stand-in for React Native's NativeModule: the members the app's modules implement. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void onCatalystInstanceDestroy();
}
