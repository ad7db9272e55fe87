/*
 * Works out a Wi-Fi MAC address string once per process and caches it, even when it is empty. It
 * starts from the Wi-Fi service's connection info. When the app holds the internet permission, it
 * then replaces that value with the hardware address of the interface named wlan0.
 */
package app.device;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressProvider
{
	private static String macAddress;

	public static synchronized String getMacAddress(Context context) {
		// Any non-null value, an empty string included, ends the lookup for the rest of the
		// process.
		if (macAddress != null) {
			return macAddress;
		}

		Application application = (Application) context.getApplicationContext();
		final WifiInfo wifiInfo = getWifiInfo(application);
		if (wifiInfo != null) {
			macAddress = wifiInfo.getMacAddress();
		} else {
			macAddress = "";
		}


		boolean hasInternetPermission = application
				.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
				== PackageManager.PERMISSION_GRANTED;

		if (hasInternetPermission) {
			// A failure while listing interfaces keeps whatever value the Wi-Fi info step set.
			try {
				List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface nif : all) {
					// Every interface is scanned but only wlan0 is used; if it reports no hardware
					// address the value becomes empty.
					if (!nif.getName().equalsIgnoreCase("wlan0")) {
						continue;
					}

					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						macAddress = "";
						continue;
					}

					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A
						// and 0xFF give "0A:FF:", and the trailing colon is then cut to leave
						// "0A:FF".
						res1.append(String.format("%02X:", b));
					}

					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					macAddress = res1.toString();

				}
			} catch (Exception ignored) {
				// eat exceptions
			}
		}


		return macAddress;
	}

	private static WifiInfo getWifiInfo(Application application) {
		WifiManager wm = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			return wm.getConnectionInfo();
		}
		return null;
	}
}
