package com.solvilix.biz.common.constant;

/**
 * The learning apps by module: words (bdc), listening, speaking and reading (news).
 */
public class AppModule {

    /**
     * The module of an app's package, e.g. "listen" for com.solvilix.listen; null for another app.
     */
    public static String fromPackage(String packageName) {
        if ("com.solvilix.words".equals(packageName)) {
            return "bdc";
        } else if ("com.solvilix.listen".equals(packageName)) {
            return "listen";
        } else if ("com.solvilix.speak".equals(packageName)) {
            return "speak";
        } else if ("com.solvilix.news".equals(packageName)) {
            return "read";
        }
        return null;
    }
}
