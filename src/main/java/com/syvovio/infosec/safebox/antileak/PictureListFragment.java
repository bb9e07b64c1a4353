/*
 * Builds the picture tab by inflating the shared file-list layout, handing its list view to the
 * hosting activity to fill, and then installing the row-tap handler that toggles selections.
 */
package com.syvovio.infosec.safebox.antileak;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class PictureListFragment extends Fragment {

    /**
     * Package-visible so PictureItemClickListener can reach the list's adapter.
     */
    ListView listView;

    private PictureFragmentCreateListener listener;

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View contentView = paramLayoutInflater.inflate(R.layout.fragment_file, null);
        this.listView = (ListView) contentView.findViewById(R.id.file);
        try {
            // Fails unless the hosting activity implements PictureFragmentCreateListener; the
            // catch rethrows with the activity's text added to the message.
            this.listener = (PictureFragmentCreateListener) getActivity();
        } catch (ClassCastException localClassCastException) {
            throw new ClassCastException(new StringBuilder(String.valueOf(getActivity().toString())).append("must implement ").append("OnPictureFragmentCreateListener").toString());
        }
        // The list has to be bound here, before any tap, because the click listener casts its
        // adapter to FileAdapter.
        listener.bindPictureList(this.listView);
        listView.setOnItemClickListener(new PictureItemClickListener(this));
        return contentView;
    }
}
