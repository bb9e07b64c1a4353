package com.syvovio.infosec.safebox.permissinUi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

/**
 * Applies the activity's current selectedChoice to the record at the position fixed at
 * construction.
 */
class DetailChoiceHandler extends Handler{

	final DetailPermissionsActivity activity;
	
	private int position;
	DetailChoiceHandler(DetailPermissionsActivity a, int position)
	{
		super();
		activity = a;
		this.position = position;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        // Message 0 (the dialog) and 1 (the row's choice buttons) write the choice into the record
        // and save it. The list is refreshed last so the row shows the new state.
        case 0:
        case 1:
        	Log.d("DetailPermissions", "choice = "+activity.selectedChoice);
        	PermissionRecord permRecord = (PermissionRecord) activity.permissionRecords.get(position);
        	permRecord.a(activity.selectedChoice);
			DaemonController.savePermissionRecord(permRecord,
					activity);
        	activity.adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
