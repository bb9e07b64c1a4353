/*
 * Opens the private message box for the tapped conversation row. The FileInfo record holds the
 * phone number in its title and the thread id in its mime type field, and both are passed on as
 * extras.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

class SmsItemClickListener implements AdapterView.OnItemClickListener {
	 final PrivacySmsFragment fragment;

	 SmsItemClickListener(PrivacySmsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Map editor = new HashMap();
		FileInfo file = fragment.smsAdapter.getRecord(position);
		editor.put("phoneNumber", file.getTitle()); // 电话号码
		editor.put("threadId", file.getMimeType()); // threadid
		ActivityNavigator.startActivityWithExtras(fragment.getActivity(), MessageBoxList.class,
				editor);
	}
}
