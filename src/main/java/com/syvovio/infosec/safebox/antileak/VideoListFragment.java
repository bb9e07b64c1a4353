/*
 * Builds the video tab by inflating the shared file-list layout, handing its list view to the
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

public class VideoListFragment extends Fragment
{

	/**
	 * Package-visible so VideoItemClickListener can reach the list's adapter.
	 */
	ListView listView;

	private VideoFragmentCreateListener listener;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
			Bundle paramBundle)
	{
		View contentView = paramLayoutInflater.inflate(R.layout.fragment_file, null);
		listView = (ListView) contentView.findViewById(R.id.file);
		try
		{
			// Fails unless the hosting activity implements VideoFragmentCreateListener; the
			// rethrow adds the activity's text to the message.
			listener = (VideoFragmentCreateListener) getActivity();
		}
		catch (ClassCastException localClassCastException)
		{
			throw new ClassCastException(getActivity().toString() + "must implement "
					+ "OnVideoFragmentCreateListener");
		}

		// The list has to be bound here, before any tap, because the click listener casts its
		// adapter to FileAdapter.
		listener.bindVideoList(listView);

		listView.setOnItemClickListener(new VideoItemClickListener(this));

		return contentView;
	}
}
