package com.syvovio.infosec.safebox.antileak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the privacy box tests. */
class LeakTests {
    /** Clicks the view that shows the given text, as a finger would. */
    static void click(Activity activity, int textRes) {
        ShadowLooper.idleMainLooper();
        View view = find(activity.getWindow().getDecorView(), activity.getString(textRes));
        if (view == null) throw new AssertionError("no view shows " + activity.getString(textRes));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws a pattern of node digits 0..8 (3x3 grid, row by row) on a laid-out SudokuView. */
    static void draw(SudokuView view, String pattern) {
        ShadowLooper.idleMainLooper();
        int cell = view.getWidth() / 3;
        for (int i = 0; i < pattern.length(); i++) {
            int node = pattern.charAt(i) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, action, cell / 2 + node % 3 * cell, cell / 2 + node / 3 * cell);
        }
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the app asked to start the service. */
    static boolean serviceStarted(Class<?> service) {
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> service.getName().equals(i.getComponent().getClassName()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
