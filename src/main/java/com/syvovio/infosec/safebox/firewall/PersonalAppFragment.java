/*
 * Shows the personal app list as a pager page. onCreateView inflates the shared firewall layout,
 * keeps its list, and before returning the view asks the host activity, which must implement
 * PersonalListListener, to attach the adapter. Row taps go to PersonalItemClickListener.
 */
package com.syvovio.infosec.safebox.firewall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class PersonalAppFragment extends Fragment {
    public ListView getListView() {
        return listView;
    }

    ListView listView;
    private PersonalListListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_firewall, null);
        this.listView = (ListView) rootView.findViewById(R.id.lv_personal);

        try {
            // A host that does not implement the interface ends view creation with a
            // ClassCastException naming that host.
            this.listener = ((PersonalListListener) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + "must implement OnSoftwareFragmentCreateListener");
        }

        // listView is assigned first because the activity reads it through getListView during this
        // call.
        this.listener.bindPersonalList(this.listView);
        listView.setOnItemClickListener(new PersonalItemClickListener(this));
        return rootView;

    }
}
