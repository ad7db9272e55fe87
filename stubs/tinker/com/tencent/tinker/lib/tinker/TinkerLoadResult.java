/* Stand-in for the Tencent Tinker hot-fix SDK's TinkerLoadResult: the member this app calls on the
   result of a loaded patch, holding that patch's package config. */
package com.tencent.tinker.lib.tinker;

import java.util.HashMap;

public class TinkerLoadResult {
    private final HashMap<String, String> packageConfig = new HashMap<>();

    public String getPackageConfigByName(String name) {
        return packageConfig.get(name);
    }
}
