/*
 * Deprecated helper whose only method does nothing with the activity it receives.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;

@Deprecated
public class ActivityHelper {

	public static void setupActivity(Activity activity) {
	}
}
