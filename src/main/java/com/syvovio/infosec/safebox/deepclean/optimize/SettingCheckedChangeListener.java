/*
 * Switch handler for the floating window: turning it on starts FloatWindowService, and turning it
 * off removes both floating views through OptimizeHelper and then stops the service.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Intent;
import android.widget.CompoundButton;

/**
 * @FileName : SettingCheckedChangeListener.java
 * @TODO : 悬浮窗开关选择事件
 */

class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCheckedChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //启动悬浮窗
            Intent intent = new Intent(activity, FloatWindowService.class);
            activity.startService(intent);
        } else {
            // Both views are removed before the service is stopped, and each hide call does
            // nothing when its view is not attached.
            OptimizeHelper.hideBigWindow(activity.getApplicationContext());
            OptimizeHelper.hideSmallWindow(activity.getApplicationContext());
            Intent intent = new Intent(activity, FloatWindowService.class);
            activity.stopService(intent);
        }
    }
}
