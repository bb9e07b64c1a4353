/*
 * Click handler for the call button on a call log row. It dials the row's number with an
 * ACTION_CALL intent, then lazily creates the adapter's shared CallDbHelper and opens its writable
 * database into the adapter.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 判断调用，通话记录内拨号调用此监听。
 */
class CallButtonClickListener implements View.OnClickListener {

	private final CallRecord record;
	final CallRecordAdapter adapter;

	CallButtonClickListener(CallRecordAdapter CallRecordAdapter,
			CallRecord record) {

		this.adapter = CallRecordAdapter;
		this.record = record;
	}

	@Override
	public void onClick(View aView) {

		String number = record.getNumber();
		String name = record.getName();
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat datef = new SimpleDateFormat("MM-dd HH:mm");
		final String time = datef.format(now);

		Uri uri = Uri.parse("tel:" + record.getNumber());
		// ACTION_CALL places the call directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		Intent intent = new Intent("android.intent.action.CALL", uri);
		adapter.context.startActivity(intent);
		// 打开拨号操作记录数据库
		if (adapter.dbHelper == null) {
			// CallDbHelper ignores the name and version passed here and always uses calldb.db at
			// version 2.
			adapter.dbHelper = new CallDbHelper(adapter.context, null, null,
					0);
		}
		adapter.database = adapter.dbHelper.getWritableDatabase();
	}
}
