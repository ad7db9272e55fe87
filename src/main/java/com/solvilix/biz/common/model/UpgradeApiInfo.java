/*
 * Server-side description of an app release; isNewVersion tells whether its versionCode is above
 * the one installed on the device.
 */
package com.solvilix.biz.common.model;

import logging.Logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solvilix.base.http.Model;

public class UpgradeApiInfo extends Model {

    public String id;
    public String codename;
    public String releaseNote;
    public String releaseDate;
    public boolean needAlert;
    public String versionName;
    public int versionCode;
    public boolean isCurrent;

    public boolean isNewVersion(Context context) {
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("UpgradeApiInfo", "NameNotFoundException. " + e.getMessage());
            e.printStackTrace();
        }

        // The local versionCode hides the field. A failed lookup leaves it 0 and returns false;
        // otherwise installed 120 against 125 gives true, and 125 against 125 gives false.
        return versionCode != 0 && versionCode < this.versionCode;
    }
}
