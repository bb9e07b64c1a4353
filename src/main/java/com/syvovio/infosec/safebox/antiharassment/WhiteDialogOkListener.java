/*
 * Saves the number typed in the add-whitenumber dialog into WhiteNumberDao and at index 0 of the
 * activity's whiteList, then refreshes whiteAdapter and closes the dialog.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

class WhiteDialogOkListener implements View.OnClickListener {
	final AntiharassmentActivity act;
    private final AlertDialog dialog;

	WhiteDialogOkListener(AntiharassmentActivity act, AlertDialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String whitename = act.whiteNameEdit.getText().toString().trim();
		String whitenumber = act.whiteNumberEdit.getText().toString().trim();
		
		// A blank number shows a toast and keeps the dialog open. The name may be blank, and the
		// number is saved as typed with no dash stripping or duplicate check.
		if (TextUtils.isEmpty(whitenumber)) {
			Toast.makeText(act.getApplicationContext(), R.string.whitelist_cant_be_empty, Toast.LENGTH_SHORT).show();
		} else {
			// add to database
			act.whiteDao.add(whitenumber, whitename, "3");
			
			BlockedNumberEntry whitenum = new BlockedNumberEntry();
			whitenum.setNumber(whitenumber);
			whitenum.setName(whitename);
			whitenum.setMode("3");
			act.whiteList.add(0, whitenum);
			act.whiteAdapter.notifyDataSetChanged();
			
			dialog.dismiss();
		} 
	}
}
