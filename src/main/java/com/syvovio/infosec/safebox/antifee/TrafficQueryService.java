/*
 * Drives traffic correction through TrafficQueryManager. onCreate initialises the manager and
 * registers a CorrectionListener, and onStartCommand starts correction for SIM 0, toasting a
 * failure on a nonzero code. The listener, receivers and runnables share this service's
 * package-private fields (simIndex, queryCode, queryPort, numbers, contents) and report through
 * resultHandler. A successful remaining or used figure goes to QueryFragment.handler and the
 * service stops itself. onDestroy clears the listener.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.traffic.TrafficQueryManager;
import com.syvovio.infosec.safebox.traffic.TrafficUtils;

import java.util.ArrayList;

import pelmelix.bg.module.network.ITrafficCorrectionListener;
import pelmelix.common.TMSService;

public class TrafficQueryService extends TMSService {

    /**
     * The what code used for every toast message sent to resultHandler.
     */
    protected static final int MSG_TOAST = 101;
    int simIndex;
    String queryCode = "";
    String queryPort = "";
    String imsi;// 手机的IMSI码
    String lastNumber = "";
    private Handler mainHandler;
    /**
     * Built at construction with this service; CorrectionListener registers it against sentFilter.
     */
    SmsSendResultReceiver sendResultReceiver = new SmsSendResultReceiver(this);
    IntentFilter sentFilter = new IntentFilter();
    BroadcastReceiver smsReceiver = new IncomingSmsReceiver(this);// 接收到短信
    Handler resultHandler = new ServiceHandler(this);
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * Null until IncomingSmsReceiver rebuilds both buffers on its first broadcast.
     */
    StringBuffer numbers;
    StringBuffer contents;


    /**
     * Success needs canUseMb != -1 and paramType 0x0101 (remaining) or 0x102 (used). For example
     * 0x0101 with 500 shows 512000 as remaining, stops the service and returns correction_succs +
     * "\n". A value of -1 or any other type returns correction_fail + "\n" and the service keeps
     * running.
     */
    String handleCorrectionInfo(int simIndex, int paramType,
                                int totalMB, int canUseMb) {
        String logTemp = "";
        logTemp += getString(canUseMb != -1 && (paramType == 0x0101 || paramType == 0x102)
                ? R.string.correction_succs : R.string.correction_fail);
        if (paramType == 0x0101) {//剩余流量参数
            if (canUseMb != -1) {// 不为-1说明校正success
                // Multiplying by 1024L does the arithmetic in long, so large MB values don't
                // overflow int.
                showTrafficUsage(canUseMb * 1024L, true);
                stopSelf();
            }
        } else if (paramType == 0x102) {//已用流量参数
            if (canUseMb != -1) {// success
                showTrafficUsage(canUseMb * 1024L, false);
                stopSelf();
            }
        }
        logTemp += "\n";
        Log.v("TrafficCorrectionUser", "logTemp=-" + logTemp);
        return logTemp;
    }

    /**
     * Sleeps about one second on the caller's thread, then sends QueryFragment.handler a message
     * with what 0 and the text prefixed by left or used. The message is sent before the caller's
     * stopSelf runs.
     */
    void showTrafficUsage(long userFlow, boolean remainFlow) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {

        }
        TrafficUtils.formatTraffic(userFlow, false, this);
        String usedFlow = "";
        if (remainFlow) {// 显示剩余流量
            usedFlow = getString(R.string.left) + TrafficUtils.formatTraffic(userFlow, false, this);
        } else {// 显示已经使用的流量
            usedFlow = getString(R.string.used) + TrafficUtils.formatTraffic(userFlow, false, this);
        }
        Message msg = new Message();

        msg.obj = usedFlow;
        QueryFragment.handler.sendMessage(msg);
    }

    void showToast(final String body) {
        // A main-looper handler is built on each call, so toasts work whichever thread calls this.
        mainHandler = new Handler(Looper.getMainLooper());
        System.out.println("service started");
        mainHandler.post(new ToastRunnable(this, body));

    }

    /**
     * The one-shot sent PendingIntent (request code 1) goes with the last part. Texts of 70
     * characters or more are split first; 70 is the single-part limit for UCS-2 SMS.
     */
    void sendSms(String phoneNumber, String message) {
        Log.d("TAG", "sendSMS");
        SmsManager smsManager = SmsManager.getDefault();

        // The action must match the one CorrectionListener adds to sentFilter, or
        // SmsSendResultReceiver never hears the result.
        Intent sentIntent = new Intent("SENT_SMS_ACTION");
        sentIntent.putExtra("phoneNum", phoneNumber);
        PendingIntent sentPI = PendingIntent.getBroadcast(
                getApplicationContext(), 1, sentIntent,
                PendingIntent.FLAG_ONE_SHOT);

        if (message.length() >= 70) {
            ArrayList<String> messageList = smsManager.divideMessage(message);
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            // Only the last part carries sentPI, so a multipart send yields one status broadcast;
            // 3 parts give [null, null, sentPI].
            for (int i = 0; i < messageList.size(); i++) {
                sentIntents.add(i == messageList.size() - 1 ? sentPI : null);
            }
            smsManager.sendMultipartTextMessage(phoneNumber, null, messageList,
                    sentIntents, null);
        } else {
            smsManager.sendTextMessage(phoneNumber, null, message,
                    sentPI, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TrafficCorrectionUser", "onCreate");
        pref = this.getSharedPreferences("security",
                Context.MODE_PRIVATE);
        editor = pref.edit();
        // Any exception from reading the subscriber ID, such as a missing phone-state permission,
        // is caught and leaves imsi null, which is then logged.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("TrafficCorrectionUser", "getIMSI--imsi:[" + imsi + "]" + "onCreaet");

        // The manager is initialised before the listener is set, and CorrectionListener reads this
        // service's fields from then on.
        TrafficQueryManager.getInstance().init(getApplicationContext());

        TrafficQueryManager.getInstance().setTrafficCorrectionListener(new CorrectionListener(this));

    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops the manager from calling back into a destroyed service.
        TrafficQueryManager.getInstance().setTrafficCorrectionListener((ITrafficCorrectionListener) null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TrafficCorrectionUser", "startCorrection");
        // Correction is started for SIM 0. On a nonzero return, the failure toast carries
        // simIndex, which is still 0 unless a callback has already set it.
        final int retCode = TrafficQueryManager.getInstance()
                .startCorrection(0);

        if (retCode != 0) {

            Message msg = resultHandler.obtainMessage(MSG_TOAST,
                    simIndex, 0);
            msg.obj = getResources().getString(R.string.correction_fail);
            msg.sendToTarget();
        }
        Log.d("TrafficCorrectionUser", "retCode=" + retCode);
        return super.onStartCommand(intent, flags, startId);
    }
}
