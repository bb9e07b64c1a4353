/*
 * Scans the phone's SMS store for messages that the AresEngine intelligent checker flags as
 * charging SMS, listing each flagged sender and body. toggleScan starts a SmsQueryThread that runs
 * querySms off the UI thread. The scan loop reports through mHandler (SmsResultHandler) with codes
 * 0 (fee count), 1 (scanned count), 2 (scan finished, with result text) and 3 (one flagged item).
 * smsIsOn marks a running scan, and smsIsCancel stops the loop early; the handler resets both when
 * code 2 arrives. onCreate starts a scan right away.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.aresengine.AresEngineManager;
import pelmelix.common.module.aresengine.SmsEntity;

public class SMSActivity extends Activity {
    TextView tvTSize = null;
    TextView tvDetail = null;
    ImageView ivAnim = null;
    TextView tvShowTip = null;
    TextView tvFind = null;
    TextView smsShow;
    Button btnSMSScan;
    AresEngineManager mAresEngineManager;
    LinearLayout llShow;
    /**
     * The worker thread writes smsNum and feeSmsNum, while the handler reads smsNum on the UI
     * thread at the end of a scan.
     */
    int smsNum = 0;//短信总数
    private int feeSmsNum = 0;//疑似扣费短信数
    boolean smsIsOn = false;
    /**
     * volatile because the UI thread sets it and the worker loop polls it after each message.
     */
    volatile boolean smsIsCancel = false;
    private Animation operatingAnim4DeepClean;

    Handler mHandler = new SmsResultHandler(this);

    /**
     * Maps ASCII to full-width form: a space (32) becomes 12288, and every other char below 127 is
     * shifted by 65248, so 'A' (65) becomes 65313. Chars of 127 and above are kept unchanged.
     */
    public static String toFullWidth(String newBody) {
        char mbyte[] = newBody.toCharArray();
        for (int i = 0; i < mbyte.length; i++) {
            if (mbyte[i] == 32)
                mbyte[i] = (char) 12288;
            else if (mbyte[i] < 127)
                mbyte[i] = (char) (mbyte[i] + 65248);
        }
        return new String(mbyte);
    }

    /**
     * Walks the cursor from the first row. For each message it counts it, runs checkChargingSms
     * (which posts UI updates) and appends the returned address, which is empty for unflagged
     * messages. The result is the flagged addresses joined together, or no_fee_sms alone if none
     * were flagged. The 10 ms sleep paces the updates.
     */
    private StringBuilder GetResult(Cursor cursor) {
        StringBuilder sb = new StringBuilder();

        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex("person");
            int addressIndex = cursor.getColumnIndex("address");
            int bodyIndex = cursor.getColumnIndex("body");
            int typeIndex = cursor.getColumnIndex("type");
            do {
                cursor.getString(nameIndex);
                String address = cursor.getString(addressIndex);
                String body = cursor.getString(bodyIndex);
                cursor.getInt(typeIndex);

                // A null body becomes empty so the checker always gets a string.
                if (body == null) {
                    body = "";
                }

                ++smsNum;
                sb.append(checkChargingSms(address, body));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Checked after the current message is processed, so a cancel stops the scan
                // before the next row.
                if (smsIsCancel == true) {
                    Log.d("Sms Query", "feeSmsNum=" + feeSmsNum);
                    break;
                }
            } while (cursor.moveToNext());
        }
        // With nothing flagged, the result is exactly no_fee_sms, which SmsResultHandler compares
        // against; a scan cancelled before any hit also ends up here.
        if (feeSmsNum == 0) sb.append(getString(R.string.no_fee_sms));
        return sb;
    }

    /**
     * Starting resets the counters, the list and the animation before the thread is spawned.
     * Stopping only sets smsIsCancel, and smsIsOn stays true until code 2 arrives, so a click in
     * between takes the stop branch again.
     */
    final void toggleScan() {
        if (!smsIsOn) {
            smsIsOn = true;
            btnSMSScan.setText(R.string.stop);
            smsShow.setText("");
            ivAnim.setVisibility(View.VISIBLE);
            LinearInterpolator il = new LinearInterpolator();
            operatingAnim4DeepClean.setInterpolator(il);
            ivAnim.startAnimation(operatingAnim4DeepClean);
            llShow.removeAllViews();
            feeSmsNum = 0;
            smsNum = 0;
            updateFeeCount();
            new SmsQueryThread(SMSActivity.this).start();
        } else {
            smsIsCancel = true;
            btnSMSScan.setText(R.string.click_to_start);
        }
    }

    /**
     * smsIsCancel makes the worker loop stop at its next message after the screen closes.
     */
    public void ReturnOnClick(View v) {
        finish();
        smsIsCancel = true;
    }

    //查询短信的信息
    public String querySms() {
        StringBuilder stringBuilder = new StringBuilder();
        Cursor cursor = null;
        String SMS_URI_INBOX = "content://sms";
        String[] projection = new String[]{"_id", "address", "person", "body", "type"};
        Uri uri = Uri.parse(SMS_URI_INBOX);
        try {
            cursor = getContentResolver().query(uri, projection, null, null, "date desc");
            stringBuilder.append(GetResult(cursor));
        } catch (SQLiteException ex) {
            Log.d("Sms Query", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringBuilder.toString();
    }

    //短信实体对象
    public SmsEntity createSmsEntity(String address, String body) {
        SmsEntity smsEntity = new SmsEntity();
        //发件人
        smsEntity.setAddress(address);
        //信息内容
        smsEntity.setBody(body);
        return smsEntity;
    }

    /**
     * Code 3 carries [address, body] for SmsResultHandler to turn into list rows.
     */
    void showSmsItem(String[] sms) {
        Message msg = mHandler.obtainMessage();
        msg.what = 3;
        msg.obj = sms;
        mHandler.sendMessage(msg);
    }

    //检查是否为疑似扣费短信，并统计疑似扣费短信数
    public String checkChargingSms(String address, String body) {
        boolean isCharging = mAresEngineManager.getIntelligentSmsChecker().isChargingSms(createSmsEntity(address, body));
        String string = "";
        Log.d("Sms Query", String.valueOf(isCharging));
        if (isCharging) {
            ++feeSmsNum;
            string = String.valueOf("") + address;
            String string2 = String.valueOf("") + body;
            Log.d("Sms Query", "\nnumber=" + address + "\nsms=" + body);
            showSmsItem(new String[]{string, string2});
            updateFeeCount();
        }
        Message temp = mHandler.obtainMessage();
        temp.what = 1;
        String eachSubject = String.valueOf(smsNum);
        temp.obj = eachSubject;
        mHandler.sendMessage(temp);
        return string;
    }

    /**
     * Posts feeSmsNum as text with code 0 so the count is drawn on the UI thread.
     */
    void updateFeeCount() {
        Message temp = mHandler.obtainMessage();
        temp.what = 0;
        String smsCount = String.valueOf(feeSmsNum);
        temp.obj = smsCount;
        mHandler.sendMessage(temp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_scan);
        super.onCreate(savedInstanceState);
        // It must be set before toggleScan below, because the worker thread uses it for every
        // message.
        mAresEngineManager = (AresEngineManager) ManagerCreatorB.getManager(AresEngineManager.class);
        tvTSize = (TextView) findViewById(R.id.tv_tsize);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvFind = (TextView) findViewById(R.id.tv01);
        tvShowTip = (TextView) findViewById(R.id.tv02);
        ivAnim = (ImageView) findViewById(R.id.deepclean_anim);
        btnSMSScan = (Button) findViewById(R.id.SMSScan);
        // 加载操作动画
        operatingAnim4DeepClean = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.deepclean_translate_anim);
        llShow = (LinearLayout) findViewById(R.id.layout_show);
        smsShow = (TextView) findViewById(R.id.sms_show);
        btnSMSScan.setOnClickListener(new ScanButtonListener(this));
        // All views and the engine are set up by now, so the initial scan can touch them.
        toggleScan();
    }

    @Override
    protected void onDestroy() {
        // Lets a running worker stop at its next message once the activity goes away.
        smsIsCancel = true;
        Log.d("Sms Query", "onDestroy=");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the cancel flag, then default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            smsIsCancel = true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
