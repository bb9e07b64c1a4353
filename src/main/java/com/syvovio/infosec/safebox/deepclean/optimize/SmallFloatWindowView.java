/*
 * Draggable small floating bubble showing a RoundProgressBar filled to
 * OptimizeHelper.getMemoryPercent out of 100. Touches move the window by rewriting the
 * WindowManager.LayoutParams given through setParams and calling updateViewLayout. A touch that
 * ends exactly where it started opens the big panel, while a drag snaps horizontally to the nearer
 * screen edge on release. setParams must be called before the first drag or release, since
 * updatePosition writes into those params.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvovio.infosec.safebox.R;

public class SmallFloatWindowView extends LinearLayout {
    /**
     * Read from the inflated layout's declared size; being static, they hold the values of the
     * most recently built bubble.
     */
    public static int height;
    public static int width;

    /**
     * Cached across instances; 0 means not yet read, so a failed lookup is retried on the next
     * call.
     */
    private static int statusBarHeight;
    private float currentX;
    private float currentY;
    private float downRawX;
    private float downRawY;
    private WindowManager.LayoutParams layoutParams;
    /**
     * The touch point inside the view at ACTION_DOWN, kept so the finger stays on the same spot of
     * the bubble while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private WindowManager windowManager;

    public SmallFloatWindowView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.activity_deepclean_optimize_float_window_small,
                this);
        View view = findViewById(R.id.small_window_layout);
        width = view.getLayoutParams().width;
        height = view.getLayoutParams().height;
        RoundProgressBar percent = (RoundProgressBar) findViewById(R.id.pb_percent);
        percent.setMax(100);
        percent.setProgress(OptimizeHelper.getMemoryPercent(context));
    }

    private void updatePosition() {
        // The window origin is the finger position minus that offset: a finger at (500, 800) with
        // offset (40, 30) puts the window at (460, 770).
        layoutParams.x = (int) (currentX - touchOffsetX);
        layoutParams.y = (int) (currentY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void openOptimizer() {
        // The big window is shown before the small one is hidden.
        OptimizeHelper.showBigWindow(getContext());
        OptimizeHelper.hideSmallWindow(getContext());
    }

    // Reads the hidden framework dimension for the status bar height via reflection.
    private int getStatusBarHeight() {
        // On any reflection failure the stack trace is printed and 0 is returned, so Y values are
        // then used unshifted.
        if (statusBarHeight == 0) try {
            Class cls = Class.forName("com.android.internal.R$dimen");
            Object object = cls.newInstance();
            int cost = (Integer) cls.getField("status_bar_height").get(object);
            statusBarHeight = getResources().getDimensionPixelSize(cost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchOffsetX = event.getX();
            touchOffsetY = event.getY();
            downRawX = event.getRawX();
            // Subtracting the status bar height measures Y from below the status bar, the same
            // reference ACTION_MOVE uses for currentY.
            downRawY = event.getRawY() - getStatusBarHeight();
            currentX = event.getRawX();
            currentY = event.getRawY() - getStatusBarHeight();
            break;
        case MotionEvent.ACTION_UP:
            // A tap is detected by exact equality of the down and last positions, so any
            // ACTION_MOVE that changed the coordinates turns the release into a drag.
            if (downRawX == currentX && downRawY == currentY) {
                openOptimizer();
                break;
            }

            int screenWidth = OptimizeHelper.getScreenWidth(getContext());
            // With screenWidth 1080 the split is 540, so currentX 400 becomes 0 and 700 becomes
            // 1080; updatePosition then subtracts the touch offset.
            if (currentX < screenWidth / 2) {
                currentX = 0;
            } else if (currentX >= screenWidth / 2) {
                currentX = screenWidth;
            }

            updatePosition();
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = event.getRawX();
            currentY = event.getRawY() - getStatusBarHeight();
            updatePosition();
            break;
        default:
            break;
        }
        // Every event is consumed, so the view also receives the ACTION_MOVE and ACTION_UP of each
        // gesture it saw start.
        return true;
    }

    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
