/*
 * Base for native modules built from a ModuleContext, whose context must be a
 * ReactApplicationContext. Subclasses override onDestroy for cleanup, which runs before the
 * superclass teardown.
 */
package com.solvilix.lib.rn.core;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public abstract class BaseModule extends ReactContextBaseJavaModule {

  protected BaseModule(@NonNull ModuleContext context) {
    super((ReactApplicationContext) context.getContext());
  }

  @Override public void onCatalystInstanceDestroy() {
    onDestroy();
    super.onCatalystInstanceDestroy();
  }

  protected void onDestroy() {

  }
}
