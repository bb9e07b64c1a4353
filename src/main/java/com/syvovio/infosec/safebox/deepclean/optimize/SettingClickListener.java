/*
 * Opens WhiteListActivity when the view this listener is set on is clicked.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Intent;
import android.view.View;

/**
 * @FileName : SettingClickListener.java
 * @TODO : 白名单设置点击事件
 */

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, WhiteListActivity.class);
        activity.startActivity(intent);
    }
}
