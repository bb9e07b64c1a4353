package com.syvovio.infosec.safebox.permissinUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest extends DaemonTestBase {

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void permissionListCountsAppsAndOpensOnlyOnceTheManagerIsOn() throws Exception {
        startService();
        PermissionToAppsActivity activity = open(PermissionToAppsActivity.class, new Intent(app, PermissionToAppsActivity.class));
        View hint = activity.findViewById(R.id.layout2);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("2 ", ((TextView) row(list, 7).findViewById(R.id.permission_item_appcount)).getText().toString());
        assertEquals("Record audio", ((TextView) row(list, 7).findViewById(R.id.permission_item_permissionname)).getText().toString());
        click(list, 7);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((ViewGroup) hint).getChildAt(0).performClick();
        await(() -> daemon.switches.getBoolean("switcher"));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("com.syvovio.security.ACTION_START_PERMISSION", shadowOf(app).getNextStartedService().getAction());
        click(list, 7);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailAppsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sub-permission.RECORD_MIC", detail.getStringExtra("permission_en"));
        click(list, 0);
        assertEquals(AppToPermissionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appsOfOnePermissionTakeTheChosenStateAndHandItToTheDaemon() throws Exception {
        startService();
        DetailAppsActivity activity = open(DetailAppsActivity.class, new Intent(app, DetailAppsActivity.class)
                .putExtra("permission_en", "sub-permission.RECORD_MIC").putExtra("permission_ch", "Record audio"));
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Talk", ((TextView) row(list, 1).findViewById(R.id.permission_item2_appName)).getText().toString());
        click(list, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await(() -> Integer.valueOf(1).equals(daemon.statuses.get("com.talk/sub-permission.RECORD_MIC")));
        assertEquals(1, status("com.talk", "sub-permission.RECORD_MIC"));
        assertEquals("Deny", ((TextView) row(list, 1).findViewById(R.id.permission_item2_state)).getText().toString());
        assertEquals(0, status("com.maps", "sub-permission.RECORD_MIC"));
    }

    @Test
    public void oneAppsPermissionsChangeFromTheDialogAndFromTheRowButtons() throws Exception {
        startService();
        AppToPermissionsActivity apps = open(AppToPermissionsActivity.class, new Intent(app, AppToPermissionsActivity.class));
        ListView appList = apps.findViewById(R.id.app_permission_activity_listview);
        int talk = apps.apps.indexOf("com.talk");
        assertEquals("3 ", ((TextView) row(appList, talk).findViewById(R.id.app_item_permcount)).getText().toString());
        click(appList, talk);
        Intent intent = shadowOf(apps).getNextStartedActivity();
        assertEquals("com.talk", intent.getStringExtra("packageName"));

        DetailPermissionsActivity activity = open(DetailPermissionsActivity.class, intent);
        assertEquals("Talk", ((TextView) activity.findViewById(R.id.detail_permissions_appName)).getText().toString());
        ListView list = activity.findViewById(R.id.detail_permissions_listview);
        assertEquals("Make calls", ((TextView) row(list, 0).findViewById(R.id.app_item2_appName)).getText().toString());
        click(list, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, status("com.talk", "sub-permission.MAKE_CALL"));

        View bar = list.getChildAt(0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.app_item2_layout2).getVisibility());
        bar.findViewById(R.id.app_item2_choice_deny).performClick();
        await(() -> Integer.valueOf(1).equals(daemon.statuses.get("com.talk/sub-permission.MAKE_CALL")));
        assertEquals(1, status("com.talk", "sub-permission.MAKE_CALL"));
    }

    @Test
    public void anUninstalledAppWhoseRecordsAreStoredStillListsAndItsDetailCloses() throws Exception {
        startService();
        shadowOf(app.getPackageManager()).removePackage("com.talk"); // no removal broadcast: its records stay
        AppToPermissionsActivity apps = open(AppToPermissionsActivity.class, new Intent(app, AppToPermissionsActivity.class));
        ListView appList = apps.findViewById(R.id.app_permission_activity_listview);
        int talk = apps.apps.indexOf("com.talk");
        assertEquals("3 ", ((TextView) row(appList, talk).findViewById(R.id.app_item_permcount)).getText().toString());
        click(appList, talk);

        DetailPermissionsActivity detail = open(DetailPermissionsActivity.class, shadowOf(apps).getNextStartedActivity());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void globalSwitchTurnsTheManagerOnAndOff() throws Exception {
        startService();
        PermissionSwitcherActivity activity = open(PermissionSwitcherActivity.class, new Intent(app, PermissionSwitcherActivity.class));
        Switch switcher = activity.findViewById(R.id.switcher);
        assertFalse(switcher.isChecked());
        switcher.setChecked(true);
        await(() -> daemon.switches.getBoolean("switcher"));
        assertTrue(app.getSharedPreferences("permSwitch", 0).getBoolean("switch", false));
        assertEquals("com.syvovio.security.ACTION_START_PERMISSION", shadowOf(app).getNextStartedService().getAction());
        switcher.setChecked(false);
        await(() -> !daemon.switches.getBoolean("switcher"));
        assertFalse(daemon.switches.getBoolean("switcher"));
        assertFalse(app.getSharedPreferences("permSwitch", 0).getBoolean("switch", true));
    }
}
