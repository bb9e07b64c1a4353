/*
 * Paints a tab strip that follows a ViewPager as it scrolls. Each scroll callback builds two-layer
 * pressed/normal backgrounds and insets them, so the highlight slides across the current and next
 * tab in step with the drag. When the page index changes, it resets the tab left behind, and once
 * the offset reaches zero it repaints every tab plainly. Page selection separately updates each
 * tab's selected flag.
 */
package com.syvovio.infosec.safebox.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class TabPageChangeListener implements OnPageChangeListener {

    private static String tag = "MyPageChangeListener";
    View[] tabs;
    int tabCount;
    int selectedIndex;
    LayerDrawable[] layers;

    DisplayMetrics metrics;
    Resources resources;

    int screenWidth;

    /**
     * Page index from the previous scroll callback, compared with the new one to find which tab
     * must be reset to normal.
     */
    int lastPosition = 0;

    Context context;

    public TabPageChangeListener(View[] tabs, int tabCount, Context context) {
        this.tabs = tabs;
        this.tabCount = tabCount;

        this.context = context;
        this.resources = context.getResources();
        this.metrics = resources.getDisplayMetrics();

        // Each tab is treated as an equal slice, screenWidth / tabCount pixels wide.
        screenWidth = metrics.widthPixels;

    }

    // position :当前页面，及你点击滑动的页面
    // positionOffset:当前页面偏移的百分比
    // positionOffsetPixels:当前页面偏移的像素位置
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(tag, "arg0=" + position + "     arg1=" + positionOffset + "     arg2=" + positionOffsetPixels);

        // Rebuilt on every callback: layer 0 is the pressed drawable, layer 1 the normal one, and
        // every LayerDrawable shares these two drawables.
        Drawable[] layersDrawable = new Drawable[]{resources.getDrawable(R.drawable.tab_selector_pressed),
                resources.getDrawable(R.drawable.tab_selector_normal)};
        layers = new LayerDrawable[tabCount];
        for (int i = 0; i < tabCount; i++) {
            layers[i] = new LayerDrawable(layersDrawable);
        }


        for (int i = 0; i < tabCount; i++) {
            if (position == i) {
                // Example with screenWidth 1080, tabCount 3 and offset 540: the current tab's
                // pressed layer is inset 180 px from the left and its normal layer 180 px from the
                // right. The next tab gets the mirror image, so a tab-wide highlight straddles the
                // boundary.
                if (positionOffsetPixels != 0) {

                    // selectedIndex only ever indexes layers 0 and 1 here, one for the current tab
                    // and one for the next.
                    selectedIndex = 0;
                    layers[selectedIndex].setLayerInset(0, positionOffsetPixels / tabCount, 0, 0, 0);
                    layers[selectedIndex].setLayerInset(1, 0, 0, screenWidth / tabCount - positionOffsetPixels / tabCount, 0);
                    tabs[position].setBackgroundDrawable(layers[selectedIndex]);

                    selectedIndex++;
                    layers[selectedIndex].setLayerInset(0, 0, 0, screenWidth / tabCount - positionOffsetPixels / tabCount, 0);
                    layers[selectedIndex].setLayerInset(1, positionOffsetPixels / tabCount, 0, 0, 0);
                    tabs[position + 1].setBackgroundDrawable(layers[selectedIndex]);
                }
            }
        }
        // Moving forward, the tab just left (position - 1) still holds its pressed background.
        // Moving back, the tab at position + 2 still holds the split background from the drag. The
        // tabCount - 2 check keeps position + 2 inside the array.
        if (lastPosition != position) {
            Log.d(tag, "tab_last=" + lastPosition + "arg0=" + position);
            if (position == lastPosition + 1) {
                tabs[position - 1].setBackgroundDrawable(resources.getDrawable(R.drawable.tab_selector_normal));
            } else if (position == lastPosition - 1) {
                if (position != tabCount - 2)
                    tabs[position + 2].setBackgroundDrawable(resources.getDrawable(R.drawable.tab_selector_normal));
            }
            lastPosition = position;
        }
        // Zero offset means the pager is at rest, so every tab is set to a whole pressed or normal
        // background and the split layers are discarded.
        if (positionOffsetPixels == 0) {

            for (int i = 0; i < tabCount; i++) {
                Log.d(tag, "arg0=" + position + "i=" + i);
                if (position == i) {
                    tabs[i].setBackgroundDrawable(resources.getDrawable(R.drawable.tab_selector_pressed));
                } else {
                    tabs[i].setBackgroundDrawable(resources.getDrawable(R.drawable.tab_selector_normal));
                }

            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only the selected flags change here; the backgrounds are handled entirely by onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabCount; i++) {
            if (position == i) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }

        }

    }

}
