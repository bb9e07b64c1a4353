/*
 * Keeps a permission control database in step with package changes and exchanges it with a
 * separate daemon through broadcasts. Commands run on AsyncService's worker thread. A null action
 * registers with the daemon if the feature is on, the start-permission action registers again and
 * announces a data update, and the package change action adds, removes or refreshes package
 * records. Every command first polls handlePending for up to 4 seconds, and registration polls
 * attachPending the same way; ExchangeReceiver clears both flags when the daemon replies. Outgoing
 * broadcasts carry an integer "mFlag" naming the request.
 */
package com.syvovio.infosec.safebox.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.syvovio.infosec.safebox.antiEavesdrop.RecordVoicePermBroadcastReceiver;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.example.daemonpermissioncontrol.MyRecord;
import com.mediatek.common.mom.PermissionRecord;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermControlService1 extends AsyncService {


    private SecurityReceiver securityReceiver;
    // Exchange information between Daemon and Permission
    private BroadcastReceiver yaokongReceiver;

    private final int initDataFlag = 8;
    private final int attachFlag = 9;
    private final int permissionFlag = 13;

    /**
     * Set by ExchangeReceiver from the daemon's flag 9 reply; it gates record sending in
     * handleInstall2 and registerWithMoms.
     */
    volatile boolean attached;
    /**
     * Parallel to installedPackages: entry i holds the permissions of package i; both lists come
     * from the daemon's flag 8 reply and are null until it arrives.
     */
    List packagePermissions;
    List installedPackages;
    private BroadcastReceiver packageChangeReceiver;
    // 计数器
    private int counter;
    private IntentFilter phoneFilter;
    private IntentFilter yaokongFilter;
    private IntentFilter timeTickFilter;
    /**
     * Both flags start true. ExchangeReceiver sets them false when the daemon answers, and the
     * waiting code sets them back to true so the next wait starts blocked.
     */
    volatile boolean attachPending;
    volatile boolean handlePending;
    private RecordVoicePermBroadcastReceiver voiceReceiver;


    public PermControlService1() {
        super("PermControlService1");
        this.attachPending = true;
        this.handlePending = true;
        this.counter = 0;
        this.packageChangeReceiver = new PackageChangeReceiver(this);
        this.securityReceiver = new SecurityReceiver();
        this.voiceReceiver = new RecordVoicePermBroadcastReceiver();
        this.phoneFilter = new IntentFilter();
        this.yaokongFilter = new IntentFilter();
        this.timeTickFilter = new IntentFilter();
        // The receiver is given this service so that it can write attached, the package lists and
        // the two pending flags.
        this.yaokongReceiver = new ExchangeReceiver(this);
    }

    /**
     * Returns null when the database has no map or no entry for the package, which
     * handleExternalApps treats as a package to install.
     */
    private List getRecordsFor(String packageName) {
        Map recordMap = DatabaseManager.getRecordMap();
        return recordMap != null && recordMap.containsKey(packageName) ? (List) recordMap.get(packageName) : null;
    }


    /**
     * Package change and daemon reply receivers require DAEMON_PERMISSION of the sender, while
     * time tick and phone state receivers do not. The final mFlag 4 broadcast asks the daemon for
     * the data the first command waits on.
     */
    private void initService2() {
        Log.d("PermControlService1", "initService()");
        DaemonController.init(this.getApplicationContext());
        this.registerPackageChangeReceiver();
        this.timeTickFilter.addAction("android.intent.action.TIME_TICK");
        // TIME_TICK arrives every minute, and SecurityReceiver then starts this service again,
        // which queues another command with a null action.
        this.registerReceiver(this.securityReceiver, this.timeTickFilter);
        this.yaokongFilter.addAction("com.yaokong");
        this.registerReceiver(this.yaokongReceiver, this.yaokongFilter, DaemonController.DAEMON_PERMISSION, null);
        this.phoneFilter.addAction("android.intent.action.PHONE_STATE");
        this.phoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        this.registerReceiver(this.voiceReceiver, this.phoneFilter);
        Intent intent = new Intent("com.daemon.permissioncontrol");
        Bundle bundle = new Bundle();
        bundle.putInt("mFlag", 4);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    /**
     * mFlag 5 carries the records wrapped in a MyRecord under "packages"; broadcastRecords sends
     * the same wrapper as mFlag 19 under "Myrecord".
     */
    private void sendPermissionRecords(List records) {
        Intent intent = new Intent("com.daemon.permissioncontrol").setPackage(DaemonController.DAEMON_PACKAGE);
        Bundle bundle = new Bundle();
        bundle.putInt("mFlag", 5);
        MyRecord record = new MyRecord(records, (List) null, (List) null, (List) null);
        bundle.putParcelable("packages", record);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    /**
     * Each name is removed from the cache and from the stored records, then announced with its own
     * DATA_UPDATE; a null array is ignored.
     */
    private void handlePackageRemoval(String[] packageNames) {
        if (packageNames != null) {
            String[] names = packageNames;
            int count = packageNames.length;

            // 权限控制列表移除
            for (int index = 0; index < count; ++index) {
                String packageName = names[index];
                DatabaseManager.removeCachedRecords(packageName);
                DatabaseManager.removePackageRecords(packageName);
                this.sendDataUpdate(packageName);
            }
        }

    }

    /**
     * Reads three switches from separate preference files, each defaulting to false, and sends
     * them as mFlag 20; the "permSwitch" file uses the key "switch" while the other two use
     * "switcher".
     */
    private void sendPermSwitchState() {
        Intent intent = new Intent("com.daemon.permissioncontrol").setPackage(DaemonController.DAEMON_PACKAGE);
        SharedPreferences gpsPrefs = this.getSharedPreferences("GPS", MODE_PRIVATE);
        SharedPreferences permSwitchPrefs = this.getSharedPreferences("permSwitch", MODE_PRIVATE);
        SharedPreferences recordVoicePrefs = this.getSharedPreferences("RecordVoice", MODE_PRIVATE);
        boolean antiEavesdrop = recordVoicePrefs.getBoolean("switcher", false);


        boolean antiTrace = gpsPrefs.getBoolean("switcher", false);
        boolean permSwitch = permSwitchPrefs.getBoolean("switch", false);

        Bundle bundle = new Bundle();
        bundle.putBoolean("antiEavesdrop", antiEavesdrop);
        bundle.putBoolean("antiTrace", antiTrace);
        bundle.putBoolean("switcher", permSwitch);


        bundle.putInt("mFlag", 20);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }


    /**
     * Deletes the package's records and then announces the change; a null name is skipped.
     */
    private void handleRemove2(String packageName) {
        Log.d("PermControlService1", "handleRemove() with pkgName = " + packageName);
        if (packageName != null) {
            DatabaseManager.deletePackage(packageName);
            this.sendDataUpdate(packageName);
        }
    }

    private void broadcastRecords(List records) {
        Intent intent = new Intent("com.daemon.permissioncontrol").setPackage(DaemonController.DAEMON_PACKAGE);
        Bundle bundle = new Bundle();
        bundle.putInt("mFlag", 19);
        MyRecord record = new MyRecord(records, (List) null, (List) null, (List) null);
        bundle.putParcelable("Myrecord", record);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

    /**
     * Packages that already have records are refreshed and sent to the daemon; packages without
     * records go through handleInstall2, which also removes them when their info cannot be
     * queried.
     */
    private void handleExternalApps(String[] packageNames) {
        Log.d("PermControlService1", "handleExtApp()");
        if (packageNames != null) {
            String[] names = packageNames;
            int count = packageNames.length;

            // 权限控制
            for (int index = 0; index < count; ++index) {
                String packageName = names[index];
                List records = this.getRecordsFor(packageName);
                if (records != null) {
                    DatabaseManager.updateRecords(records, packageName);
                    this.sendPermissionRecords(records);
                    this.sendDataUpdate(packageName);
                } else {
                    this.handleInstall2(packageName);
                }
            }
        }

    }

    private void registerPackageChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("mom.action.PACKAGE_CHANGE");
        this.registerReceiver(this.packageChangeReceiver, filter, DaemonController.DAEMON_PERMISSION, null);
    }

    private void handleAppLaunch2(Intent intent) {
        Log.d("PermControlService1", "handleAppLaunch()");
        this.registerWithMoms();
        this.notifyDataUpdate();
    }

    /**
     * If the package info cannot be queried, the package is handled as removed. Otherwise its
     * permissions are found by position in installedPackages, and null is passed to addPackage if
     * the name is absent. Nothing happens while installedPackages is still null because the flag 8
     * reply has not arrived.
     */
    private void handleInstall2(String packageName) {
        Log.d("PermControlService1", "handleInstall() with pkgName = " + packageName);
        if (packageName != null) {
            if (!DaemonController.canQueryAppInfo(this, packageName)) {

                Log.e("PermControlService1", "Receive add broadcast but can not query appinfo, internal app removed case");
                this.handleRemove2(packageName);
            } else if (this.installedPackages != null) {  // 允许创建权限管理列表
                int index = 0;
                Iterator iterator = this.installedPackages.iterator();
                List permissions = null;

                while (iterator.hasNext()) {
                    PackageInfo info = (PackageInfo) iterator.next();
                    // There is no break, so if a name appears twice the last match wins: matches
                    // at index 2 and 5 give packagePermissions entry 5.
                    if (packageName.equals(info.packageName)) {
                        permissions = (List) this.packagePermissions.get(index);
                    }

                    ++index;
                }

                // 创建或刷新权限管理列表
                List records = DatabaseManager.addPackage(packageName, permissions);
                // Records are sent, announced and broadcast only when addPackage returned some and
                // the daemon attach succeeded.
                if (records != null && this.attached) {
                    // 权限记录
                    this.sendPermissionRecords(records);
                    // 刷新数据
                    this.sendDataUpdate(packageName);
                    this.broadcastRecords(records);
                }
            }
        }

    }

    private void logPermissionRecords(List records) {
        if (records != null) {
            Iterator iterator = records.iterator();

            while (iterator.hasNext()) {
                PermissionRecord record = (PermissionRecord) iterator.next();
                Log.d("PermControlService1", "pkg = " + record.a + "permName = " + record.b + "status = " + record.a());
            }
        }

    }

    /**
     * Sends mFlag 1, then spins on attachPending until the flag 9 reply clears it or 4000 ms pass.
     * The spin runs on the worker thread while the receiver runs on the main thread, so the
     * volatile flag makes the change visible. On timeout, attached keeps its previous value.
     */
    private void attachToMoms() {
        Intent intent = new Intent("com.daemon.permissioncontrol");
        Bundle bundle = new Bundle();
        bundle.putInt("mFlag", 1);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
        long startTime = System.currentTimeMillis();

        while (this.attachPending) {
            if (System.currentTimeMillis() - startTime >= 4000L) {
                Log.d("PermControlService1", "attachMoMS() has no responding ~~~");
                break;
            }
        }

        // Reset so the next attach waits for a new reply.
        this.attachPending = true;
        Log.d("PermControlService1", "mIsAttached = " + this.attached);
    }

    /**
     * Status 0 and 2 go to install and 1 to single removal; 3 and 4 read a package list for
     * refresh and bulk removal. A missing status reads as 0, the install case.
     */
    private void handleStatusChange(Intent intent) {
        int state = intent.getIntExtra("mom.action.extra.status", 0);
        Log.d("PermControlService1", "state = " + state);
        switch (state) {
            case 0:
            case 2:
                String installedName = intent.getStringExtra("mom.action.extra.package");
                this.handleInstall2(installedName);
                break;
            case 1:
                String removedName = intent.getStringExtra("mom.action.extra.package");
                this.handleRemove2(removedName);
                break;
            case 3:
                String[] externalNames = intent.getStringArrayExtra("mom.action.extra.package.list");
                this.handleExternalApps(externalNames);
                break;
            case 4:
                String[] removedNames = intent.getStringArrayExtra("mom.action.extra.package.list");
                this.handlePackageRemoval(removedNames);
                break;
            default:
                Log.e("PermControlService1", "Need to check");
        }

    }

    /**
     * 发广播通知数据更新
     */
    private void sendDataUpdate(String packageName) {
        // notifyDataUpdate sends the same action without the package name extra; the extra key is
        // spelled "exta_package_name".
        Intent intent = new Intent();
        intent.putExtra("exta_package_name", packageName);
        intent.setAction("com.mediatek.security.action.DATA_UPDATE");
        this.sendBroadcast(intent);
    }

    /**
     * 重新注册接口
     */
    private void registerWithMoms() {
        // Records are sent only when attach succeeded; a SecurityException from the send is logged
        // and not rethrown.
        this.attachToMoms();
        if (this.attached) {
            List records = DatabaseManager.getAllRecords();
            this.logPermissionRecords(records);

            try {
                this.sendPermissionRecords(records);
                Log.d("PermControlService1", "registerMoMS ok");
            } catch (SecurityException e) {
                Log.d("PermControlService1", "is detached so no permission to use api with " + e);
            }
        }

    }

    /**
     * MoMS 启动时检查开关后重新注册，否则停止服务
     */
    private void handleMomsLaunch2() {
        Log.d("PermControlService1", "handleMomsLaunch()");
        // The service stops unless both the key protection and feature checks pass; stopSelf leads
        // to onDestroy, which quits the worker looper.
        boolean isKeyProtect = DaemonController.isKeyProtect(this);
        if (isKeyProtect) {
            boolean isFeatureOn = DaemonController.isFeatureOn(this);
            if (isFeatureOn) {
                this.registerWithMoms();
            } else {
                this.stopSelf();
            }
        } else {
            this.stopSelf();
        }

    }

    /**
     * 通知权限更新
     */
    private void notifyDataUpdate() {
        Intent intent = new Intent();
        intent.setAction("com.mediatek.security.action.DATA_UPDATE");
        this.sendBroadcast(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // 第1次以后才做处理
        if (this.counter >= 1) {
            Intent initIntent = new Intent("com.daemon.permissioncontrol");
            Bundle bundle = new Bundle();
            bundle.putInt("mFlag", 4);
            initIntent.putExtras(bundle);
            this.sendBroadcast(initIntent);
            Log.d("PermControlService1", "onHandleIntent() mCounter >= 1");
        }

        long startTime = System.currentTimeMillis();

        // Polls handlePending until the flag 8 reply clears it or 4000 ms pass; the command runs
        // either way, possibly with installedPackages still null.
        while (this.handlePending) {
            if (System.currentTimeMillis() - startTime >= 4000L) {
                Log.d("PermControlService1", "onHandleIntent() has no responding !!!");
                break;
            }
        }

        this.handlePending = true;
        ++this.counter;
        String action;
        // A null Intent comes from a sticky restart after the system killed the service.
        if (intent != null) {
            action = intent.getAction();
            Log.d("PermControlService1", "onHandleIntent() action = " + action);
            if (action == null) { // Moms首次启动
                this.handleMomsLaunch2();
            } else if ("com.syvovio.security.ACTION_START_PERMISSION".equals(action)) {
                this.handleAppLaunch2(intent);
            } else if ("mom.action.PACKAGE_CHANGE".equals(action)) {
                this.handleStatusChange(intent);
            }
        } else {
            Log.d("PermControlService1", "intent = null servie is killed and relaunched by system");
            this.registerWithMoms();
        }

    }


    @Override
    public void onCreate() {
        // super.onCreate starts the worker thread before the receivers are registered, so commands
        // they trigger have a queue to land in.
        super.onCreate();
        Log.d("PermControlService1", "onCreate1()");
        this.initService2();
        this.sendPermSwitchState();

    }

    @Override
    public void onDestroy() {
        // super.onDestroy quits the worker looper first; each of the four receivers registered in
        // initService2 is then unregistered.
        super.onDestroy();
        Log.d("PermControlService1", "onDestroy 1");
        this.stopForeground(true);
        this.unregisterReceiver(this.securityReceiver);
        this.unregisterReceiver(this.packageChangeReceiver);
        this.unregisterReceiver(this.voiceReceiver);
        this.unregisterReceiver(this.yaokongReceiver);
        if (this.attached) {
            try {
                Log.d("PermControlService1", "Service destroy and disable permission control");
            } catch (SecurityException e) {
                Log.e("PermControlService1", "catch log as in house has been detached");
            }
        }

    }
}
