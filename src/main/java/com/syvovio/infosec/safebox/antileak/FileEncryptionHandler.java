/*
 * Runs on the thread whose looper it was created on and refreshes the file screen. Message 0
 * reloads the media lists. Messages 1 and 2, sent by EncryptTask after the last file of an encrypt
 * or decrypt batch, set the lock icons on the adapter carried in obj and redraw its list.
 */
package com.syvovio.infosec.safebox.antileak;

import android.os.Handler;
import android.os.Message;

class FileEncryptionHandler extends Handler
{
	final FileEncryptionActivity activity;
	
	FileEncryptionHandler(FileEncryptionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		FileAdapter adapter;
		switch (message.what) {
		    case 0:
		        // The media lists are queried again and handed to the adapters, which notify.
		        activity.loadMediaLists();
		        break;
		    case 1:
		        // obj must be the FileAdapter the batch worked on; any other type fails this cast.
		        adapter = (FileAdapter) message.obj;
		        activity.setLockIcons(adapter, 1);
		        adapter.notifyDataSetChanged();
		        break;
		    case 2:
		        adapter = (FileAdapter) message.obj;
		        activity.setLockIcons(adapter, 2);
		        adapter.notifyDataSetChanged();
		        break;
		}
	}
}
