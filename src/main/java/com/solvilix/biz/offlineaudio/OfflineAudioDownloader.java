/*
 * Holds a regex matching paths like "12/name.aac" in three groups, plus two empty annotation
 * types.
 */
package com.solvilix.biz.offlineaudio;

import java.util.regex.Pattern;

public class OfflineAudioDownloader {

    private static final Pattern audioPathPattern = Pattern.compile("(\\d+/)(\\S+)(\\.aac)");

    public @interface Level {
    }

    public @interface App {
    }


}
