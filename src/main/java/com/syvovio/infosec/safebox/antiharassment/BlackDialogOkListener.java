/*
 * Saves the number typed in the add-blacknumber dialog. It reads the EditText fields the activity
 * set when it showed the dialog, writes to BlackNumberDao, prepends a matching entry to blackList,
 * refreshes the adapter and closes the dialog.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

class BlackDialogOkListener implements View.OnClickListener {
	final AntiharassmentActivity act;
    private final AlertDialog dialog;

	BlackDialogOkListener(AntiharassmentActivity act, AlertDialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String blackname = act.blackNameEdit.getText().toString().trim();
		String blacknumber = act.blackNumberEdit.getText().toString().trim();
		
		// A blank number after trimming leaves the dialog open with a toast, while the name may be
		// blank. The number is stored as typed, without the dash stripping or exists() check
		// applied to picked numbers.
		if (TextUtils.isEmpty(blacknumber)) {
			Toast.makeText(act.getApplicationContext(), R.string.blacklist_cant_be_empty, Toast.LENGTH_SHORT).show();
		} else {
			// add to database
			act.blackDao.add(blacknumber, blackname, "3");
			
			BlockedNumberEntry blocknumber = new BlockedNumberEntry();
			blocknumber.setNumber(blacknumber);
			blocknumber.setName(blackname);
			blocknumber.setMode("3");
			act.blackList.add(0, blocknumber);
			act.blackAdapter.notifyDataSetChanged();
			
			dialog.dismiss();
		} 
	}
}
