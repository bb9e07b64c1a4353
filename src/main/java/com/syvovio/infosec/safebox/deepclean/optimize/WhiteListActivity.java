/*
 * Screen for editing a package whitelist kept in the "WhiteList" shared preferences. It is stored
 * as a "Size" count plus the strings "PackName:0" to "PackName:Size-1", the same keys
 * WhiteListProvider reads. A ViewPager holds two fragments: page 0 for whitelisted apps and page 1
 * for apps that can be added. Each page has its own WhiteListAdapter, whose check states drive the
 * add and delete buttons. Both lists are rebuilt from preferences and the package manager in
 * onCreate and in every onResume.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteListActivity extends FragmentActivity implements SelectedListBinder,
        UnselectedListBinder {
    ViewPager viewPager;
    LinearLayout selectedTab;
    LinearLayout unselectedTab;

    private PackageListFragment selectedFragment;
    private TaskListFragment unselectedFragment;
    private ListView unselectedListView;
    private ListView selectedListView;

    private WhiteListAdapter selectedAdapter; // 白名单
    private WhiteListAdapter unselectedAdapter; // 可添加软件
    /**
     * These are the rows currently shown. AddOnClick and DeleteOnClick remove from them by index,
     * so they must be the lists last passed to the adapters.
     */
    private ArrayList selectedItems;
    private ArrayList unselectedItems;
    private ArrayList pages;

    private WhiteListPagerAdapter pagerAdapter;

    /**
     * The adapters must exist before this runs; onCreate creates them first.
     */
    private void refreshLists() {
        selectedItems = (ArrayList) WhiteListProvider.getWhiteListApps(getApplicationContext());
        unselectedItems = (ArrayList) WhiteListProvider.getSelectableApps(getApplicationContext());
        selectedAdapter.setItems(selectedItems);
        unselectedAdapter.setItems(unselectedItems);
    }

    public void AddOnClick(View view) {
        ArrayList unselectedCheckedItems = new ArrayList();
        List addList = new ArrayList();
        unselectedCheckedItems = getCheckedPositions(unselectedAdapter);

        boolean result = true;
        if (unselectedCheckedItems.size() != 0) {
            // Walks the checked positions from last to first so each removal by index leaves
            // smaller indices valid. For example, checked [1, 3] removes row 3 and then row 1,
            // while forward order would remove the row that was originally at 4.
            for (int i = unselectedCheckedItems.size() - 1; i >= 0; i--) {
                WhiteListAppInfo app = (WhiteListAppInfo) unselectedAdapter.getItems().get(
                        (Integer) unselectedCheckedItems.get(i));
                addList.add(app.getPackageName());
                // intValue makes this call remove(int), which removes by index rather than by
                // matching an object.
                unselectedItems.remove(((Integer) unselectedCheckedItems.get(i)).intValue());
            }
            unselectedAdapter.setItems(unselectedItems);

            // Names are appended after the stored ones in reverse check order, and duplicates are
            // not filtered.
            List saveItems = appendPackageNames(addList);
            saveWhiteList(saveItems);
        } else {
            result = false;
        }

        // When nothing is checked, check_error is shown and nothing is saved.
        if (!result) Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();

        // Reloads the whitelist page from preferences so it shows the newly saved apps.
        selectedItems = (ArrayList) WhiteListProvider.getWhiteListApps(getApplicationContext());
        selectedAdapter.setItems(selectedItems);
    }

    public void DeleteOnClick(View view) {
        ArrayList removeItems = new ArrayList();
        // Names are removed from the stored list by value, so each checked package drops its first
        // stored copy.
        List removeNames = loadWhiteList();
        removeItems = new ArrayList();
        removeItems = getCheckedPositions(selectedAdapter);

        boolean result = true;
        if (removeItems.size() != 0) {
            for (int i = removeItems.size() - 1; i >= 0; i--) {
                WhiteListAppInfo app = (WhiteListAppInfo) selectedAdapter.getItems().get((Integer) removeItems.get(i));
                removeNames.remove(app.getPackageName());
                selectedItems.remove(((Integer) removeItems.get(i)).intValue());
            }
            selectedAdapter.setItems(selectedItems);
        } else {
            result = false;
        }

        if (!result) Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();

        // An empty list is cleared explicitly because saveWhiteList writes nothing for an empty
        // list, which would leave the old Size in place.
        if (removeNames == null || removeNames.size() == 0) {
            Log.v("whitelist", "no item");
            SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                    "WhiteList", MODE_PRIVATE);
            preferences.edit().clear().commit();
        } else {
            saveWhiteList(removeNames);
        }

        // Rebuilds the addable list so removed apps appear there again.
        unselectedItems = (ArrayList) WhiteListProvider.getSelectableApps(getApplicationContext());
        unselectedAdapter.setItems(unselectedItems);
    }

    public void ReturnOnClick(View view) {
        this.finish();
    }

    /**
     * Returns the indices whose checked state is true, in ascending order; states [false, true,
     * true] give [1, 2].
     */
    public ArrayList getCheckedPositions(WhiteListAdapter adapter) {
        ArrayList selectedPosition = new ArrayList();
        selectedPosition.clear();
        for (int i = 0; i < adapter.getCheckedStates().size(); i++)
            if ((Boolean) adapter.getCheckedStates().get(i)) selectedPosition.add(i);
        return selectedPosition;
    }

    /**
     * A null argument returns the stored list unchanged.
     */
    public List appendPackageNames(List appendList) {
        List originList = new ArrayList();
        originList = loadWhiteList();
        if (appendList != null) {
            for (String packageName : (List<String>) appendList) {
                originList.add(packageName);
            }
            return originList;
        }
        return originList;
    }

    public void setupPager() {
        pagerAdapter = new WhiteListPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void bindSelectedList(ListView listview) {
        if (selectedFragment != null) {
            selectedListView = selectedFragment.getListView();
            if (selectedListView != null) selectedListView.setAdapter(selectedAdapter);
        }
    }

    /**
     * Reads Size entries in index order; a missing PackName key yields "", and no Size key gives
     * an empty list.
     */
    public List loadWhiteList() {
        List<String> whiteList = new ArrayList<String>();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("WhiteList", MODE_PRIVATE);
        int pos = preferences.getInt("Size", 0);
        for (int i = 0; i < pos; i++) {
            whiteList.add(preferences.getString("PackName:" + i, ""));
        }
        return whiteList;
    }

    @Override
    public void bindUnselectedList(ListView listview) {
        if (unselectedFragment != null) {
            unselectedListView = unselectedFragment.getListView();
            if (unselectedListView != null) unselectedListView.setAdapter(unselectedAdapter);
        }
    }

    /**
     * Each iteration writes one PackName key and the total Size, then commits. Keys beyond a
     * smaller new size stay stored but are never read, because readers stop at Size. An empty list
     * writes nothing.
     */
    public void saveWhiteList(List whiteList) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("WhiteList", MODE_PRIVATE);
        for (int i = 0; i < whiteList.size(); i++) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("PackName:" + i, (String) whiteList.get(i));
            editor.putInt("Size", whiteList.size());
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deepclean_optimize_whitelist);

        selectedTab = (LinearLayout) findViewById(R.id.selected_tab);
        unselectedTab = (LinearLayout) findViewById(R.id.unselected_tab);
        // Tab index 0 is the whitelist page and 1 the addable page, matching the order the pages
        // are added below.
        selectedTab.setOnClickListener(new TabClickListener(this, 0));
        unselectedTab.setOnClickListener(new TabClickListener(this, 1));
        selectedTab.setSelected(true);
        unselectedTab.setSelected(false);

        // Created before refreshLists, which fills them.
        selectedAdapter = new WhiteListAdapter(this);
        unselectedAdapter = new WhiteListAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.vp_container);
        pages = new ArrayList();
        selectedFragment = new PackageListFragment();
        unselectedFragment = new TaskListFragment();
        pages.add(selectedFragment);
        pages.add(unselectedFragment);

        setupPager();

        refreshLists();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both lists each time the activity returns to the front, so apps installed or
        // removed since then are reflected.
        refreshLists();
    }
}
