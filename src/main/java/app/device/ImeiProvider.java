/*
 * Returns a telephony device identifier, cached per process in a static field, or null when the
 * lookup throws.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

public class ImeiProvider
{
	private static String imei;
	private static String deviceId;

	@Nullable
	@SuppressLint("MissingPermission")
	public static synchronized String getImei(Context context) {
		try {

			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// API 26 and later use getImei and older releases use getDeviceId, each cached in its
			// own field; a null result stays uncached and is fetched again on the next call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (imei == null) {
					imei = telephonyManager.getImei();
				}
				return imei;
			} else {
				if (deviceId == null) {
					deviceId = telephonyManager.getDeviceId();
				}
				return deviceId;
			}

		} catch (Exception e) {
			// Any exception, such as one for a missing phone-state permission, yields null and
			// caches nothing.
			return null;
		}
	}
}
