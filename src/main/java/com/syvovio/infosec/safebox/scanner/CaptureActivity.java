/*
 * Runs the camera barcode scanner and also decodes barcodes from photos chosen in the gallery.
 * onResume creates a new CameraManager and either starts the camera or waits for surfaceCreated.
 * onPause stops the decode handler, the sensor and the sound and closes the camera. A camera
 * decode arrives in handleDecode, which stores the parsed text in resultText and starts
 * UrlCheckRunnable on a new thread to read it. A gallery pick is resolved to photoPath in
 * onActivityResult and decoded by DecodeRunnable, which reports to resultHandler.
 */
package com.syvovio.infosec.safebox.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.scanner.camera.CameraManager;
import com.syvovio.infosec.safebox.scanner.decoding.CaptureHandler;
import com.syvovio.infosec.safebox.scanner.view.ViewfinderView;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.urlcheck.UrlCheckManager;

/**
 * Opens the camera and shows a viewfinder for scanning barcodes. A decoded
 * result is checked with the URL check service and, if safe, opened in the browser.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback,
																View.OnClickListener{

	static final String TAG = CaptureActivity.class.getSimpleName();
	
	/**
	 * Replaced on every onResume, so no field should hold an older instance after a pause.
	 */
	private CameraManager cameraManager;
	
	private CaptureHandler captureHandler;	

	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume starts the
	 * camera now or waits for the callback.
	 */
	private boolean hasSurface;
	private Collection decodeFormats;
	private Map decodeHints;
	private String characterSet;
	private com.syvovio.infosec.safebox.scanner.InactivityTimer timer;
	private com.syvovio.infosec.safebox.scanner.BeepManager beeper;

	private com.syvovio.infosec.safebox.scanner.LightSensorListener lightListener;	

	private Result lastResult;

	private PreviewState previewState;
	
	private boolean flashlightOn;
	
	/**
	 * A result held until captureHandler exists; sendOrStoreResult delivers it and then clears it.
	 */
	private Result savedResult;
	
	/**
	 * Gets the 200 and 300 messages from DecodeRunnable, which runs off the main thread.
	 */
	Handler resultHandler = new ScanResultHandler(this);
	
	/**
	 * Set by onActivityResult before DecodeRunnable starts, which reads it on its own thread.
	 */
	String photoPath;
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * The restart message is sent only while a handler exists; the viewfinder is shown either way,
	 * which also clears lastResult.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (captureHandler != null) {
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
		showViewfinder();
	}
	
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		timer.onActivity();
		lastResult = result;
		viewfinderView.setResultBitmap(barcode);

		beeper.playBeepSoundAndVibrate();

		// resultText must be set before the thread starts, because UrlCheckRunnable reads this
		// field, not a copy.
		resultText = ResultParser.parseResult(result).toString();
		new Thread(new UrlCheckRunnable(this)).start();
	}
	
	public Handler getHandler() {
		return captureHandler;
	}
		
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Shows the viewfinder again and forgets the last result.
	 */
	private void showViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A second call while the camera is open returns early, so the driver and handler are not
		// set up twice.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
						  "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// onResume sets captureHandler to null, so a handler is built once for each resume.
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet,
									cameraManager);
			}
			
			// Called with null arguments only to deliver a result stored while there was no
			// handler.
			sendOrStoreResult(null, null);
			
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			showCameraErrorDialog();
		}
	}
	
	/**
	 * With no handler, the given result is stored, even null, which drops any earlier one. With a
	 * handler, a non-null result replaces the stored one, the stored result is sent as
	 * decode_succeeded, and the slot is then cleared. For example, a result stored before
	 * initCamera is sent by the call that follows handler creation.
	 */
	private void sendOrStoreResult(Bitmap bitmap, Result result) {
		if (captureHandler == null) {
			savedResult = result;
		} else {
			if (result != null) {
				savedResult = result;
			}
			if (savedResult != null) {

				Message message = Message.obtain(captureHandler,
										R.id.decode_succeeded, savedResult);

				captureHandler.sendMessage(message);

			}
			savedResult = null;
		}
	}
	
	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		// Both OK and cancelling the dialog finish the activity, because the camera could not be
		// opened.
		builder.setPositiveButton(R.string.button_ok, new FinishOnCancelListener(this));
		builder.setOnCancelListener(new FinishOnCancelListener(this));
		builder.show();
	}

	public void CancelCaptureOnClick(View view) {
	    finish();
	}
	
	String resultText;
	
	UrlCheckManager urlCheckManager;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			// Request code 100 matches the gallery chooser started in onClick.
			case 100:
			{
				// 查询记录
				Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
				// If the query gives no row, photoPath keeps its earlier value.
				if(cursor.moveToFirst())
				{
					photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				cursor.close();
				// 进度条
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage("正在扫描...");
				dialog.setCancelable(false);
				dialog.show();

				// 解析图片
				new Thread(new DecodeRunnable(this, dialog)).start();
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.capture_scan_photo:
		{
			// 打开相册系统的界面
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), 100);
		}
			break;
		case R.id.capture_flashlight:
		{
			// flashlightOn mirrors the last torch command sent from here; onResume resets it to
			// false.
			if(flashlightOn)
			{
				cameraManager.setTorch(false);
				flashlightOn = false;
			}else {
				cameraManager.setTorch(true);
				flashlightOn = true;
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		
		// The screen stays on while the scanner is in front.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);
		
		hasSurface = false;
		timer = new com.syvovio.infosec.safebox.scanner.InactivityTimer(this);
		beeper = new BeepManager(this);		
		lightListener = new LightSensorListener(this);		
		
		urlCheckManager = (UrlCheckManager) ManagerCreatorF.getManager(UrlCheckManager.class);

		findViewById(R.id.capture_scan_photo).setOnClickListener(this);
		findViewById(R.id.capture_flashlight).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		timer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back only restarts the preview when a result is on screen and the state is NONE;
				// otherwise it falls through to the default handling, which leaves the activity.
				if (previewState == PreviewState.NONE && lastResult != null) {
					restartPreviewAfterDelay(0L);
					return true;
				}
				break;

			// The volume keys are used for zoom, and returning true stops the system volume
			// change.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				cameraManager.zoomOut();
				return true;

			case KeyEvent.KEYCODE_VOLUME_UP:
				cameraManager.zoomIn();
				return true;

			// Camera and focus keys are consumed and do nothing.
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_FOCUS:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		
		if (holder == null) {
			Log.e(TAG,
						  "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// The guard stops a second surfaceCreated from starting the camera again while the flag is
		// set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}		
		
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	protected void onPause() {
		// The decode handler is stopped before the camera driver is closed, so it does not use a
		// closed camera.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		
		timer.onPause();
		
		lightListener.stopListening();		

		beeper.close();
		
		cameraManager.closeDriver();
		// Without a surface, the callback added in onResume is still registered, so it is removed
		// here.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume needs a fresh camera manager because onPause closed the previous driver. The
		// viewfinder must get it before initCamera runs.
		cameraManager = new CameraManager(getApplication());
		flashlightOn = false;
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		captureHandler = null;
		lastResult = null;

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The surface already exists, so surfaceCreated() won't be called;
			// init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder.addCallback(this);
		}

		beeper.updatePrefs();
		
		lightListener.startListening(cameraManager);		

		timer.onResume();

		// Each resume starts from PreviewState.NONE, which onKeyDown checks for the back key.
		previewState = PreviewState.NONE;
					
		decodeFormats = null;
		characterSet = null;
	}

	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

}
