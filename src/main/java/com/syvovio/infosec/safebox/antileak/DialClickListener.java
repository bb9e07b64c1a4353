/*
 * Places a call to the phone number held by the MessageBoxList screen when the attached view is
 * tapped.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

	class DialClickListener implements View.OnClickListener {
		DialClickListener(MessageBoxList messageBoxList) {
			this.messageBoxList = messageBoxList;
		}

		final MessageBoxList messageBoxList;

		@Override
		public void onClick(View v) {
              // 根据 number 创建 Intent 并启动该 Intent ，
              // 让 Android 的电话程序接管该 Intent ，完成拨打电话的操作
              Uri uri = Uri.parse("tel:" + messageBoxList.phoneNumber);
              // ACTION_CALL starts the call directly rather than opening the dialer, which Android
              // allows only with the CALL_PHONE permission.
              Intent intent = new Intent(Intent.ACTION_CALL , uri);
              messageBoxList.startActivity(intent);
        
		}

	}
