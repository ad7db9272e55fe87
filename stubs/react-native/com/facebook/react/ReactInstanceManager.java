/* Stand-in for React Native's ReactInstanceManager: the engine instance of a React screen. No
   engine runs here, so there is no current React context. */
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public class ReactInstanceManager {

    public ReactContext getCurrentReactContext() {
        return null;
    }
}
