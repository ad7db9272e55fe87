/*
 * Preloads the splash advert in the background. The static start helper launches the service, and
 * the worker call asks the splash repository to preload, logging when it completes, fails or fails
 * authentication. Any exception thrown while the request is being set up is caught and printed, so
 * it does not escape the service.
 */
package com.solvilix.biz.app.sdk.startup;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.lib.log.AppLogger;

public class AdvertSplashPreloadService extends IntentService {

    public AdvertSplashPreloadService() {
        super("AdvertSplashPreloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, one intent at a time, and the
        // service stops itself once no queued intents remain.
        try {
            SplashRepository.getInstance(this)
                    .preloadAdvert(new SBRespHandler() {
                        @Override
                        public void onSuccess(Object model) {
                            handleSplash((CachedAdvertSplash) model);
                        }

                        @Override
                        public void onCompleted() {
                            logInfo("Preload finish.");
                        }

                        @Override
                        public void onFailure(RespException error) {
                            logDebug("Preload failed. " + error.getMessage());
                            error.printStackTrace();
                        }

                        @Override
                        public void onAuthenticationFailure() {
                            logDebug("Preload failed with auth failed.");
                        }

                        public void handleSplash(CachedAdvertSplash cache) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The splash screen's onCreate calls this. A second call while the service is still running
     * queues another intent on the same worker rather than starting a new thread.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertSplashPreloadService.class);
        context.startService(intent);
    }

    private void logInfo(String message) {
        AppLogger.info("AdvertSplashPreloadService", message);
    }

    private void logDebug(String message) {
        AppLogger.debug("AdvertSplashPreloadService", message);
    }
}
