/*
 * List adapter that shows app rows with an icon, a label and a checkbox, and keeps a parallel list
 * of Boolean check states indexed by position. setItems resets every state to false. Row-click
 * listeners write states back through setChecked, and callers read getCheckedStates to see which
 * items are ticked.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

/**
 * @FileName : WhiteListAdapter.java
 * @TODO : 管理加速应用列表适配器
 */

public class WhiteListAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	/**
	 * Must have one entry for each item, since setChecked and getView index into it by position;
	 * setItems keeps the two lists the same size.
	 */
	ArrayList checkedStates = new ArrayList();
	private Context context;

	public WhiteListAdapter(Context context) {
		this.context = context;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * The list is stored by reference, not copied, and checkedStates is rebuilt with one false per
	 * item (three items give [false, false, false]) before the view is told to redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		checkedStates.clear();
		for (int i = 0; i < items.size(); i++) {
			checkedStates.add(false);
		}
		this.notifyDataSetChanged();
	}

	public ArrayList getCheckedStates() {
		return checkedStates;
	}

	/**
	 * Uses set, so position must be below the size fixed by the last setItems call, or
	 * IndexOutOfBoundsException is thrown.
	 */
	public void setChecked(int position, Boolean checked) {
		checkedStates.set(position, checked);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_deepclean_optimize_appinfo_item, null);
		}
		CheckBox cbAppInfo = (CheckBox) convertView
				.findViewById(R.id.cb_appinfo);

		// A new listener carrying the current position is attached on each bind, because a
		// recycled row may now stand for a different position.
		cbAppInfo.setOnClickListener(new WhiteListCheckListener(this, position));
		// The checkbox is reset from stored state on every bind so that a recycled row does not
		// keep the previous row's tick.
		cbAppInfo.setChecked((Boolean) (checkedStates.get(position)));

		ImageView ivAppInfo = (ImageView) convertView
				.findViewById(R.id.iv_appinfo);
		TextView tvAppInfo = (TextView) convertView
				.findViewById(R.id.tv_appinfo);
		// Items must be WhiteListAppInfo objects, or this cast throws ClassCastException.
		ivAppInfo.setImageDrawable(((WhiteListAppInfo) items.get(position)).getIcon());
		tvAppInfo.setText(((WhiteListAppInfo) items.get(position)).getLabel());
		return convertView;
	}

}
