/*
 * Builds the intent that restarts the app from its launcher activity.
 */
package com.solvilix.biz.account;

import android.content.Context;
import android.content.Intent;

/**
 * 账号页面之后去往的页面
 */
public class AccountRouter {

    /**
     * 应用的启动页: 它检查登录状态后进入首页
     */
    public static Intent getMainIntent(Context context) {
        // Requires the app to have a launcher activity, since the returned intent is used below
        // without a null check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK together with CLEAR_TASK removes every activity in the task and starts the
        // launcher activity as the only one, so Back doesn't return to the account pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
