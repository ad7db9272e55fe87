/*
 * Stand-in for the Flutter engine's Java side (the Flutter engine is a whole host and no
 * registry serves its embedding jar): the plugin API. No engine runs here: nothing hands a plugin
 * its binding but the app's own code or a test.
 */
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {

    interface FlutterAssets {
        /** The path, among the APK's assets, of a file the Flutter project bundles. */
        String getAssetFilePathBySubpath(String assetSubpath);
    }

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
