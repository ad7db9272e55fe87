/* Stand-in for the QQ open SDK's Tencent: the members this app calls; QQ is never installed here,
   so nothing is shared and no sign-in is authorised here; a sign-in answer that comes back as an
   activity result (request 11101, the JSON in the "key_response" extra, as QQ returns it) is
   handed to the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "QQ is not installed, nothing shared");
        listener.onError(new UiError(-1, "QQ is not installed", null));
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101 || data == null || data.getStringExtra("key_response") == null) {
            return false;
        }
        try {
            listener.onComplete(new org.json.JSONObject(data.getStringExtra("key_response")));
        } catch (org.json.JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }
}
