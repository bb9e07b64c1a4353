/*
 * Wraps the library's FirewallManager. Construction fetches the manager and checks root, the
 * feature and initialization, posting the outcome as a toast message; setRuleAsync starts one
 * RuleSetTask thread per request. The manager, context, preferences and editor are static, so
 * every instance (adapters, activity, boot service) reassigns and shares them, and the last
 * constructor's context wins. showToasts stays per instance and decides both whether messages
 * appear and whether RuleSetTask records changes in the preferences.
 */
package com.syvovio.infosec.safebox.firewall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.netsetting.FirewallManager;
import pelmelix.common.utils.ScriptHelper;

public class FirewallController {
    public static FirewallManager firewallManager;
    /**
     * Bound to the constructing thread's looper, so tasks on worker threads can post toasts to it.
     */
    Handler toastHandler = new ToastHandler(this);
    static Context appContext;
    boolean showToasts;

    static String managerTag = "MyFirewallManager";
    static Editor prefsEditor;
    private static SharedPreferences prefs;
    private static String prefsName = "Firewall_list";

    /**
     * initManager runs before showToasts is assigned. Its messages are handled only when dequeued,
     * and ToastHandler reads the flag at that point, so they honour it when the constructor runs
     * on the handler's thread.
     */
    public FirewallController(Context context, boolean showToasts) {
        FirewallController.appContext = context;
        this.initManager();
        this.showToasts = showToasts;
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Matches the trimmed argument, ignoring case, against each installed application's label. The
     * first match gives the uid, and -1 means no match.
     */
    public static int getUidForLabel(String label) {
        PackageManager pm = FirewallController.appContext.getPackageManager();
        List<ApplicationInfo> installedAppsAndProcesses = pm
                .getInstalledApplications(0);
        int uid = -1;
        for (ApplicationInfo inf : installedAppsAndProcesses) {
            String appLabel = pm.getApplicationLabel(inf).toString();
            if (appLabel.equalsIgnoreCase(label.trim())) {
                uid = inf.uid;
                break;
            }
        }
        return uid;
    }

    private void initManager() {
        FirewallController.firewallManager = (FirewallManager) ManagerCreatorB
                .getManager(FirewallManager.class);
        this.ensureFirewallReady();

    }

    /**
     * Checks run in order and stop at the first failure: root, then a feature value of zero, then
     * init with an empty list if the manager is not yet initialized. Each path posts exactly one
     * message.
     */
    public void ensureFirewallReady() {
        Message msg;
        if (ScriptHelper.acquireRoot() != 0) {
            msg = Message.obtain();
            msg.obj = appContext.getString(R.string.no_root_fail);
            this.toastHandler.sendMessage(msg);
        } else if (FirewallController.firewallManager.getFeature() == 0) {
            msg = Message.obtain();
            msg.obj = appContext.getString(R.string.firewall_fail);
            this.toastHandler.sendMessage(msg);
        } else {
            if (!FirewallController.firewallManager.isInited()) {
                Log.d(managerTag, "not  inited");
                boolean initRet = FirewallController.firewallManager
                        .init(new ArrayList());
                if (!initRet) {
                    msg = Message.obtain();
                    msg.obj = appContext.getString(R.string.firewall_init_fail);
                    this.toastHandler.sendMessage(msg);
                } else {
                    msg = Message.obtain();
                    msg.obj = appContext.getString(R.string.firewall_enabled);
                    this.toastHandler.sendMessage(msg);
                }
            } else {
                msg = Message.obtain();
                msg.obj = appContext.getString(R.string.firewall_enabled);
                this.toastHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Returns at once; the rule is applied, and any toast posted, from the new thread.
     */
    public void setRuleAsync(String packageName, boolean checked) {
        Thread loaderWorker = new Thread(new RuleSetTask(this, packageName,
                checked));
        loaderWorker.start();
    }
}
