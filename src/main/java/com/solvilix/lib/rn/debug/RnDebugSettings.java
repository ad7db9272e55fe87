/*
 * Stores two React Native debug choices in one private preference file: a debug flag, false by
 * default, and an environment name, production by default. The is*Env checks compare the stored
 * name with a constant, and the switch methods write one. All writes are applied asynchronously.
 */
package com.solvilix.lib.rn.debug;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * React Native debug settings: the framework's debug mode and the environment its bundles come
 * from (production unless switched); both are read at the next start.
 */
public class RnDebugSettings {

    private static final String NAME = "rn_debug_settings";
    private static final String KEY_DEBUG = "debug_enabled";
    private static final String KEY_ENV = "env";
    private static final String ENV_LOCAL = "local";
    private static final String ENV_STAGING = "staging";
    private static final String ENV_PRODUCTION = "production";

    private static SharedPreferences get(Context context) {
        // The application context makes every caller use the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isDebugEnabled(Context context) {
        return get(context).getBoolean(KEY_DEBUG, false);
    }

    public static void setDebugEnabled(Context context, boolean enabled) {
        get(context).edit().putBoolean(KEY_DEBUG, enabled).apply();
    }

    private static String getEnv(Context context) {
        // With nothing stored, the name is production, so isProductionEnv is true on a fresh
        // install.
        return get(context).getString(KEY_ENV, ENV_PRODUCTION);
    }

    private static void setEnv(Context context, String env) {
        get(context).edit().putString(KEY_ENV, env).apply();
    }

    public static boolean isLocalEnv(Context context) {
        // Comparing from the constant side means a stored null still compares cleanly.
        return ENV_LOCAL.equals(getEnv(context));
    }

    public static boolean isStagingEnv(Context context) {
        return ENV_STAGING.equals(getEnv(context));
    }

    public static boolean isProductionEnv(Context context) {
        return ENV_PRODUCTION.equals(getEnv(context));
    }

    public static void switchToLocal(Context context) {
        setEnv(context, ENV_LOCAL);
    }

    public static void switchToStaging(Context context) {
        setEnv(context, ENV_STAGING);
    }

    public static void switchToProduction(Context context) {
        setEnv(context, ENV_PRODUCTION);
    }
}
