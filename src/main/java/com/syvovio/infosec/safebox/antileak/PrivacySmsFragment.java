package com.syvovio.infosec.safebox.antileak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

/**
 * 私密短信会话列表；收到私密短信 (com.PSMS_RECEIVED) 时刷新
 */
public class PrivacySmsFragment extends Fragment {
	PrivacyBoxManager smsStore;
	SmsListAdapter smsAdapter;

	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadSmsList();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.privacy_sms_list, null);
		smsStore = new PrivacyBoxManager(getActivity());
		smsAdapter = new SmsListAdapter(getActivity());
		listView.setAdapter(smsAdapter);
		listView.setOnItemClickListener(new SmsItemClickListener(this));
		listView.setOnCreateContextMenuListener(new SmsContextMenuListener(this));
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadSmsList();
		getActivity().registerReceiver(smsReceiver, new IntentFilter("com.PSMS_RECEIVED"));
	}

	/**
	 * ViewPager 让相邻页一直处于 resumed，切到本页时重新加载，联系人页刚移入的私密短信才会显示
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadSmsList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(smsReceiver);
	}

	void loadSmsList() {
		smsAdapter.setItems(smsStore.getSmsConversations());
		smsAdapter.notifyDataSetChanged();
	}

	/**
	 * 长按会话：删除该会话及其短信。菜单项自己处理点击，不再分发给联系人页
	 */
	public void createContextMenu(List list, ContextMenu.ContextMenuInfo menuInfo, ContextMenu contextMenu) {
		final FileInfo conversation = (FileInfo) list.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		contextMenu.setHeaderTitle(smsStore.resolveUserName(conversation.getTitle()));
		contextMenu.add(R.string.leak_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				smsStore.deleteConversation(conversation);
				loadSmsList();
				return true;
			}
		});
	}
}
