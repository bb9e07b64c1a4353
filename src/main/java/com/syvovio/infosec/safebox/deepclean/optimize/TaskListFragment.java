/*
 * Fragment that inflates the page holding lv_unselected, hands its ListView to the host activity
 * to be filled, and toggles a row's check state when the row is tapped.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class TaskListFragment extends Fragment {
    ListView listView;
    private UnselectedListBinder binder;

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View unselectedView = inflater.inflate(R.layout.activity_deepclean_optimize_unselected_fragment, null);

        listView = (ListView) unselectedView.findViewById(R.id.lv_unselected);
        //绑定事件
        binder = (UnselectedListBinder) getActivity();
        binder.bindUnselectedList(listView);
        //点击事件
        listView.setOnItemClickListener(new UnselectedItemClickListener(this));

        return unselectedView;
    }
}
