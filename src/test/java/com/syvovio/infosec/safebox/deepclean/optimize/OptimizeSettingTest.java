package com.syvovio.infosec.safebox.deepclean.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The optimizer settings, opened as the deep-clean screen's settings button opens them. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeSettingTest {
    private SettingActivity open() {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static boolean startedFloatWindow(SettingActivity activity) {
        for (Intent i = shadowOf(activity).getNextStartedService(); i != null; i = shadowOf(activity).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(FloatWindowService.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void switchStartsAndStopsTheServiceAndTheRowOpensTheWhitelist() {
        SettingActivity activity = open();
        CheckBox floatWindow = (CheckBox) activity.findViewById(R.id.cb_float_window);
        assertFalse(floatWindow.isChecked());
        assertFalse(startedFloatWindow(activity));

        floatWindow.performClick();
        assertTrue(startedFloatWindow(activity));
        floatWindow.performClick();
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.tv_whitelist).performClick();
        assertEquals(WhiteListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchShowsTheRunningServiceWithoutRestartingIt() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FloatWindowService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        SettingActivity activity = open();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_float_window)).isChecked());
        assertFalse(startedFloatWindow(activity));
    }
}
