/* Plain stand-in for the permission daemon app: answers the "com.daemon.permissioncontrol" broadcasts
 * on "com.yaokong" from the phone's packages, keeps what it is handed, and reports package changes,
 * sending under the security app's daemon permission, which the daemon holds. */
package com.example.daemonpermissioncontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mediatek.common.mom.Permission;
import com.mediatek.common.mom.PermissionRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionDaemon extends BroadcastReceiver {
    private static final String DAEMON_PERMISSION = "com.syvovio.infosec.safebox.permission.DAEMON";
    /** Android permission, then the daemon's sub-permission it stands under. */
    private static final String[] SUB_PERMISSIONS = {
            "android.permission.CALL_PHONE", "sub-permission.MAKE_CALL",
            "android.permission.READ_CONTACTS", "sub-permission.READ_CONTACTS",
            "android.permission.SEND_SMS", "sub-permission.SEND_SMS",
            "android.permission.READ_SMS", "sub-permission.READ_SMS",
            "android.permission.READ_CALL_LOG", "sub-permission.READ_CALL_LOG",
            "android.permission.ACCESS_FINE_LOCATION", "sub-permission.ACCESS_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "sub-permission.ACCESS_LOCATION",
            "android.permission.RECORD_AUDIO", "sub-permission.RECORD_MIC",
            "android.permission.CAMERA", "sub-permission.OPEN_CAMERA" };

    public boolean attached;
    /** "package/sub-permission" to the status the app handed over. */
    public final Map<String, Integer> statuses = new HashMap<String, Integer>();
    /** The last switches handed over (antiEavesdrop, antiTrace, switcher). */
    public final Bundle switches = new Bundle();
    /** The app's answers to permission requests. */
    public final List<PermissionRecord> answers = new ArrayList<PermissionRecord>();

    /** Registers the daemon for what its manifest would declare. */
    public static PermissionDaemon register(Context context) {
        PermissionDaemon daemon = new PermissionDaemon();
        context.registerReceiver(daemon, new IntentFilter("com.daemon.permissioncontrol"));
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        context.registerReceiver(daemon, packages);
        IntentFilter external = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        external.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(daemon, external);
        return daemon;
    }

    /** An app uses a permission: the daemon asks the security app (flag 13). */
    public void request(Context context, String packageName, String permissionName) {
        List<PermissionRecord> records = new ArrayList<PermissionRecord>();
        Integer status = statuses.get(packageName + "/" + permissionName);
        records.add(new PermissionRecord(packageName, permissionName, status == null ? 0 : status));
        reply(context, new Intent().putExtra("flag", 13).putExtra("Myrecord", new MyRecord(records, null, null, null)));
    }

    private void reply(Context context, Intent intent) {
        context.sendBroadcast(intent.setAction("com.yaokong"), DAEMON_PERMISSION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.daemon.permissioncontrol".equals(action)) {
            onRequest(context, intent.getExtras());
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (added || !replacing) {
                context.sendBroadcast(new Intent("mom.action.PACKAGE_CHANGE")
                        .putExtra("mom.action.extra.status", replacing ? 2 : added ? 0 : 1)
                        .putExtra("mom.action.extra.package", intent.getData().getSchemeSpecificPart()), DAEMON_PERMISSION);
            }
        } else {
            int status = Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action) ? 3 : 4;
            context.sendBroadcast(new Intent("mom.action.PACKAGE_CHANGE").putExtra("mom.action.extra.status", status)
                    .putExtra("mom.action.extra.package.list", intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST)), DAEMON_PERMISSION);
        }
    }

    private void onRequest(Context context, Bundle bundle) {
        switch (bundle.getInt("mFlag")) {
            case 1:
                attached = true;
                reply(context, new Intent().putExtra("flag", 9).putExtra("mIsAttached", true));
                break;
            case 4:
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                List<List<Permission>> permissions = new ArrayList<List<Permission>>();
                for (PackageInfo info : packages) {
                    permissions.add(permissionsOf(info));
                }
                reply(context, new Intent().putExtra("flag", 8)
                        .putExtra("Myrecord", new MyRecord(null, packages, permissions, null)));
                break;
            case 5:
            case 19:
                MyRecord record = bundle.getParcelable(bundle.getInt("mFlag") == 5 ? "packages" : "Myrecord");
                for (Object item : record.getPermissionRecords()) {
                    PermissionRecord permissionRecord = (PermissionRecord) item;
                    statuses.put(permissionRecord.a + "/" + permissionRecord.b, permissionRecord.a());
                }
                break;
            case 14:
                answers.addAll(((MyRecord) bundle.getParcelable("packages")).getPermissionRecords());
                break;
            default:
                bundle.remove("mFlag");
                switches.putAll(bundle);
        }
    }

    private static List<Permission> permissionsOf(PackageInfo info) {
        List<Permission> permissions = new ArrayList<Permission>();
        List<String> requested = info.requestedPermissions == null ? new ArrayList<String>()
                : Arrays.asList(info.requestedPermissions);
        for (int i = 0; i < SUB_PERMISSIONS.length; i += 2) {
            if (requested.contains(SUB_PERMISSIONS[i])) {
                List<Permission> sub = new ArrayList<Permission>();
                sub.add(new Permission(SUB_PERMISSIONS[i + 1], null));
                permissions.add(new Permission(SUB_PERMISSIONS[i], sub));
            }
        }
        return permissions;
    }
}
