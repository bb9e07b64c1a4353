/*
 * Sends the typed text as an SMS to the screen's phone number, then reloads the current thread,
 * clears the input box and shows the sent text in a toast.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

	class SendSmsClickListener implements View.OnClickListener {
		SendSmsClickListener(MessageBoxList messageBoxList) {
			this.messageBoxList = messageBoxList;
		}

		final MessageBoxList messageBoxList;

		@Override
		public void onClick(View v) {
			// sendTextMessage queues the message and returns immediately, so the reload, clearing
			// and toast that follow run before any send result arrives. Empty content is passed on
			// unchanged.
			SmsManager smsManager = SmsManager.getDefault();
			messageBoxList.database = messageBoxList.dbHelper
					.getReadableDatabase();

			// 获取短信内容
			String content = messageBoxList.contentEdit.getText()
					.toString();

			// 发送结果回执用的广播 PendingIntent
			PendingIntent sentIntent = PendingIntent.getBroadcast(
					messageBoxList, 0, new Intent(), 0);
			// 发送短信
			smsManager.sendTextMessage(messageBoxList.phoneNumber, null,
					content, sentIntent, null);

			// 重新获取一遍数据，展示发送出去的短信
			messageBoxList.loadMessages(messageBoxList.threadId);

			// 清空短信输入框
			messageBoxList.contentEdit.setText("");
			// 展示发送的内容
			Toast.makeText(messageBoxList, content, Toast.LENGTH_SHORT).show();
		}
	}
