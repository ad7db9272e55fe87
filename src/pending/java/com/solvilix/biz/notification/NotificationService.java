/*
 * Runs one NotificationTask per start request on the IntentService worker thread; launch starts it
 * with an intent that carries no extras.
 */
package com.solvilix.biz.notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception from the task is caught and printed, so a failing task ends this request
        // without crashing the service.
        try {
            NotificationTask task = new NotificationTask(this);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
