package com.syvovio.infosec.safebox.scanner.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.scanner.CaptureActivity;
import com.syvovio.infosec.safebox.scanner.camera.CameraManager;
import com.syvovio.infosec.safebox.scanner.view.ViewfinderResultListener;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan on the main thread's side: it asks the camera for preview frames, which its decode
 * thread reads, and hands a decoded code to the capture screen. A frame without a code asks for
 * the next one.
 */
public final class CaptureHandler extends Handler {

	private static final String BARCODE_BITMAP = "barcode_bitmap";
	private static final String BARCODE_SCALED_FACTOR = "barcode_scaled_factor";

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	private boolean decoding;

	public CaptureHandler(CaptureActivity activity, Collection decodeFormats, Map baseHints,
						  String characterSet, CameraManager cameraManager) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				new ViewfinderResultListener(activity.getViewfinderView()));
		decodeThread = new DecodeThread(hints);
		decodeThread.start();
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			decoding = false;
			Bundle bundle = message.getData();
			Bitmap barcode = null;
			float scaleFactor = 1.0f;
			if (bundle != null && bundle.containsKey(BARCODE_BITMAP)) {
				barcode = bundle.getParcelable(BARCODE_BITMAP);
				scaleFactor = bundle.getFloat(BARCODE_SCALED_FACTOR);
			}
			activity.handleDecode((Result) message.obj, barcode, scaleFactor);
		} else if (message.what == R.id.decode_failed) {
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		}
	}

	public void quitSynchronously() {
		decoding = false;
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// go on closing
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (!decoding) {
			decoding = true;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			activity.drawViewfinder();
		}
	}

	/** The thread that decodes preview frames, one at a time, with its own looper. */
	private final class DecodeThread extends Thread {
		private final MultiFormatReader reader = new MultiFormatReader();
		private Handler handler;

		DecodeThread(Map<DecodeHintType, Object> hints) {
			reader.setHints(hints);
		}

		synchronized Handler getHandler() {
			while (handler == null) {
				try {
					wait();
				} catch (InterruptedException e) {
					// keep waiting for the looper
				}
			}
			return handler;
		}

		@Override
		public void run() {
			Looper.prepare();
			synchronized (this) {
				handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						if (message.what == R.id.decode) {
							decode((byte[]) message.obj, message.arg1, message.arg2);
						} else if (message.what == R.id.quit) {
							Looper.myLooper().quit();
						}
					}
				};
				notifyAll();
			}
			Looper.loop();
		}

		private void decode(byte[] data, int width, int height) {
			PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
			Result result = null;
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
			if (result == null) {
				Message.obtain(CaptureHandler.this, R.id.decode_failed).sendToTarget();
				return;
			}
			Message message = Message.obtain(CaptureHandler.this, R.id.decode_succeeded, result);
			Bundle bundle = new Bundle();
			bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			bundle.putFloat(BARCODE_SCALED_FACTOR, (float) source.getThumbnailWidth() / source.getWidth());
			message.setData(bundle);
			message.sendToTarget();
		}
	}
}
