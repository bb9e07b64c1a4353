/*
 * Runs as a foreground service that registers mobile and Wi-Fi usage monitors with the
 * NetworkManager, keeps a usage notification posted, and can show a floating button over other
 * apps. onCreate wires the two data stores and their callbacks, reads the size ratio and float
 * setting, syncs stored usage, then builds the floating view and both notifications; onDestroy
 * syncs again and undoes that wiring. Each start command carries an operation code that updates,
 * hides or toggles the floating view, or stores usage. Repeating work is driven by messages posted
 * to UsageUpdateHandler. The floating-view flag and window objects are static, so other classes
 * can query isViewAdded without a service instance.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.INetworkChangeCallBack;
import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.NetworkManager;
import pelmelix.common.TMSService;

/*
 * 该服务在手机开机时由BootBroadcastReceiver启动
 * 负责向Monitor添加mobile和wifi的Dao，监听网络状态
 * 每秒钟显示使用的流量
 *
 */
public class DataUsageMonitorService extends TMSService {

    /**
     * These are static and shared by every instance. viewAdded must mirror whether floatButton is
     * currently attached, because onDestroy and the toggle use it to choose between addView and
     * removeView.
     */
    static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams;
    private static boolean viewAdded = false;

    public static boolean isViewAdded() {
        return viewAdded;
    }

    /**
     * Builds the overlay button and its layout parameters on every call, but attaches the button
     * only when showFloat is set. For that reason ratio and showFloat must already be read before
     * this runs. The overlay takes no focus and lets touches outside it reach the window below.
     */
    private void createFloatView() {
        floatButton = new Button(getApplicationContext());
        floatButton.setText("");
        floatButton.setTextSize(14);
        floatButton.setTextColor(0xFFFFFFFF);
        floatButton.setBackgroundResource(R.drawable.traffic_top_window);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // The size scales with the stored ratio. With ratio 1.5 the window is 180 by 52, since 35
        // × 1.5 = 52.5 and the int cast truncates it.
        layoutParams.width = (int) (120.0f * ratio);
        layoutParams.height = (int) (35.0f * ratio);
        floatButton.setOnTouchListener(new FloatingViewTouchListener(this));
        if (showFloat) {
            windowManager.addView(floatButton, layoutParams);
            viewAdded = true;
        }
    }

    public NetworkManager networkManager;
    INetworkInfoDao mobileInfoDao;
    INetworkInfoDao wifiInfoDao;
    /**
     * Scale factor for the floating window, read from the "security" preferences with a default of
     * 1.0.
     */
    float ratio;
    private boolean showFloat = true;
    private INetworkChangeCallBack mobileCallback;
    private INetworkChangeCallBack wifiCallback;
    Button floatButton;
    private Button wifiWindowButton;
    NotificationManager notificationManager;
    Notification usageNotification;
    Notification overuseNotification;
    Notification.Builder notificationBuilder;

    SharedPreferences prefs;

    long lastRxBytes;
    long lastTxBytes;
    int notifyCount;

    /**
     * Receives MSG_UPDATE and OPERATION_SHOW_NOTE. onDestroy removes both kinds so that none is
     * handled after the service is gone.
     */
    Handler messageHandler = new UsageUpdateHandler(this);


    SharedPreferences.Editor prefsEditor;

    /**
     * Uses notification id 6, which is separate from the foreground id 5, so cancelling the alert
     * leaves the usage notification in place. buildOveruseNotification must already have set
     * overuseNotification and notificationManager.
     */
    public void setOveruseAlert(boolean push) {
        if (push) {
            notificationManager.notify(6, overuseNotification);
        } else {
            notificationManager.cancel(6);
        }
    }

    /**
     * Rebuilds the usage notification from today's entity in the mobile store. The title holds the
     * day total and the text holds the month total, each formatted by TrafficUtils. Calling it
     * again replaces the content in place, because startForeground and notify both use id 5.
     */
    public void showUsageNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Context context = getApplicationContext();
        String notificationTitle = getResources().getString(R.string.today_used_ntf) + TrafficUtils.formatTraffic(mobileInfoDao.getTodayNetworkInfoEntity().mUsedForDay, true, this);
        String notificationText = getResources().getString(R.string.this_month_used_ntf) + TrafficUtils.formatTraffic(mobileInfoDao.getTodayNetworkInfoEntity().mUsedForMonth, true, this);
        Intent notificationIntent = new Intent(this, NetworkActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        notificationBuilder = new Notification.Builder(context);
        usageNotification = notificationBuilder
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(contentIntent)
                .build();
        startForeground(5, usageNotification);
        notificationManager.notify(5, usageNotification);
    }

