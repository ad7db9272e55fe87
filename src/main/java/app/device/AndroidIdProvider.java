/*
 * Reads the Android ID from system settings and caches it statically; a null result is not cached,
 * so the next call reads again.
 */
package app.device;

import android.content.Context;

public class AndroidIdProvider
{
	private static String androidId;

	public static synchronized String getAndroidId(Context context) {
		if (androidId == null) {
			androidId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}
}
