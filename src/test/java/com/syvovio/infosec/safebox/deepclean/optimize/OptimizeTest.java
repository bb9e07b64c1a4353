package com.syvovio.infosec.safebox.deepclean.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.PhoneApps;
import com.syvovio.infosec.safebox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.optimize.OptimizeManager;
import pelmelix.common.module.optimize.ProcessEntity;

/** The float window, the task killer, the whitelist and the process list, on a phone with apps running. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {
    static final String GAME = "com.example.game", MAIL = "com.example.mail", KEPT = "com.example.kept",
            GONE = "com.example.gone", HOME = "com.example.home", UI = "com.android.systemui";
    Context app;
    ActivityManager am;
    ServiceController<FloatWindowService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        install(GAME, "Game", 0);
        install(MAIL, "Mail", 0);
        install(KEPT, "Kept", 0);
        install(HOME, "Home", 0);
        install(UI, "System UI", ApplicationInfo.FLAG_SYSTEM);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        app.getSharedPreferences("WhiteList", 0).edit().putInt("Size", 1).putString("PackName:0", KEPT).commit();
        run(GAME, GAME + ":remote", GONE, KEPT, MAIL, app.getPackageName(), HOME, UI);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        OptimizeHelper.hideBigWindow(app);
        OptimizeHelper.hideSmallWindow(app);
    }

    void install(String pkg, String label, int flags) {
        PackageInfo info = PhoneApps.packageInfo(pkg, label);
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    void run(String... processes) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (String process : processes) {
            list.add(new ActivityManager.RunningAppProcessInfo(process, 5000 + list.size(),
                    new String[] {process.split(":")[0]}));
        }
        shadowOf(am).setProcesses(list);
    }

    void front(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(am).setTasks(Arrays.asList(task));
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** Lets the float window's timer tick until the window shows or hides as wanted. */
    static void waitForWindow(boolean showing) throws InterruptedException {
        for (int i = 0; i < 150 && OptimizeHelper.isWindowShowing() != showing; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static List<String> labels(AdapterView<?> list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            labels.add(item instanceof WhiteListAppInfo ? ((WhiteListAppInfo) item).getLabel() : ((RunningAppInfo) item).getLabel());
        }
        return labels;
    }

    @Test
    public void floatWindowShowsMemoryOnTheHomeScreenOnly() throws Exception {
        long totalKb = Long.parseLong(new Scanner(new File("/proc/meminfo")).nextLine().replaceAll("\\D+", ""));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = totalKb * 1024 / 4;
        shadowOf(am).setMemoryInfo(memory);
        // As the settings switch starts it; no task is in front yet.
        service = Robolectric.buildService(FloatWindowService.class,
                new Intent(app, FloatWindowService.class)).create().startCommand(0, 1);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows().isEmpty());

        front(HOME);
        waitForWindow(true);
        assertEquals(1, windows().size());
        RoundProgressBar percent = (RoundProgressBar) windows().get(0).findViewById(R.id.pb_percent);
        assertEquals(75, percent.getProgress());

        front(MAIL);
        waitForWindow(false);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void taskKillerListsKillsAndCloses() {
        OptimizeHelper.showSmallWindow(app);
        View small = windows().get(0);
        touch(small, MotionEvent.ACTION_DOWN, 30, 30);
        touch(small, MotionEvent.ACTION_UP, 30, 30);
        assertEquals(1, windows().size());
        BigFloatWindowView big = (BigFloatWindowView) windows().get(0);
        shadowOf(Looper.getMainLooper()).idle();

        AdapterView<?> grid = (AdapterView<?>) big.findViewById(R.id.gv_task_list);
        TextView count = (TextView) big.findViewById(R.id.tv_num);
        assertEquals(Arrays.asList("Game", GONE, "Mail", "Home"), labels(grid));
        grid.performItemClick(null, 0, 0);
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());
        assertEquals("(3)", count.getText().toString());

        big.findViewById(R.id.btn_clean).performClick();
        assertEquals("Cleaned 3 apps", ShadowToast.getTextOfLatestToast());
        assertEquals("(0)", count.getText().toString());

        big.findViewById(R.id.btn_whitelist).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WhiteListActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        int[] at = new int[2];
        count.getLocationOnScreen(at);
        touch(big, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
        assertEquals(1, windows().size());
        touch(big, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(windows().isEmpty());
        assertFalse(OptimizeHelper.isWindowShowing());
    }

    @Test
    public void taskKillerWithNothingRunning() {
        run();
        OptimizeHelper.showBigWindow(app);
        BigFloatWindowView big = (BigFloatWindowView) windows().get(0);
        big.findViewById(R.id.btn_clean).performClick();
        assertEquals("Cleaned 0 apps", ShadowToast.getTextOfLatestToast());
        assertEquals("(0)", ((TextView) big.findViewById(R.id.tv_num)).getText().toString());
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void button(ListView list) {
        ((ViewGroup) list.getParent()).getChildAt(1).performClick();
    }

    @Test
    public void whiteListAddsAndRemovesCheckedApps() {
        Intent intent = new Intent().setClass(app, WhiteListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class, intent).setup().get();
        ListView selected = (ListView) activity.findViewById(R.id.lv_selected);
        ListView unselected = (ListView) activity.findViewById(R.id.lv_unselected);
        assertEquals(Arrays.asList("Kept"), labels(selected));
        assertEquals(Arrays.asList("Game", "Mail", "Home"), labels(unselected));

        button(unselected);
        assertEquals(app.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.getSharedPreferences("WhiteList", 0).getInt("Size", 0));

        activity.findViewById(R.id.unselected_tab).performClick();
        assertTrue(activity.unselectedTab.isSelected());
        assertFalse(activity.selectedTab.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        click(unselected, 1);
        button(unselected);
        assertEquals(Arrays.asList("Kept", "Mail"), labels(selected));
        assertEquals(Arrays.asList("Game", "Home"), labels(unselected));

        click(selected, 0);
        button(selected);
        assertEquals(Arrays.asList("Mail"), labels(selected));
        assertEquals(Arrays.asList("Game", "Kept", "Home"), labels(unselected));
        assertEquals(MAIL, app.getSharedPreferences("WhiteList", 0).getString("PackName:0", ""));
        assertEquals(1, app.getSharedPreferences("WhiteList", 0).getInt("Size", 0));
    }

    static List<String> packages(List<?> processes) {
        List<String> packages = new ArrayList<String>();
        for (Object process : processes) packages.add(((ProcessEntity) process).mPackageName);
        return packages;
    }

    @Test
    public void homeCheckListsRunningUserApps() {
        OptimizeManager manager = ManagerCreatorC.getManager(OptimizeManager.class);
        assertEquals(Arrays.asList(GAME, GAME, GONE, KEPT, MAIL, app.getPackageName(), HOME),
                packages(manager.getAllRunningProcess(false)));
        assertEquals(8, manager.getAllRunningProcess(true).size());
        run();
        assertEquals(0, manager.getAllRunningProcess(false).size());
    }

    @Test
    public void killTasksSparesTheLauncherAndTheNotKillList() {
        run(GAME, HOME, UI);
        OptimizeManager manager = ManagerCreatorC.getManager(OptimizeManager.class);
        manager.killTasks(Arrays.asList(GAME, HOME), true, null);
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());
        manager.killTasks(Arrays.asList(GAME, UI), true, null);
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());
    }
}
