package com.syvovio.infosec.safebox.antileak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

/**
 * 私密通话记录；私密联系人的来电、去电 (com.INCOMING_PHONE / com.OUTGOING_PHONE) 后刷新
 */
public class PrivacyCallLogFragment extends Fragment {
	private ListView listView;

	private BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadCallLog();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_record_list_view, null);
		listView = (ListView) view.findViewById(R.id.call_log_list);
		view.findViewById(R.id.clear_call_log).setOnClickListener(new ClearCallLogClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCallLog();
		IntentFilter filter = new IntentFilter("com.INCOMING_PHONE");
		filter.addAction("com.OUTGOING_PHONE");
		getActivity().registerReceiver(callReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(callReceiver);
	}

	void loadCallLog() {
		listView.setAdapter(new CallRecordAdapter(getActivity(), new PrivacyBoxManager(getActivity()).getCallBackups()));
	}
}
