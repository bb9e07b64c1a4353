/*
 * Keeps a draggable 400x300 pixel button floating above other apps for as long as the service
 * runs: it is added in onCreate and removed in onDestroy. The window manager and layout params are
 * static so DragTouchListener can move the window, and they are set only once onCreate has run.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.syvovio.infosec.safebox.R;

public class TipWindowService extends Service {

	static WindowManager windowManager;
	static LayoutParams layoutParams;
	Button tipButton;

	private void addTipButton() {
		tipButton = new Button(getApplicationContext());
		tipButton.setText(R.string.floatwindow_tip);
		tipButton.setTextSize(16);
		tipButton.setBackgroundResource(R.drawable.antieavesdrop);
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(WINDOW_SERVICE);

		layoutParams = new LayoutParams();
		// A system-alert window sits above other apps. Not touch-modal lets touches outside the
		// button reach the windows behind it, and not focusable leaves key input with the app in
		// front.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.width = 400;
		layoutParams.height = 300;

		tipButton.setOnTouchListener(new DragTouchListener(this));
		windowManager.addView(tipButton, layoutParams);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: started on off-hook or when the switch is enabled mid-call, and
		// stopped when the call ends or the switch is turned off during a call.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		addTipButton();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("TipWindowService", "onDestroy");
		windowManager.removeView(tipButton);
	}
}
