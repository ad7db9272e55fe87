/*
 * Hosts the React Native module "mall" in an activity and can open it at a given page. newIntent
 * stores a "path" extra, and getInitialArguments reads it back as the module's initial arguments.
 * Creation and destruction are reported to ActivityLifecycleUtils after the superclass has run. A
 * PurchaseEvent is forwarded to the JavaScript side as a "PurchaseFinished" event.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.solvilix.biz.common.SolvilixReactActivity;
import com.solvilix.biz.common.utils.ActivityLifecycleUtils;
import app.broadcast.PurchaseEvent;

import org.apache.commons.lang.StringUtils;

public class SolvilixMallActivity extends SolvilixReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifecycleUtils.onActivityCreated(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleUtils.onActivityDestroyed(this);
    }

    @Override
    public String getModuleName() {
        return "mall";
    }

    @Override
    protected Bundle getInitialArguments() {
        // A null, empty or whitespace-only path gives no initial arguments, so the module starts
        // without a "path" value.
        String path = getIntent().getStringExtra("path");
        if (StringUtils.isNotBlank(path)) {
            Bundle args = new Bundle();
            args.putString("path", path);
            return args;
        } else {
            return null;
        }
    }

    public void onEventMainThread(PurchaseEvent event) {
        // Sends an empty map, so the JavaScript side learns only that a purchase finished, not its
        // details.
        sendEvent(getReactInstanceManager().getCurrentReactContext(), "PurchaseFinished", Arguments.createMap());
    }

    public static Intent newIntent(Context context, String path) {
        Intent loginIntent = new Intent(context, SolvilixMallActivity.class);
        // Written under the same "path" key that getInitialArguments reads.
        loginIntent.putExtra("path", path);
        return loginIntent;
    }
}
