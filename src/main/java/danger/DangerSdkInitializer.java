/*
 * Defers starting registered SDK modules until privacy consent exists, through one shared
 * instance. Modules join a set via registerSdk. init starts them all at once when consent is
 * already recorded. Otherwise it waits for a package-scoped broadcast, which sendInitBroadcast
 * emits, starts them then and removes its receiver. Modules must be registered before that start
 * runs, since later ones are never started.
 */
package danger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.PrivacyHelper;
import com.solvilix.kit.ProcessUtils;

import java.util.HashSet;
import java.util.Set;

public class DangerSdkInitializer {
    /**
     * Set semantics drop a module already present by equals, so each is started at most once per
     * pass; iteration order is not defined.
     */
    private Set<SdkModule> initializers = new HashSet<>();

    public static DangerSdkInitializer getInstance() {
        return SingletonHolder.instance;
    }

    private String getProcessName(Context context) {
        String processName = ProcessUtils.getProcessName(context);
        // Falls back to the package name so modules still get a process name when ProcessUtils
        // returns null.
        if (processName == null) {
            processName = context.getPackageName();
        }
        return processName;
    }


    private void initAllSdks(Context context) {
        String processName = getProcessName(context.getApplicationContext());
        Log.i("DangerSDK", "start init all sdk. process: " + processName);
        for (SdkModule it : initializers) {
            if (it != null) {
                it.onInit(context, processName);
            }
        }
    }

    public boolean registerSdk(@NonNull SdkModule initializer) {
        return initializers.add(initializer);
    }

    public void init(final Context context) {
        if (PrivacyHelper.isAgreed(context)) {
            Log.i("DangerSDK", "policy has show!");
            initAllSdks(context);
        } else {
            Log.i("DangerSDK", "policy not show! register receiver");
            // The receiver is single-use: on the first matching broadcast it starts every module
            // and unregisters itself, so a repeat broadcast does nothing here.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, ctx, intent);
                    String processName = getProcessName(ctx.getApplicationContext());
                    initAllSdks(ctx);
                    ctx.unregisterReceiver(this);
                    Log.i("DangerSDK", "unregister receiver... process: " + processName);
                }
            }, new IntentFilter(context.getPackageName() + ".init_danger_sdk"));
        }
    }

    public void sendInitBroadcast(Context context) {
        Intent intent = new Intent();
        // Must equal the action the receiver in init filters on; setPackage keeps the broadcast
        // inside this app.
        intent.setAction(context.getPackageName() + ".init_danger_sdk");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static class SingletonHolder {
        private static DangerSdkInitializer instance = new DangerSdkInitializer();
    }
}
