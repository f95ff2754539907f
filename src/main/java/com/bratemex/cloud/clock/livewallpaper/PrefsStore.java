/*
 * Stores the wallpaper's integer settings in the SharedPreferences file named after the package,
 * in private mode. Every setter writes one key and commits synchronously, ignoring the returned
 * result. Every getter reads one key and returns a fixed default when the key is absent.
 * ClockDrawer reads the width, height, clock size, clock number and background index from here,
 * and the settings screen writes the clock size and the load flag.
 */
package com.bratemex.cloud.clock.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	
	private static String mainKey = "main";
	private static String randKey = "rand";
	private static String widthKey = "width";
	private static String heightKey = "height";
	private static String clockSizeKey = "clock_size";
	private static String loadOrNotKey = "load_or_not";
	private static String clockNumberKey = "clock_number";
	private static String backKey = "back";
	
	/**
	 * Always stores 1. getMain returns 0 until this has been called, and nothing in this class
	 * resets it.
	 */
	public static void setMain(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(mainKey, 1).commit();
	}
	
	public static int getMain(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(mainKey, 0);
	}
	
	public static void setRand(final Context context, final int rand) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(randKey, rand).commit();
	}
	
	public static int getRand(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(randKey, 0);
	}
	
	public static void setWidth(final Context context, final int width) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(widthKey, width).commit();
	}
	
	/**
	 * The defaults of 480 wide and 800 high apply until setWidth and setHeight are called.
	 * ClockDrawer scales the background to this size and derives the clock size from the width.
	 */
	public static int getWidth(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(widthKey, 480);
	}
	
	public static void setHeight(final Context context, final int height) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(heightKey, height).commit();
	}
	
	public static int getHeight(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(heightKey, 800);
	}
	
	public static void setClockSize(final Context context, final int clockSize) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(clockSizeKey, clockSize).commit();
	}
	
	/**
	 * The default is 1. ClockDrawer adds this value to half the stored width to size the clock
	 * face.
	 */
	public static int getClockSize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockSizeKey, 1);
	}
	
	/**
	 * Sets load_or_not to 1; no reader of that key is defined in this class.
	 */
	public static void markLoaded(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(loadOrNotKey, 1).commit();
	}
	
	
	/**
	 * No range check is made. ClockDrawer and the settings screen use the value as an index into
	 * seven-entry arrays, so only 0 to 6 can be drawn.
	 */
	public static void setClockNumber(final Context context, final int clockNumber) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(clockNumberKey, clockNumber).commit();
	}
	
	public static int getClockNumber(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(clockNumberKey, 1);
	}
	
	public static void setBack(final Context context, final int back) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().putInt(backKey, back).commit();
	}
	
	/**
	 * The default 1 selects the second background.
	 */
	public static int getBack(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getInt(backKey, 1);
	}
}
