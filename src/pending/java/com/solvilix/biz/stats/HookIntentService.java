/*
 * Runs a HookRunner on the IntentService worker thread, but only when it is started through
 * startHook with the "hook" action.
 */
package com.solvilix.biz.stats;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import org.apache.commons.lang.StringUtils;

public class HookIntentService extends IntentService {

    public HookIntentService() {
        super("HookIntentService");
    }

    public static void startHook(Context context) {
        Intent intent = new Intent(context, HookIntentService.class);
        intent.setAction("hook");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent runs nothing.
        if (intent != null) {
            final String action = intent.getAction();

            if (StringUtils.equals(action, "hook")) {
                // Any exception from the runner is printed and swallowed, so the service still
                // finishes normally.
                try {
                    HookRunner runner = new HookRunner(this);
                    runner.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
