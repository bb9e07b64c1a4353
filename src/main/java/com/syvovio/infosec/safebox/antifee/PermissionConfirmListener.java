/*
 * Positive button of the permission dialog. It turns monitoring on in DaemonController and stores
 * "switch" = true, so later taps on a row open the detail screen directly. It then applies the
 * switch, opens the detail screen for the chosen sub-permission and shows the start toast.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;

import com.syvovio.infosec.safebox.service.DaemonController;

class PermissionConfirmListener implements DialogInterface.OnClickListener{
	final MonitorFragment fragment;

    private final String permissionCh;
    private final String permissionEn;

    PermissionConfirmListener(final MonitorFragment fragment,final String permissionCh, final String permissionEn)
    {
        this.fragment = fragment;
        this.permissionCh = permissionCh;
        this.permissionEn = permissionEn;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DaemonController.setMonitorSwitch(true, fragment.context);
        fragment.prefsEditor.putBoolean("switch", true);
        fragment.prefsEditor.commit();
        DaemonController.applyMonitorSwitch(fragment.context, true);
        fragment.openPermissionDetail(permissionCh, permissionEn);
        fragment.showStartToast();
	}
}
