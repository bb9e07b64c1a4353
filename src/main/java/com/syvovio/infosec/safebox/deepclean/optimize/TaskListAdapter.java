/*
 * Grid adapter that renders each RunningAppInfo as an icon and a label. It keeps a reference to
 * the list it is given rather than a copy, so changes made to that list show after
 * notifyDataSetChanged.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	public TaskListAdapter(Context context, List tasks) {
		items = tasks;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	/**
	 * The position itself serves as the item id.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		RunningAppInfo info = (RunningAppInfo) items.get(pos);
		TaskViewHolder holder;
		// A recycled cell already carries its TaskViewHolder as its tag, so findViewById runs only
		// when a new cell is inflated.
		if (view == null) {
			holder = new TaskViewHolder(this);
			view = inflater.inflate(
					R.layout.activity_deepclean_optimize_taskinfo_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
			view.setTag(holder);
		} else {
			holder = (TaskViewHolder) view.getTag();
		}

		holder.iconView.setImageDrawable(info.getIcon());
		holder.nameText.setText(info.getLabel());
		return view;
	}
}
