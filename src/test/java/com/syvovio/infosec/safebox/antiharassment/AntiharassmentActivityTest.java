package com.syvovio.infosec.safebox.antiharassment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.CallSmsBlackService;
import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AntiharassmentActivityTest {

    /** The screen as MainActivity's AntiHarassmentOnClick opens it. */
    public static AntiharassmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntiharassmentActivity.class);
        return Robolectric.buildActivity(AntiharassmentActivity.class, intent).setup().get();
    }

    public static View page(AntiharassmentActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_container);
        return (View) pager.getAdapter().instantiateItem(pager, index);
    }

    public static AlertDialog chooseAddMode(View page, int which) {
        page.findViewById(R.id.btn_addnum).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tabsTurnThePagesAndSwitchesShowTheRunningMode() {
        ActivityManager.RunningServiceInfo black = new ActivityManager.RunningServiceInfo();
        black.service = new ComponentName(RuntimeEnvironment.getApplication(), CallSmsBlackService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(black));
        AntiharassmentActivity activity = open();
        View settings = page(activity, 2);
        assertTrue(((Switch) settings.findViewById(R.id.sw_black)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.sw_white)).isChecked());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_container);
        assertEquals(3, pager.getAdapter().getCount());
        activity.findViewById(R.id.tab_settings).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tab_settings).isSelected());
        activity.findViewById(R.id.tab_white).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.tab_settings).isSelected());
    }

    @Test
    public void typedNumberIsAddedThenDeleted() {
        AntiharassmentActivity activity = open();
        View page = page(activity, 0);
        AlertDialog dialog = chooseAddMode(page, 3);
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(activity.getString(R.string.blacklist_cant_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_blacknumber)).setText(" 13800000001 ");
        ((EditText) dialog.findViewById(R.id.et_blackname)).setText("Spam");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        BlackNumberDao dao = new BlackNumberDao(activity);
        assertEquals("3", dao.getMode("13800000001"));

        ListView list = (ListView) page.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.number)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, dao.getMode("13800000001"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
