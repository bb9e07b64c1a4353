/*
 * Row-click handler for the selected list that flips the row's checkbox and writes the new state
 * into the list's WhiteListAdapter at the same position, so the adapter's stored states match what
 * is shown.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

/**
 * @FileName : SelectedItemClickListener.java
 * @TODO : 白名单页面ListView点击选中
 */

class SelectedItemClickListener implements AdapterView.OnItemClickListener {

    final PackageListFragment fragment;

    SelectedItemClickListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cbAppInfo = (CheckBox) view.findViewById(R.id.cb_appinfo);
        //反转状态
        cbAppInfo.setChecked(!cbAppInfo.isChecked());
        // Fetched at click time, so the list must already hold a WhiteListAdapter or this cast
        // throws.
        WhiteListAdapter adapter = (WhiteListAdapter) fragment.getListView().getAdapter();
        adapter.setChecked(position, cbAppInfo.isChecked());
    }
}
