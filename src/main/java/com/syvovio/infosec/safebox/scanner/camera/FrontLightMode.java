package com.syvovio.infosec.safebox.scanner.camera;

import android.content.SharedPreferences;

/**
 * How the torch is driven while scanning: always on, by the light sensor, or off.
 */
public enum FrontLightMode {
	ON, AUTO, OFF;

	public static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";

	/** The stored mode; the light sensor drives the torch when none is stored. */
	public static FrontLightMode parse(SharedPreferences prefs) {
		return valueOf(prefs.getString(KEY_FRONT_LIGHT_MODE, AUTO.name()));
	}
}
