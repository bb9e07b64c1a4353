/*
 * Adapter for the full-scan virus list. It reads QScanResultEntity items from the list it was
 * given and shows each one's soft name in a row. It keeps that same list object, so changes to the
 * list appear after notifyDataSetChanged.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.common.module.qscanner.QScanResultEntity;

/**
 * 病毒列表适配器
 * 
 * 
 */
class VirusListAdapter extends BaseAdapter {

	final FullScannerActivity activity;

	private Context context;

	private ArrayList data = null;

	private LayoutInflater inflater;

	public VirusListAdapter(final FullScannerActivity activity, Activity context, ArrayList data) {

		this.activity = activity;
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {

		Log.i("getCount", String.valueOf(data.size()));
		return data.size();

	}

	@Override
	public Object getItem(int position) {

		return data.get(position);

	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the item id, so ids shift whenever entries are removed from the
		// list.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VirusItemHolder item;
		// Rows are inflated with the activity's layoutInflater only when no recycled view is
		// offered; recycled rows reuse the VirusItemHolder stored in their tag.
		if (convertView == null) {

			item = new VirusItemHolder();
			convertView = activity.layoutInflater.inflate(R.layout.activity_virus_item, parent, false);
			item.nameView = (TextView) convertView.findViewById(R.id.apkname);
			convertView.setTag(item);

		} else {

			item = (VirusItemHolder) convertView.getTag();

		}

		item.nameView.setText(((QScanResultEntity) data.get(position)).softName);
		return convertView;

	}

}
