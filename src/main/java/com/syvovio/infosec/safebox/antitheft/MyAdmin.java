/*
 * Empty DeviceAdminReceiver whose ComponentName names this app's admin when FactoryReset and
 * LockActivity check isAdminActive.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {
}
