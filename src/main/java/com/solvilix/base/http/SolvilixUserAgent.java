package com.solvilix.base.http;

import com.solvilix.base.android.AppContextProvider;

/**
 * The app's User-Agent, for code without a context of its own.
 */
public class SolvilixUserAgent {

    public static String get() {
        return SolvilixUserAgentBuilder.ua(AppContextProvider.getContext());
    }
}
