package com.solvilix.biz.web.handler.share.universal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Told by the system chooser which app was picked for a universal share; passes that app's package
 * on to the page's share handler (WebShareHandler) by local broadcast.
 */
public class UniversalShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (component == null) {
            return;
        }
        Intent selected = new Intent("com.solvilix.biz.sharing.action.share.universal.select_channel");
        selected.putExtra("KEY_PACKAGE_NAME", component.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(selected);
    }
}
