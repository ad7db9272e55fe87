/* Stand-in for React Native's ViewManager: the type the app's packages name; no views are managed
   here, as there is no React Native engine. */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
