/*
 * Manages two floating views drawn over other apps, a small one and a big one, and computes the
 * memory-usage percentage that the small one displays. All state is held in static fields, so each
 * view is added to the WindowManager at most once until its hide method removes it and nulls the
 * field. Layout params are built on the first show and the same object is reused on every later
 * show. updateProgress pushes getMemoryPercent into the small view's progress bar; that value
 * combines the kernel's MemTotal line with ActivityManager's available memory. The WindowManager
 * and ActivityManager come from the first Context passed in and are cached after that.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.syvovio.infosec.safebox.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 悬浮窗显示管理及内存使用率工具类
 */
public class OptimizeHelper {
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams smallParams;
    private static WindowManager.LayoutParams bigParams;
    private static SmallFloatWindowView smallWindow;
    private static BigFloatWindowView bigWindow;
    private static ActivityManager activityManager;

    public static void showSmallWindow(Context context) {
        // 获取WindowManager
        windowManager = getWindowManager(context);
        // Screen size is read on every call but only used to set the starting position when
        // smallParams is first created.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
            smallWindow = new SmallFloatWindowView(context);
            if (smallParams == null) {
                smallParams = new WindowManager.LayoutParams();
                // TYPE_PHONE draws above other apps, and NOT_FOCUSABLE plus NOT_TOUCH_MODAL let
                // key input and touches outside the view go to the windows behind it.
                smallParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                smallParams.format = PixelFormat.RGBA_8888;
                smallParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                smallParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallParams.width = SmallFloatWindowView.width;
                smallParams.height = SmallFloatWindowView.height;
                // With LEFT|TOP gravity, x equal to the full screen width asks for the view at the
                // right edge, and y asks for half the screen height, e.g. 960 on a 1920-pixel-tall
                // display.
                smallParams.x = screenWidth;
                smallParams.y = screenHeight / 2;
            }
            // The view receives the same params object that is added here, which is the instance
            // the helper keeps and reuses across shows.
            smallWindow.setParams(smallParams);
            windowManager.addView(smallWindow, smallParams);
        }
    }

    public static boolean isWindowShowing() {
        // Both views may be attached at once, because showing one does not hide the other.
        return smallWindow != null || bigWindow != null;
    }

    public static void hideSmallWindow(Context context) {
        if (smallWindow != null) {
            windowManager = getWindowManager(context);
            // The field is nulled after removal so that the next show creates and adds a fresh
            // view instead of skipping.
            windowManager.removeView(smallWindow);
            smallWindow = null;
        }
    }

    public static void showBigWindow(Context context) {
        windowManager = getWindowManager(context);
        if (bigWindow == null) {
            bigWindow = new BigFloatWindowView(context);
            if (bigParams == null) {
                bigParams = new WindowManager.LayoutParams();
                bigParams.x = 0;
                bigParams.y = 0;
                bigParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 悬浮窗属性,此为全系统窗口
                bigParams.format = PixelFormat.RGBA_8888;// 支持透明
                // Bottom-left gravity with x and y of zero anchors the big view to the bottom-left
                // corner; unlike the small view, no focus or touch flags are set.
                bigParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                bigParams.width = BigFloatWindowView.width;// 窗口大小
                bigParams.height = BigFloatWindowView.height;
            }
            windowManager.addView(bigWindow, bigParams);
        }
    }

    public static void hideBigWindow(Context context) {
        if (bigWindow != null) {
            windowManager = getWindowManager(context);
            windowManager.removeView(bigWindow);
            bigWindow = null;
        }
    }

    public static int getScreenWidth(Context context) {
        windowManager = getWindowManager(context);
        return windowManager.getDefaultDisplay().getWidth();
    }

    public static void updateProgress(Context context) {
        if (smallWindow != null) {
            // Only the small view carries the progress bar, so nothing happens while it is hidden.
            RoundProgressBar progressBar = (RoundProgressBar) smallWindow.findViewById(R.id.pb_percent);
            progressBar.setProgress(getMemoryPercent(context));
        }
    }

    /**
     * 获得内存使用率百分比
     *
     * @param context
     * @return
     */
    public static int getMemoryPercent(Context context) {
        // Returned unchanged as 0 if reading /proc/meminfo throws an IOException.
        int percent = 0;
        try {
            String path = "/proc/meminfo";
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2 * 1024);
            // The first line is expected to read "MemTotal: <n> kB", giving the total in
            // kilobytes.
            String contents = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            int begin = contents.indexOf("MemTotal:");
            contents = contents.substring(begin);
            bufferedReader.close();
            // Strips every run of non-digits, leaving only the kilobyte count.
            String result = contents.replaceAll("\\D+", "");
            long total = Integer.parseInt(result);
            // availMem is in bytes, so dividing by 1024 gives kilobytes to match MemTotal: total
            // 4,000,000 kB and 1,000,000,000 bytes free give 976,562 kB free, then (4,000,000 −
            // 976,562) / 4,000,000 × 100 ≈ 75.6, truncated to 75.
            percent = (int) (((total - getAvailMemory(context) / 1024) / (float) total) * 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * 获取WindowManager
     *
     * @param context
     * @return
     */
    private static WindowManager getWindowManager(Context context) {
        // Only the first WindowManager obtained is kept; contexts passed in later are ignored.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Same lazy caching as getWindowManager, applied to ActivityManager.
     */
    private static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    /**
     * 获得可用内存-byte
     *
     * @param context
     * @return
     */
    private static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(info);
        return info.availMem;
    }
}
