package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 与一个私密联系人的短信会话：显示 messagesms 中该会话的短信，可回复、拨号
 */
public class MessageBoxList extends Activity {
	String phoneNumber;
	String threadId;
	EditText contentEdit;
	SQLiteOpenHelper dbHelper;
	SQLiteDatabase database;
	private ListView listView;

	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessages(threadId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box_list);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		threadId = getIntent().getStringExtra("threadId");
		dbHelper = new MessageDbHelper(this, null, null, 0);
		listView = (ListView) findViewById(R.id.message_list);
		contentEdit = (EditText) findViewById(R.id.message_content);
		findViewById(R.id.send).setOnClickListener(new SendSmsClickListener(this));
		findViewById(R.id.dial).setOnClickListener(new DialClickListener(this));
		findViewById(R.id.ok).setOnClickListener(new OkClickListener(this));
		loadMessages(threadId);
		registerReceiver(smsReceiver, new IntentFilter("com.PSMS_RECEIVED"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}

	/**
	 * type 1 是收到的短信，其余是发出的
	 */
	void loadMessages(String threadId) {
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.query("messagesms", new String[] { "body", "date", "type" }, "thread_id=?",
				new String[] { String.valueOf(threadId) }, null, null, "date");
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		List messages = new ArrayList();
		while (cursor.moveToNext()) {
			String date = format.format(new Date(cursor.getLong(1)));
			int layoutId = cursor.getInt(2) == 1 ? R.layout.message_item_in : R.layout.message_item_out;
			messages.add(new MessageItem(cursor.getString(0), date, layoutId));
		}
		cursor.close();
		listView.setAdapter(new MessageListAdapter(this, messages));
	}
}
