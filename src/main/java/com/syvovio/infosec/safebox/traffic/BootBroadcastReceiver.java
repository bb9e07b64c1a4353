/*
 * Starts the app's background services when the device finishes booting, and asks the traffic
 * monitor to store usage when the device shuts down. On boot it reads flags from two preference
 * files. The "security" file decides whether the traffic monitor starts, and the firewall boot
 * service is started unconditionally. The "Antiharassment_setting" file chooses which call and SMS
 * filtering services start. On shutdown it sends the monitor operation 102, which
 * DataUsageMonitorService handles as its store step.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvovio.infosec.safebox.aresengine.CallSmsBlackService;
import com.syvovio.infosec.safebox.aresengine.CallSmsWhiteService;
import com.syvovio.infosec.safebox.aresengine.NightModeService;
import com.syvovio.infosec.safebox.firewall.FirewallBootService;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private SharedPreferences.Editor bootEditor;
    private SharedPreferences bootPrefs;
    private SharedPreferences antiharassmentPrefs;
    private SharedPreferences.Editor antiharassmentEditor;
    /**
     * This is the same preference file that DataUsageMonitorService reads its window ratio from,
     * so the traffic_boot flag sits beside it.
     */
    private static String sharedPrefsName = "security";

    public BootBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        bootPrefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        bootEditor = bootPrefs.edit();
        String action = intent.getAction();
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {
            Log.v("TAG", "boot....");
            boolean trafficBootChecked = bootPrefs.getBoolean("traffic_boot", false);
            if (trafficBootChecked) {
                Intent intentService = new Intent(context, DataUsageMonitorService.class);
                context.startService(intentService);
            }
            Intent firewallIntent = new Intent(context, FirewallBootService.class);
            context.startService(firewallIntent);

            //以下是拦截服务
            antiharassmentPrefs = context.getSharedPreferences("Antiharassment_setting", Context.MODE_PRIVATE);
            Intent black = new Intent(context, CallSmsBlackService.class);
            Intent white = new Intent(context, CallSmsWhiteService.class);
            // Night mode takes precedence. When it is on, only NightModeService is started here
            // and the black and white list flags are not read. Otherwise each list service starts
            // by its own flag, so either, both or neither may start.
            if (antiharassmentPrefs.getBoolean("NightmodeIsStart", false)) {
                context.startService(new Intent(context, NightModeService.class));
            } else {
                antiharassmentEditor = antiharassmentPrefs.edit();
                if (antiharassmentPrefs.getBoolean("BlackIsStart", false)) {
                    context.startService(black);
                }
                if (antiharassmentPrefs.getBoolean("WhiteIsStart", false)) {
                    context.startService(white);
                }
            }
        } else if (action.equals("android.intent.action.ACTION_SHUTDOWN")) {
            Intent intentShutdown = new Intent(context, DataUsageMonitorService.class);
            // 102 matches OPERATION_STORE in DataUsageMonitorService, whose branch calls
            // TrafficUtils.syncUsage. If the service is not running, startService creates it
            // first, so its onCreate setup runs before the store step.
            intentShutdown.putExtra("operation", 102);
            context.startService(intentShutdown);
            Log.v("TAG", "shutdown..");
        }
    }
}
