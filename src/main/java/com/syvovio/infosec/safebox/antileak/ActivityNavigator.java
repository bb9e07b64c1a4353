/*
 * Starts an activity from the given one and copies a map of string extras into the intent. If the
 * target activity is already in the task, the activities above it are cleared. The public method
 * only delegates to the private launcher.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.Map;

/**
 * @description 应用的静态启动类，用来加载activity
 */
public class ActivityNavigator {

    private static Intent intent;

    public static void startActivityWithExtras(Activity activity, Class clazz, Map extras) {
        launchActivity(activity, clazz, extras);
    }
    

    private static void launchActivity(Activity activity, Class clazz, Map extras) {
        intent = new Intent(activity, clazz);
        if (extras != null) {
            Iterator it = extras.keySet().iterator();
            while (it.hasNext()) {
                // Keys and values must both be Strings, since any other type fails the cast with
                // ClassCastException.
                String key = (String) it.next();
                String value = (String) extras.get(key);
                intent.putExtra(key, value);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//若该activity已在栈中，则关闭其上的所有activity并显示它
        activity.startActivity(intent);
    }
}
