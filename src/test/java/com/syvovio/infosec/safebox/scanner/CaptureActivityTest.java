package com.syvovio.infosec.safebox.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvovio.infosec.safebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private CaptureActivity startScanning() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.capture_preview_view);
        activity.surfaceCreated(preview.getHolder());
        return activity;
    }

    private static Camera cameraOf(CaptureActivity activity) {
        return ReflectionHelpers.getField(activity.getCameraManager(), "camera");
    }

    /** A preview frame (Y plane of NV21) showing the QR code of the text in its middle. */
    private static byte[] frameWithCode(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        int left = (PREVIEW_WIDTH - 200) / 2;
        int top = (PREVIEW_HEIGHT - 200) / 2;
        for (int y = 0; y < PREVIEW_HEIGHT; y++) {
            for (int x = 0; x < PREVIEW_WIDTH; x++) {
                boolean dark = x >= left && x < left + 200 && y >= top && y < top + 200 && code.get(x - left, y - top);
                frame[y * PREVIEW_WIDTH + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    private static Intent feedFrame(CaptureActivity activity, String text) throws Exception {
        Camera camera = cameraOf(activity);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frameWithCode(text));
        for (int i = 0; i < 100 && activity.resultText == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void previewFrameWithSafeUrlIsDecodedAndOpened() throws Exception {
        CaptureActivity activity = startScanning();
        assertTrue(shadowOf(cameraOf(activity)).isPreviewing());

        Intent opened = feedFrame(activity, "http://news.example/today");

        assertEquals("http://news.example/today", activity.resultText);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://news.example/today"), opened.getData());
        assertNull(opened.getComponent());
    }

    @Test
    public void plainTextAndUnsafeUrlAreNotOpened() throws Exception {
        CaptureActivity activity = startScanning();
        assertNull(feedFrame(activity, "hello world"));
        assertEquals("hello world", activity.resultText);

        // back restarts scanning, then a code of a listed host comes
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        activity.resultText = null;
        assertNull(feedFrame(activity, "https://login.fake-bank.example/"));
        assertEquals("https://login.fake-bank.example/", activity.resultText);
    }

    /** The gallery picker's answer: a content URI whose DATA column holds the file's path. */
    public static class PickedImageProvider extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String decodePhoto(CaptureActivity activity, Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImageProvider.path = file.getPath();
        ShadowToast.reset();
        activity.onActivityResult(100, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.images/1")));
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void photoIsDecodedOrReportedUnreadable() throws Exception {
        Robolectric.setupContentProvider(PickedImageProvider.class, "picked.images");
        CaptureActivity activity = startScanning();

        activity.findViewById(R.id.capture_scan_photo).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        BitMatrix code = new QRCodeWriter().encode("WIFI code 1234", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertTrue(decodePhoto(activity, picture).endsWith("WIFI code 1234"));

        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("解析图片失败", decodePhoto(activity, blank));
    }

    @Test
    public void flashlightButtonLightSensorAndVolumeKeysDriveTheCamera() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        CaptureActivity activity = startScanning();
        Camera camera = cameraOf(activity);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 5);
        camera.setParameters(parameters);

        activity.findViewById(R.id.capture_flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        activity.findViewById(R.id.capture_flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        SensorEvent dark = lightEvent(light, 10f);
        shadowOf(sensors).getListeners().get(0).onSensorChanged(dark);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(sensors).getListeners().get(0).onSensorChanged(lightEvent(light, 100f));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(sensors).getListeners().get(0).onSensorChanged(lightEvent(light, 800f));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, camera.getParameters().getZoom());
    }

    @Test
    public void pauseAndResumeOverTheSameSurfaceReopensTheCameraWithTheTorchOff() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.capture_preview_view);
        activity.surfaceCreated(preview.getHolder());
        activity.surfaceChanged(preview.getHolder(), 0, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        activity.findViewById(R.id.capture_flashlight).performClick();

        controller.pause().resume(); // e.g. a picker shown over the screen; the surface stays
        Camera camera = cameraOf(activity);
        assertTrue(shadowOf(camera).isPreviewing());
        activity.findViewById(R.id.capture_flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    }

    private static SensorEvent lightEvent(Sensor sensor, float lux) throws Exception {
        Constructor<SensorEvent> constructor = SensorEvent.class.getDeclaredConstructor(int.class);
        constructor.setAccessible(true);
        SensorEvent event = constructor.newInstance(1);
        event.sensor = sensor;
        event.values[0] = lux;
        return event;
    }
}
