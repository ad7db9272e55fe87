/*
 * Static wrappers that forward media messages to Logger at each level under one fixed tag, so all
 * media output can be filtered together.
 */
package app.media;

import androidx.annotation.RestrictTo;

import logging.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MediaLog {

    public static void logDebug(String message) {
        Logger.debug("AcmeMedia", message);
    }

    public static void logWarn(String message) {
        Logger.warn("AcmeMedia", message);
    }

    public static void logError(String message, Throwable throwable) {
        // A null throwable is logged as a warning with a note appended, rather than as an error.
        if (throwable == null) {
            Logger.warn("AcmeMedia", message + ", exception is null");
        } else {
            Logger.error("AcmeMedia", message, throwable);
        }
    }

    public static void logInfo(String message) {
        Logger.info("AcmeMedia", message);
    }

    public static void logVerbose(String message) {
        Logger.verbose("AcmeMedia", message);
    }

    public static void logException(Throwable throwable) {
        Logger.exception("AcmeMedia", throwable);
    }

}
