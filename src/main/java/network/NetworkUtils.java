/*
 * Reports whether the active network is Wi-Fi, using the globally held application context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvilix.base.android.AppContextHolder;

public class NetworkUtils {

    /**
     * Returns false when the connectivity service or the active network info is absent, so both no
     * connection and a non-Wi-Fi connection read as false.
     */
    public static boolean isWifiConnected() {
        Context context = AppContextHolder.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

}