    /**
     * Only builds the alert and keeps it in overuseNotification; nothing is posted until
     * setOveruseAlert(true) is called.
     */
    public void buildOveruseNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Context context = getApplicationContext();
        String notificationTitle = getResources().getString(R.string.overuse_alert);
        String notificationText = getResources().getString(R.string.have_overused);
        Intent notificationIntent = new Intent(this, NetworkActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        notificationBuilder = new Notification.Builder(context);
        overuseNotification = notificationBuilder
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DataUsageMonitorService", "onCreate");
        //Begin monitoring
        networkManager = ManagerCreatorB.getManager(NetworkManager.class);
        // Set before any monitor is added, and before setEnable(true) turns monitoring on near the
        // end of onCreate.
        networkManager.setInterval(1000);
        wifiInfoDao = TrafficUtils.getNetworkInfoDao("WIFI", this);
        mobileInfoDao = TrafficUtils.getNetworkInfoDao("mobile", this);

        // The names "mobile" and "WIFI" act as keys. findMonitor looks the monitors up by the same
        // strings here and in onDestroy, so they must stay identical, including case.
        networkManager.addDefaultMobileMonitor("mobile", mobileInfoDao);
        networkManager.addDefaultWifiMonitor("WIFI", wifiInfoDao);

        mobileCallback = new NetworkChangeCallback("mobile", floatButton, this);
        wifiCallback = new NetworkChangeCallback("WIFI", wifiWindowButton, this);

        networkManager.findMonitor("mobile").addCallback(mobileCallback);
        networkManager.findMonitor("WIFI").addCallback(wifiCallback);
        //Read configs
        prefs = getSharedPreferences("security", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Read before createFloatView, which uses ratio to size the window and showFloat to decide
        // whether to attach it.
        ratio = prefs.getFloat("ratio", 1.0f);
        showFloat = TrafficUtils.isFloatWindowEnabled(this);
        //最好是在TMS Application初始化时加载一下过期信息
        TrafficUtils.syncUsage(this);
        networkManager.setEnable(true);
        createFloatView();
        // Built here so that overuseNotification is ready for any later call to setOveruseAlert.
        buildOveruseNotification();
        showUsageNotification();
        // Posts code 100 to NetworkActivity's static handler once setup is done; the step is
        // skipped while that handler is null.
        if (NetworkActivity.uiHandler != null) {
            Message msg = new Message();
            msg.what = 100;
            NetworkActivity.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("DataUsageMonitorService", "onDestroy");
        //Options: Persist data permanently
        TrafficUtils.syncUsage(this);

        networkManager.setEnable(false);
        messageHandler.removeMessages(MSG_UPDATE);
        messageHandler.removeMessages(OPERATION_SHOW_NOTE);

        // removeView is called only while the button is attached, because WindowManager throws for
        // a view it does not hold. The flag is reset because it is static and outlives this
        // instance.
        if (viewAdded) {
            Log.d("DataUsageMonitorService", "removeView");
            windowManager.removeView(floatButton);
            viewAdded = false;
        }
        // Callbacks are detached through the same monitor keys that were used to add them in
        // onCreate.
        networkManager.findMonitor("mobile").removeCallback(mobileCallback);
        networkManager.findMonitor("WIFI").removeCallback(wifiCallback);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DataUsageMonitorService", "onStartCommand");
        super.onStartCommand(intent, flags, startId);

        // A null intent skips every operation. START_REDELIVER_INTENT below asks the system to
        // redeliver the last intent if the process is killed, so a restart repeats the last
        // operation.
        if (intent != null) {
            int operation = OPERATION_UPDATE;
            // With no operation extra, the default depends on the float setting: a bare start
            // means hide when the float window is disabled, and update otherwise.
            // BootBroadcastReceiver's plain start at boot therefore updates only when the float
            // window is enabled.
            if (!showFloat) {
                operation = intent.getIntExtra("operation", OPERATION_HIDE);
            } else {
                operation = intent.getIntExtra("operation", OPERATION_UPDATE);
            }
            // Sent on every non-null start, whatever the operation; one loop runs at a time.
            messageHandler.removeMessages(OPERATION_SHOW_NOTE);
            messageHandler.sendEmptyMessage(OPERATION_SHOW_NOTE);
            switch (operation) {
                case OPERATION_UPDATE: {
                    messageHandler.removeMessages(MSG_UPDATE);
                    messageHandler.sendEmptyMessage(MSG_UPDATE);
                    break;
                }
                case OPERATION_HIDE: {
                    messageHandler.removeMessages(MSG_UPDATE);
                    break;
                }
                // Toggles the floating button. If it is absent, the button is attached and the
                // update loop started; if present, it is detached and the loop stopped. viewAdded
                // is kept in step either way.
                case OPERATION_TOPWINDOW: {
                    Log.d("DataUsageMonitorService", "OPERATION_TOPWINDOW");
                    Log.d("DataUsageMonitorService", "getWIFIRxBytes" + networkManager.getWIFIRxBytes("com.UCMobile"));
                    if (!viewAdded) {
                        Log.d("DataUsageMonitorService", "addView");
                        windowManager.addView(floatButton, layoutParams);
                        messageHandler.removeMessages(MSG_UPDATE);
                        messageHandler.sendEmptyMessage(MSG_UPDATE);
                        viewAdded = true;
                    } else {
                        Log.d("DataUsageMonitorService", "removeView");
                        windowManager.removeView(floatButton);
                        messageHandler.removeMessages(MSG_UPDATE);
                        viewAdded = false;
                    }
                    break;
                }
                // BootBroadcastReceiver sends this code, 102, at shutdown.
                case OPERATION_STORE: {
                    Log.d("DataUsageMonitorService", "OPERATION_STORE");
                    TrafficUtils.syncUsage(this);
                    break;
                }
                default:
                    break;
            }
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * The first four codes arrive in the intent's "operation" extra; MSG_UPDATE and
     * OPERATION_SHOW_NOTE are handler message codes. Code 103 is not used here.
     */
    private static final int
            OPERATION_UPDATE = 100,
            OPERATION_HIDE = 101,
            OPERATION_STORE = 102,
            OPERATION_TOPWINDOW = 104, //交换open与off的含义
            MSG_UPDATE = 200,
            OPERATION_SHOW_NOTE = 201;

}
