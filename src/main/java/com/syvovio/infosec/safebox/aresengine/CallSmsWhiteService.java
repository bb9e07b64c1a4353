/*
 * Runs whitelist mode as a foreground service, mirroring the blacklist service. onCreate builds
 * the WhiteNumberDao and AudioManager, which helper classes read through package-private fields,
 * then registers a WhiteCallStateListener and a WhiteSmsReceiver, each given this service, and
 * posts notification 9. onDestroy undoes those registrations and cancels notification 9. endCall
 * hangs up through the telephony binder reached by reflection, and deleteCallLog removes a
 * call-log row for a given number.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;
import com.telephony.remote.aidl.TelephonyInterface;

import java.lang.reflect.Method;

public class CallSmsWhiteService extends Service {

    private NotificationManager notificationManager;

    /**
     * This store must exist before the listener and receiver are created, since both are handed
     * this service and read its fields.
     */
    WhiteNumberDao whiteChecker;
    AudioManager audioManager;

    private WhiteCallStateListener phoneListener;
    private TelephonyManager telephonyManager;
    private WhiteSmsReceiver receiver;

    public CallSmsWhiteService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents; binding gets no interface.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("CallSmsWhiteService", "onCreate ");

        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);

        whiteChecker = new WhiteNumberDao(this);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // 监听电话状态
        phoneListener = new WhiteCallStateListener(this);
        // From here on, call-state changes reach WhiteCallStateListener until onDestroy passes
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // 监听短信
        receiver = new WhiteSmsReceiver(this);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 places this receiver early in the ordered SMS broadcast, ahead of
        // lower-priority receivers.
        filter.setPriority(1000);
        registerReceiver(receiver, filter);

        // This promotes the service to the foreground under id 9; onDestroy relies on that id when
        // cancelling.
        showNotification();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("CallSmsWhiteService", "onDestroy ");

        // The receiver is unregistered first, so no SMS callback runs against a service being
        // destroyed.
        unregisterReceiver(receiver);
        receiver = null;
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        notificationManager.cancel(9);

        super.onDestroy();
    }

    /***
     * 删除通话记录
     */
    final void deleteCallLog(String incomingNumber) {
        ContentResolver resolver = getContentResolver();
        Uri uri = CallLog.Calls.CONTENT_URI;
        // Exact match on the number column; a number stored with different formatting is not found
        // and nothing is deleted.
        Cursor cursor = resolver.query(uri, null, " number = ? ", new String[]{incomingNumber}, null);
        try {
            // Returning after the first delete removes at most one row per call, even when several
            // rows match; the cursor is still closed in finally.
            while (cursor.moveToNext()) {
                String _id = cursor.getString(cursor.getColumnIndex("_id"));
                resolver.delete(uri, " _id = ? ", new String[]{_id});
                return;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 结束通话
     */
    public void endCall() {
        try {
            // getService is a static method, so invoke is given a null target. The binder it
            // returns is wrapped by the TelephonyInterface stub before endCall runs.
            Class<?> forName = CallSmsWhiteService.class.getClassLoader()
                    .loadClass("android.os.ServiceManager");
            Method method = forName.getDeclaredMethod("getService",
                    String.class);
            IBinder ibinder = (IBinder) method.invoke(null,
                    Context.TELEPHONY_SERVICE);
            TelephonyInterface iTelephony = TelephonyInterface
                    .asInterface(ibinder);
            iTelephony.endCall();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Context context = getApplicationContext();
        CharSequence contentTitle = getString(R.string.white_mode_enabled);
        CharSequence contentText = getString(R.string.white_only);
        Intent notificationIntent = new Intent(this, AntiharassmentActivity.class);
        // Request code 0 and flags 0; the notification opens AntiharassmentActivity when tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


        Notification notification = new Notification.Builder(context)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.antiharassment)
                .setContentIntent(contentIntent)
                .setTicker(contentTitle)
                .build();
        // Id 9 is shared by startForeground, notify and the cancel in onDestroy, and differs from
        // the blacklist service's 8, so the two notifications stay separate.
        startForeground(9, notification);
        notificationManager.notify(9, notification);

    }
}
