/*
 * Watches the system call log and removes calls made with privacy contacts. On each change it
 * checks the last outgoing and incoming numbers held on the shared PhoneReceiver against
 * PrivacyBoxManager's privacy list. For each listed number it copies the call into the box's
 * backup, deletes the matching system call-log rows and sends a broadcast. The incoming path also
 * builds a list view over the current backups.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

class CallLogObserver extends ContentObserver {
	/**
	 * Shared state: CallStateListener writes incomingNumber on this same receiver, and this
	 * observer reads both numbers from it.
	 */
	final PhoneReceiver receiver;
	private CallRecordAdapter adapter;
	private ListView listView;
	private View view;
	/**
	 * Raw list handed to the adapter built in onChange; the adapter's contents are then replaced
	 * through updateRecords.
	 */
	private List records;
	
	public CallLogObserver(PhoneReceiver receiver, Handler handler) {
		super(handler);
		this.receiver = receiver;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		Log.i("changed", "oh yeah,The SystemCallLogs has changed!!");
		PrivacyBoxManager pManager = new PrivacyBoxManager(receiver.context);
		// The outgoing and incoming checks are independent, so if both numbers are on the list,
		// both blocks run in one onChange call.
		if (pManager
				.isInPrivacyList(receiver.outgoingNumber)) {
			receiver.database = receiver.callLogDb.getWritableDatabase();

			String number = receiver.outgoingNumber;
			String name = pManager
					.getUserName(receiver.outgoingNumber);
			// The backup is taken for this number before its rows are deleted from the system log
			// below.
			pManager.backupCallLogs(number, name);
			// The "=?" selection matches NUMBER exactly, so a row stored in another form, such as
			// with a country prefix, does not match and stays.
			receiver.context.getContentResolver().delete(
					CallLog.Calls.CONTENT_URI,
					CallLog.Calls.NUMBER + "=?",
					new String[] { receiver.outgoingNumber });
			Log.i("Deleted",
					"sucess delete the prvicyuser outgoing System CallLogs!!!");

			Intent intent = new Intent();
			// The intent carries only an action and no extras, so receivers learn that a deletion
			// happened but not which number.
			intent.setAction("com.OUTGOING_PHONE");
			receiver.context.sendBroadcast(intent);

			LayoutInflater factory = LayoutInflater.from(receiver.context);

		}

		// Same backup-then-delete sequence as the outgoing block, keyed on the last incoming
		// number.
		if (pManager.isInPrivacyList(receiver.incomingNumber)) {

			String number = receiver.incomingNumber;
			String name = pManager.getUserName(receiver.incomingNumber);
			pManager.backupCallLogs(number, name);

			receiver.context.getContentResolver().delete(
					CallLog.Calls.CONTENT_URI,
					CallLog.Calls.NUMBER + "=?",
					new String[] { receiver.incomingNumber });
			Log.i("Deleted",
					"sucess delete the prvicyuser incoming System CallLogs!!!");

			Intent intent = new Intent();
			intent.setAction("com.INCOMING_PHONE");
			receiver.context.sendBroadcast(intent);

			LayoutInflater factory = LayoutInflater.from(receiver.context);

			// A fresh list, adapter and inflated view are built on every qualifying change, filled
			// with all current backups and attached to the list.
			records = new ArrayList();
			adapter = new CallRecordAdapter(receiver.context, records);
			view = factory.inflate(R.layout.contact_record_list_view, null);
			listView = (ListView) view.findViewById(R.id.call_log_list);

			adapter.updateRecords(pManager.getCallBackups());
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);// 使用Adapter.适配器接口
		}

	}
}
