package com.syvovio.infosec.safebox.deepclean.optimize;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.syvovio.infosec.safebox.R;

/**
 * @FileName : SettingActivity.java
 * @TODO : 加速设置：悬浮窗开关和白名单入口
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deepclean_optimize_setting);

        CompoundButton floatWindowSwitch = (CompoundButton) findViewById(R.id.cb_float_window);
        // Set before the listener, so that showing the state starts or stops nothing.
        floatWindowSwitch.setChecked(isFloatWindowServiceRunning());
        floatWindowSwitch.setOnCheckedChangeListener(new SettingCheckedChangeListener(this));
        findViewById(R.id.tv_whitelist).setOnClickListener(new SettingClickListener(this));
    }

    private boolean isFloatWindowServiceRunning() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(FloatWindowService.class.getName())) return true;
        }
        return false;
    }

    public void ReturnOnClick(View view) {
        this.finish();
    }
}
