/*
 * Hook that BannerHandler.registerLifecycle attaches to an activity's Application.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.Application;

interface LifecycleHook {

	void attach(Application paramApplication);
}
