package com.syvovio.infosec.safebox.deepclean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that folds away: dragging up shrinks it, dragging
 * down while the list below is at its top opens it again. On release it snaps shut or open.
 */
public class StickyLayout extends LinearLayout {

    private View header;
    private int originalHeaderHeight;
    private int headerHeight;
    private GiveUpTouchListener giveUpTouchListener;
    private int downY;
    private int lastY;
    private final int touchSlop;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(GiveUpTouchListener listener) {
        giveUpTouchListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header == null && getChildCount() > 0) {
            header = getChildAt(0);
            originalHeaderHeight = headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        boolean intercept = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && header != null) {
            int dy = y - downY;
            intercept = Math.abs(dy) > touchSlop && (dy < 0 && headerHeight > 0
                    || dy > 0 && giveUpTouchListener != null && giveUpTouchListener.isListAtTop(event));
        }
        lastY = y;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        if (header == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(headerHeight + y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int to = headerHeight > originalHeaderHeight / 2 ? originalHeaderHeight : 0;
                new HeaderAnimThread(this, "StickyLayout", 20, to, headerHeight, (to - headerHeight) / 20f, false).start();
                break;
        }
        lastY = y;
        return true;
    }

    public void setHeaderHeight(int height) {
        headerHeight = Math.max(0, Math.min(height, originalHeaderHeight));
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
    }

    public void setOriginalHeaderHeight(int height) {
        originalHeaderHeight = height;
    }
}
