/*
 * Reports whether the active network uses cellular transport, read from ConnectivityManager
 * network capabilities.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

public final class NetworkUtils {
    /*
    判断当前网络是否为移动数据网络（无权限时返回 true）
     */
    public static boolean isNetworkAvailable(Context context) {
        // check ACCESS_NETWORK_STATE permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without ACCESS_NETWORK_STATE the network state cannot be read, so the answer
            // defaults to true.
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = manager.getActiveNetwork();
            // With no active network this yields null, and hasTransport below then throws
            // NullPointerException, which the catch turns into false.
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            return capabilities
                    .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } catch (RuntimeException e) {
            // Any runtime failure, such as a missing service or null capabilities, reports false.
            return false;
        }
    }
}
