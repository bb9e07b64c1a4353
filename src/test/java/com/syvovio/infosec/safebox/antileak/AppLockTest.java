package com.syvovio.infosec.safebox.antileak;

import static com.syvovio.infosec.safebox.antileak.LeakTests.click;
import static com.syvovio.infosec.safebox.antileak.LeakTests.draw;
import static com.syvovio.infosec.safebox.antileak.LeakTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;
import com.syvovio.infosec.safebox.antitheft.MyWatchdogServiceReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Privacy box part 1: the app lock list, the watchdog and its lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    private void front(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Lock screens the watchdog thread started within the given time. */
    private List<Intent> lockScreens(long millis) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (LockScreenActivity.class.getName().equals(i.getComponent().getClassName())) started.add(i);
            }
        }
        return started;
    }

    private int lockIcon(ListView list, int position) {
        ShadowLooper.idleMainLooper();
        ImageView icon = list.getChildAt(position).findViewById(R.id.iv_app_lock_status);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockedAppIsGuardedByThePatternLockScreen() throws Exception {
        install("com.example.mail", "Mail");
        install("com.example.bank", "Bank");
        app.getSharedPreferences("antileak", Context.MODE_PRIVATE).edit().putString("pattern", "01258").commit();
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        assertTrue(LeakTests.serviceStarted(WatchDogService.class));
        for (int i = 0; i < 250 && activity.appListAdapter == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ListView list = activity.findViewById(R.id.lv_app_lock);
        assertEquals(2, list.getCount()); // the app itself is left out
        int mail = "com.example.mail".equals(((AppInfo) activity.appList.get(0)).getPackageName()) ? 0 : 1;
        assertEquals(R.drawable.unlock, lockIcon(list, mail));
        list.performItemClick(list.getChildAt(mail), mail, mail);
        assertEquals(R.drawable.lock, lockIcon(list, mail));
        assertEquals(Collections.singletonList("com.example.mail"), new AppListLoader(app).getAppList());

        ServiceController<WatchDogService> controller = Robolectric.buildService(WatchDogService.class).create();
        WatchDogService service = controller.get();
        try {
            list.performItemClick(list.getChildAt(1 - mail), 1 - mail, 1 - mail); // lock the bank too
            ShadowLooper.idleMainLooper();
            assertTrue(service.lockedApps.contains("com.example.bank"));
            list.performItemClick(list.getChildAt(1 - mail), 1 - mail, 1 - mail); // and unlock it again
            ShadowLooper.idleMainLooper();
            assertFalse(service.lockedApps.contains("com.example.bank"));

            front("com.example.mail");
            List<Intent> screens = lockScreens(800);
            assertEquals(1, screens.size()); // once, though the app stays in front
            assertEquals("com.example.mail", screens.get(0).getStringExtra("packname"));

            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, WatchDogService.class), service.onBind(null));
            LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, screens.get(0)).setup().get();
            draw(screen.patternView, "0125");
            assertEquals(app.getString(R.string.pattern_error), toast());
            assertFalse(screen.isFinishing());
            ShadowLooper.idleMainLooper(1200, java.util.concurrent.TimeUnit.MILLISECONDS);
            draw(screen.patternView, "01258");
            assertTrue(screen.isFinishing());
            assertTrue(service.watchedPaths.contains("com.example.mail"));

            front("com.example.bank");
            lockScreens(300);
            front("com.example.mail"); // back in front, already unlocked
            assertEquals(0, lockScreens(500).size());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void passwordLoginUnlocksALockedApp() throws Exception {
        new AppListLoader(app).add("com.example.mail");
        app.getSharedPreferences("antileak", Context.MODE_PRIVATE).edit()
                .putString("password", "secret1").putBoolean("password_login", true).commit();
        ServiceController<WatchDogService> controller = Robolectric.buildService(WatchDogService.class).create();
        WatchDogService service = controller.get();
        try {
            front("com.example.mail");
            Intent lock = lockScreens(800).get(0);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, WatchDogService.class), service.onBind(null));
            LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
            EditText input = screen.findViewById(R.id.password_enter);
            input.setText("secret2");
            click(screen, R.string.ok);
            assertEquals(app.getString(R.string.password_error), toast());
            assertFalse(screen.isFinishing());
            input.setText("secret1");
            click(screen, R.string.ok);
            assertTrue(screen.isFinishing());
            assertTrue(service.watchedPaths.contains("com.example.mail"));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aDestroyedWatchdogLeavesNoObserverOrReceiver() {
        Robolectric.buildService(WatchDogService.class).create().destroy();
        assertTrue(shadowOf(app.getContentResolver())
                .getContentObservers(Uri.parse("content://cn.test.applockprovider")).isEmpty());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.getBroadcastReceiver() instanceof MyWatchdogServiceReceiver));
    }
}
