/*
 * Decides once whether the device counts as a tablet and caches the answer in a static Boolean.
 * The device qualifies if its configuration reports a large or larger screen layout, if its model
 * matches a fixed list, or if its diagonal is at least 7 inches. The checks stop at the first that
 * holds.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class TabletDetector
{
	private static Boolean tablet;

	private static boolean isLargeScreen(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Pixels divided by dots per inch give inches per side: at 240 dpi, 1200 px is 5.0 and
		// 1920 px is 8.0, so the diagonal is sqrt(25 + 64), about 9.4 inches.
		double x = Math.pow((metrics.widthPixels / metrics.xdpi), 2);
		double y = Math.pow((metrics.heightPixels / metrics.ydpi), 2);
		double screenInches = Math.sqrt(x + y);
		return screenInches >= 7.0;
	}

	public static boolean isTablet(Context context) {
		if (tablet == null) {
			tablet = (context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK)
					>= Configuration.SCREENLAYOUT_SIZE_LARGE
					|| isKnownTabletModel()
					|| isLargeScreen(context);
		}
		return tablet;
	}

	private static boolean isKnownTabletModel() {
		String model = Build.MODEL;
		if (model == null) {
			return false;
		}

		Log.i("Device", "device model:" + model);

		// This is a substring match, so any model name containing it counts; the next model must
		// match exactly.
		if (model.contains("MI PAD")) {
			return true;
		}
		if (TextUtils.equals(model, "MRX-W09")) {
			return true;
		}

		return false;
	}
}
