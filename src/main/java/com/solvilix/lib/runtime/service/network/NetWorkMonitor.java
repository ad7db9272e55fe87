/*
 * Reads the device's network state from the app context that AppContextProvider holds, through one
 * eagerly created instance. isConnected and getNetworkStatus share the lookup of the active
 * network; getNetworkStatus adds operator name and signal level from the telephony service. Each
 * missing piece leaves the status at its defaults instead of failing.
 */
package com.solvilix.lib.runtime.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.solvilix.base.android.AppContextProvider;

/**
 * Reads the state of the device's network: whether one is connected, and its operator, type and
 * signal level.
 */
public class NetWorkMonitor {

    private static final NetWorkMonitor sInstance = new NetWorkMonitor();

    public static NetWorkMonitor getInstance() {
        return sInstance;
    }

    /**
     * Null when there is no app context yet, no connectivity service, or no active network.
     */
    private NetworkInfo getActiveNetworkInfo() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public NetworkStatus getNetworkStatus() {
        NetworkStatus status = new NetworkStatus();
        NetworkInfo info = getActiveNetworkInfo();
        // The type is "none" unless a network is connected; otherwise it is the platform's type
        // name, such as "WIFI" or "MOBILE".
        status.type = info == null || !info.isConnected() ? "none" : info.getTypeName();
        Context context = AppContextProvider.getContext();
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, operator stays "" and strength stays -1.
        if (tm != null) {
            try {
                status.operator = tm.getNetworkOperatorName();
                SignalStrength signalStrength = tm.getSignalStrength();
                // getLevel gives the platform's level from 0 (none) to 4 (great); a missing
                // reading gives -1.
                status.strength = signalStrength == null ? -1 : signalStrength.getLevel();
            } catch (SecurityException e) {
                // A denied permission leaves strength at -1; the operator keeps whatever was read
                // before the exception, or "".
                status.strength = -1;
            }
        }
        return status;
    }

    /**
     * Defaults describe no network: no operator, type "none", strength -1.
     */
    public static class NetworkStatus {
        public String operator = "";
        public String type = "none";
        public int strength = -1;
    }
}
