/*
 * Holds two public static mutable ints; lastResId starts at 0.
 */
package com.bratemex.cloud.clock.livewallpaper;

public final class ResourceIds {
	public static int iconResId = 2130837535;
	public static int lastResId;
}
