/*
 * Decodes a barcode from the gallery photo at activity.photoPath on a background thread. It
 * reports the outcome to activity.resultHandler: 200 with the parsed text, or 300 when nothing was
 * found. It dismisses the progress dialog whatever the outcome.
 */
package com.syvovio.infosec.safebox.scanner;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Message;

import com.syvovio.infosec.safebox.scanner.decoding.ResultDecoder;
import com.syvovio.infosec.safebox.scanner.image.BitmapLoader;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

class DecodeRunnable implements Runnable{
	
	final CaptureActivity activity;
	
	private final ProgressDialog dialog;
	
	DecodeRunnable(CaptureActivity a, ProgressDialog d)
	{
		activity = a;
		dialog = d;
	}
	
	@Override
	public void run() {

		// 解析图片
		Bitmap bitmap = BitmapLoader.load(activity.photoPath);
		Result result = new ResultDecoder(activity).decode(bitmap);
		if(result != null)
		{
			Message msg = activity.resultHandler.obtainMessage();
			// The codes 200 and 300 must match the cases in ScanResultHandler; an unknown code
			// would be ignored there.
			msg.what = 200;
			msg.obj = ResultParser.parseResult(result).toString();
			activity.resultHandler.sendMessage(msg);
		}else
		{
			Message msg = activity.resultHandler.obtainMessage();
			msg.what = 300;
			activity.resultHandler.sendMessage(msg);
		}

		// The dialog is dismissed after the message is sent, in both branches.
		dialog.dismiss();
	}
}
