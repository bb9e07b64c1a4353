/*
 * Watches the system SMS store and moves messages from privacy contacts into the app's own message
 * database. On each change it reads only the newest system message. If that message's sender is in
 * the privacy list, it copies the message into the messagesms table and updates the private
 * conversation. It then deletes the sender's system SMS and broadcasts com.PSMS_RECEIVED with the
 * thread id. Messages from other senders are left untouched.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

class SmsContentObserver extends ContentObserver {
	final PrivacySmsService service;
    private Context context;

	public SmsContentObserver(PrivacySmsService service, Context context, Handler handler) {
        super(handler);
        this.service = service;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.i("smsdb changed","oh yeah,The SmsDB has changed!!");
	        
	    PrivacyBoxManager store = new PrivacyBoxManager(context);
	    SQLiteDatabase db = new MessageDbHelper(context, null, null, 0).getWritableDatabase();
        // The query sorts by date descending, so position 0 is the newest message and is the only
        // one checked on each change.
        Cursor cursor = context.getContentResolver().query(
					Uri.parse("content://sms/"),PrivacySmsService.SMS_PROJECTION, null, null,"date desc");
		// no messages left in the system inbox
		if (!cursor.moveToPosition(0)) {
			cursor.close();
			db.close();
			return;
		}
		// Indices are positions in PrivacySmsService.SMS_PROJECTION. Here 2 is read as the sender,
		// and 4, 5 and 6 as date, body and type.
		String sender = cursor.getString(2);
		if(store.isInPrivacyList(sender)){
			Log.d("start PrivacySmsService", "I get the cuurent sms from a privacy list contact");
			// A conversation entry is created the first time a message from this sender arrives.
			if(!store.hasSmsInPrivacy(sender)){
				store.writeSmsConversations(sender);
			}
			ContentValues value = new ContentValues();
			value.put("_id", store.nextMessageId(sender));
			value.put("thread_id", store.getLastThreadId(sender));
			value.put("user_num", cursor.getString(2));
			value.put("user_name", store.resolveUserName(sender));
			value.put("date", cursor.getString(4));
			value.put("body", cursor.getString(5));
			value.put("type", cursor.getString(6));
			Log.d("start PrivacySmsService", "mess,the ID created is:"+store.nextMessageId(sender));
			// The insert is skipped when a message with this id is already stored.
			if(!store.messageExists(store.nextMessageId(sender))){
				db.insert("messagesms", null, value);
			}
			store.updateSmsConversation(sender);
			store.deleteSystemSms(sender);
			Intent intent = new Intent();
			intent.setAction("com.PSMS_RECEIVED");
			intent.putExtra("thread_id", store.getLastThreadId(sender));
			context.sendBroadcast(intent);
		}
		cursor.close();
		db.close();
    }
}
