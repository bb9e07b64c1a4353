/*
 * Shows the system app list as a pager page, mirroring the personal fragment with the same layout
 * and list id. Before returning the view, it asks the host, which must implement
 * SystemListListener, to attach the system adapter. Row taps go to SystemItemClickListener.
 */
package com.syvovio.infosec.safebox.firewall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class SystemAppFragment extends Fragment {
    public ListView getListView() {
        return listView;
    }
    ListView listView;
    private SystemListListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_firewall, null);
        this.listView = (ListView) rootView.findViewById(R.id.lv_personal);

        try {
            this.listener = ((SystemListListener) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + "must implement OnApkFragmentCreateListener");
        }

        // listView is set first because bindSystemList reads it through getListView.
        this.listener.bindSystemList(this.listView);
        listView.setOnItemClickListener(new SystemItemClickListener(this));
        return rootView;

    }
}
