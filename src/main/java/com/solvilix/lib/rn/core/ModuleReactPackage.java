/*
 * React package that builds one native module per listed class and no view managers. For each
 * class it reflectively calls the constructor that takes a ModuleContext, made accessible so it
 * need not be public. All modules share one ModuleContext that wraps the React context.
 */
package com.solvilix.lib.rn.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solvilix.lib.log.AppLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ModuleReactPackage implements ReactPackage {

  private List<Class<? extends BaseModule>> moduleClasses;

  public ModuleReactPackage(List<Class<? extends BaseModule>> moduleClasses) {
    this.moduleClasses = moduleClasses;
  }

  @Override public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> moduleList = new ArrayList<>();
    ModuleContext ctx = new ModuleContext(reactContext);
    // A null or empty class list yields an empty module list.
    if (moduleClasses != null && !moduleClasses.isEmpty()) {
      for (int i = 0; i < moduleClasses.size(); i++) {
        NativeModule module = createNativeModule(moduleClasses.get(i), ctx);
        if (module != null) {
          moduleList.add(module);
        }
      }
    }

    return moduleList;
  }

  public NativeModule createNativeModule(Class<?> clazz, ModuleContext ctx) {
    Constructor<?> constructor;
    try {
      constructor = clazz.getDeclaredConstructor(ModuleContext.class);
      constructor.setAccessible(true);
      return (NativeModule) constructor.newInstance(ctx);
    } catch (Throwable e) {
      AppLogger.warnError("ModuleReactPackage",
          String.format("create NativeModule %s failed", clazz.getCanonicalName()), e);
      // Logged, then rethrown wrapped, so one class that lacks this constructor or is not a
      // NativeModule aborts the whole package.
      throw new RuntimeException(e);
    }
  }
}
