package com.syvovio.infosec.safebox.scanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Shows a short toast for the results of decoding a gallery photo, sent by DecodeRunnable: code
 * 200 shows success with the text in msg.obj, and code 300 shows failure.
 */
class ScanResultHandler extends Handler{
	
	/**
	 * A weak reference does not keep the activity reachable after it is gone.
	 */
	private WeakReference activityRef;
	
	public ScanResultHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg)
	{
		Context context = (Context)activityRef.get();
		// If the activity has been collected, the message is dropped without a toast.
		if (context == null)
		{
			return;
		}
		switch (msg.what)
		{
		case 200:
			// 解析成功
			Toast.makeText(context, "解析成功，结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 300:
			// 解析失败
			Toast.makeText(context, "解析图片失败",
				Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
