/*
 * Contract the lock screen calls through the service binder to report what it has just unlocked.
 */
package com.syvovio.infosec.safebox.antileak;

public interface WatchDogInterface
{
	/** 通知指定包名的应用程序已解锁 **/
	void notifyPath(String paramString);
}
