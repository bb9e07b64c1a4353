/*
 * A foreground service (notification 10) that holds the night-mode window. The times load from the
 * "Antiharassment_setting" preferences, with defaults of 23:00 to 07:00, and a start command can
 * override one end in memory. onCreate sets running and starts a NightModeThread given this
 * service. onDestroy clears running and calls restartServices, which starts or stops the black and
 * white services according to the stored flags. Both service intents are built once in onCreate
 * and reused.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;

public class NightModeService extends Service {

    /**
     * Set true in onCreate before NightModeThread starts, and set false in onDestroy.
     */
    boolean running;
    Time time = new Time();
    private boolean started = false;

    private NotificationManager notificationManager;

    /**
     * The window can cross midnight, as the defaults of 23:00 to 07:00 do. Values changed by
     * onStartCommand are not written back to the preferences.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    Intent blackIntent;
    Intent whiteIntent;

    public NightModeService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("NightModeService", "onCreate");
        // This preferences file also holds the BlackIsStart and
        // WhiteIsStart flags read by restartServices.
        prefs = this.getSharedPreferences("Antiharassment_setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadTimeSettings();

        running = true;

        // Built once so that every stopService and startService call targets the same two
        // components.
        blackIntent = new Intent(this, CallSmsBlackService.class);
        whiteIntent = new Intent(this, CallSmsWhiteService.class);

        showNotification();

        // Started last, after the preferences, times, intents and foreground notification are all
        // in place.
        new NightModeThread(this).start();

    }

    @Override
    public void onDestroy() {
        Log.d("NightModeService", "onDestroy");
        super.onDestroy();
        // running is cleared before the services are restored, so the thread sees the stop while
        // restartServices runs.
        running = false;
        restartServices();
        notificationManager.cancel(10);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int timeStartId) {
        /**
         * 触发方式为：service.startService(intent);
         * 传送的参数设置：
         *      Intent i=new Intent();
         *      Bundle extras = new Bundle();
         *      extras.putIntArray("time", new int[]{0|1,hour,minute});
         *      i.putExtras(extras);
         *      参数第一个0为startTime  1为endTime
         */

        if (intent != null && intent.getExtras() != null) {
            int[] times = (int[]) intent.getExtras().get("time");
            // A first element of 0 sets the start time; any other value sets the end time.
            // Example: {1, 6, 30} sets the end to 06:30. The array needs at least three entries.
            if (times[0] == 0) {
                this.startHour = times[1];
                this.startMinute = times[2];
            } else {
                this.endHour = times[1];
                this.endMinute = times[2];
            }
        }
        // The base Service.onStartCommand ignores its flags argument and returns START_STICKY, or
        // its compatibility variant on old targets.
        return super.onStartCommand(intent, Service.START_STICKY, timeStartId);
    }

    /**
     * 重新读取夜间模式的开启时间，关闭时间
     */
    public void loadTimeSettings() {
        startHour = prefs.getInt("StartHour", 23);
        // 00 is an octal literal with the value 0.
        startMinute = prefs.getInt("StartMinute", 00);
        endHour = prefs.getInt("EndHour", 7);
        endMinute = prefs.getInt("EndMinute", 00);
    }

    /**
     * 重启短信拦截、电话拦截服务
     */
    final void restartServices() {
        // The flags are checked in order. If both BlackIsStart and WhiteIsStart are true, the
        // second block stops black and starts white, so white wins. If neither is true, both
        // services are stopped.
        if (prefs.getBoolean("BlackIsStart", false)) {
            stopService(whiteIntent);
            startService(blackIntent);
        } else {
            stopService(blackIntent);
        }

        if (prefs.getBoolean("WhiteIsStart", false)) {
            stopService(blackIntent);
            startService(whiteIntent);
        } else {
            stopService(whiteIntent);
        }
    }

    public void showNotification() {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Context context = getApplicationContext();
        CharSequence contentTitle = getString(R.string.night_mode_enabled);
        CharSequence contentText = getString(R.string.night_auto2);
        Intent notificationIntent = new Intent(this, AntiharassmentActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new Notification.Builder(context)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.antiharassment)
                .setContentIntent(contentIntent)
                .setTicker(contentTitle)
                .build();

        // Id 10 is shared by startForeground, notify and the cancel in onDestroy.
        startForeground(10, notification);
        notificationManager.notify(10, notification);

    }
}
