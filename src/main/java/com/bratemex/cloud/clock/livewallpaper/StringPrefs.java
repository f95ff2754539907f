package com.bratemex.cloud.clock.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public final class StringPrefs {
	
	private static String exitUrlPrefixKey = "lodo1";
	
	/**
	 * Returns the string "0" when no prefix has been stored under "lodo1".
	 */
	public static String getExitUrlPrefix(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getString(exitUrlPrefixKey, "0");
	}
}
