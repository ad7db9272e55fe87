/*
 * Exports constants to JavaScript: the app version name, the package name and an empty
 * DEFAULT_HEADERS string. Both lookups go through the current activity and fall back to an empty
 * string when anything in them throws.
 */
package com.solvilix.base.react;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solvilix.lib.rn.core.BaseModule;
import com.solvilix.lib.rn.core.ModuleContext;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AppModule extends BaseModule {

    public AppModule(ModuleContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Built fresh on each call. The keys are the names JavaScript reads.
        Map<String, Object> constants = new HashMap<>();
        constants.put("APP_VERSION", getAppVersion());
        constants.put("BUNDLE_NAME", getBundleName());
        constants.put("DEFAULT_HEADERS", "");
        return constants;
    }

    private String getAppVersion() {
        String version = "";
        // An empty string, not null, is the fallback when the lookup throws. A null versionName
        // from a successful lookup is still passed through.
        try {
            PackageManager packageManager = getCurrentActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getCurrentActivity().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getBundleName() {
        String bundleName = "";
        try {
            bundleName = getCurrentActivity().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundleName;
    }

    @Override
    public String getName() {
        return "AppModule";
    }
}
