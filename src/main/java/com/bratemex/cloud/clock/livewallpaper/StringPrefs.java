package com.bratemex.cloud.clock.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public final class StringPrefs {
	
	private static String lodo1Key = "lodo1";
	
	/**
	 * Returns the string "0" when lodo1 has never been stored.
	 */
	public static String getLodo1(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getString(lodo1Key, "0");
	}
}
