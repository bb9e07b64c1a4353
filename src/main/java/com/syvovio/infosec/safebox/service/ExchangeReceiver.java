/*
 * Receives replies from the permission daemon and copies them into the shared fields of
 * PermControlService1, choosing the action by the integer extra "flag". Clearing handlePending or
 * attachPending releases the loops in that service that poll those volatile flags for up to 4
 * seconds. Flag 8 stores the installed packages and their permissions and builds the database,
 * flag 9 records whether the service is attached, and flag 13 passes the first permission record
 * to DaemonController.
 */
package com.syvovio.infosec.safebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.example.daemonpermissioncontrol.MyRecord;
import com.mediatek.common.mom.PermissionRecord;

import java.util.List;

class ExchangeReceiver extends BroadcastReceiver {

    final PermControlService1 service;


    ExchangeReceiver(PermControlService1 service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PermControlService1", "exchangeReceiver received ");
        // A missing extra gives -1, which matches no case and is ignored.
        int flag = intent.getIntExtra("flag", -1);

        MyRecord record;
        switch (flag) {
            case 8:
                record = (MyRecord) intent.getParcelableExtra("Myrecord");  // 获取记录
                this.service.installedPackages = record.getInstalledPackages();
                this.service.packagePermissions = record.getPackagePermissions();
                DatabaseManager.initDataBase(context, this.service.installedPackages, this.service.packagePermissions);
                Log.d("PermControlService1","DatabaseManager.initDataBase 1");
                // Cleared only after the database is built, so the waiting command sees the new
                // data once it proceeds.
                this.service.handlePending = false;
                break;
            case 9:
                this.service.attached = intent.getBooleanExtra("mIsAttached", false);
                this.service.attachPending = false;
                break;
            case 13:
                record = (MyRecord) intent.getParcelableExtra("Myrecord");  // 获取记录
                List records = record.getPermissionRecords();
                PermissionRecord permissionRecord = (PermissionRecord) records.get(0);
                DaemonController.handlePermissionRecord(permissionRecord, this.service);
                break;
            default:
                break;
        }

    }
}
