package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统短信库中的会话
 */
class SystemSmsReader {
	private static final String[] COLUMNS = { "thread_id", "address", "date", "body", "read" };

	private Context context;

	SystemSmsReader(Context context) {
		this.context = context;
	}

	/**
	 * 按短信类型 (1 收件箱, 2 已发送 ...) 查询，0 为全部；最新的在前
	 */
	Cursor queryThreads(int type) {
		return context.getContentResolver().query(Uri.parse("content://sms/"), COLUMNS,
				type == 0 ? null : "type=?", type == 0 ? null : new String[] { String.valueOf(type) }, "date desc");
	}

	/**
	 * 每个会话一个 FileInfo：mimeType 为 thread_id，thumbnail 为短信条数，extra 为最新一条的内容，
	 * title 为号码，size 为最新日期，path 为已读标志
	 */
	List toConversationList(Cursor cursor) {
		List conversations = new ArrayList();
		Map threads = new HashMap();
		if (cursor == null) {
			return conversations;
		}
		while (cursor.moveToNext()) {
			FileInfo conversation = (FileInfo) threads.get(cursor.getString(0));
			if (conversation == null) {
				conversation = new FileInfo(cursor.getString(0), "0", cursor.getString(3));
				conversation.setTitle(cursor.getString(1));
				conversation.setSize(cursor.getLong(2));
				conversation.setPath(cursor.getString(4));
				threads.put(cursor.getString(0), conversation);
				conversations.add(conversation);
			}
			conversation.setThumbnail(String.valueOf(Integer.parseInt(conversation.getThumbnail()) + 1));
		}
		cursor.close();
		return conversations;
	}
}
