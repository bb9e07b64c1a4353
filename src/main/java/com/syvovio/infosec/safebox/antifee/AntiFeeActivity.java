/*
 * Shows a two-page swipeable screen with a query page and a monitor page, each paired with a tab
 * layout. onCreate inflates the layout and calls setupViewPager, which links tab clicks to page
 * changes through TabClickListener and page changes back to the tabs through
 * TabPageChangeListener. The query tab starts selected and page 0 is shown first.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;
import com.syvovio.infosec.safebox.software.AppPagerAdapter;

import java.util.ArrayList;

public class AntiFeeActivity extends FragmentActivity {

    private LinearLayout queryTab;
    private LinearLayout monitorTab;
    ViewPager viewPager;
    private QueryFragment queryFragment;// tab1
    private MonitorFragment monitorFragment;// tab2
    /**
     * Order matters: index 0 is the query page and index 1 the monitor page, matching the indexes
     * given to TabClickListener and the order of the views array.
     */
    private ArrayList fragments;

    /**
     * Finds the same two tabs setupViewPager already found, so calling it afterwards only
     * reassigns the fields to the same views.
     */
    private void initViews() {
        queryTab = (LinearLayout) findViewById(R.id.query_details_tab);
        monitorTab = (LinearLayout) findViewById(R.id.monitor_details_tab);
    }

    /**
     * Its (View) parameter gives it the shape of a click handler; it just closes the screen.
     */
    public void ReturnOnClick(View v) {
        Log.d("AntiFeeActivity", "ReturnOnClick");
        finish();
    }

    public void setupViewPager() {
        queryTab = (LinearLayout) findViewById(R.id.query_details_tab);
        monitorTab = (LinearLayout) findViewById(R.id.monitor_details_tab);
        queryTab.setOnClickListener(new TabClickListener(this, 0));
        monitorTab.setOnClickListener(new TabClickListener(this, 1));
        queryTab.setSelected(true);
        monitorTab.setSelected(false);
        // 得到viewpager
        viewPager = (ViewPager) findViewById(R.id.vp_container);

        // 把2个tab页面添加到集合中
        fragments = new ArrayList();

        queryFragment = new QueryFragment();
        monitorFragment = new MonitorFragment();

        fragments.add(queryFragment);
        fragments.add(monitorFragment);
        viewPager.setAdapter(new AppPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        View[] views = new View[]{queryTab, monitorTab};
        // The views array holds both tabs in page order, so views.length is 2.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(views, views.length, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);

        setupViewPager();
        initViews();

    }


}
