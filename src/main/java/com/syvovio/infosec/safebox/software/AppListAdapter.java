/*
 * Feeds a list of AppInfo records to a ListView and keeps a parallel list of Boolean checked
 * flags, one per record by position. updateApps swaps in new data and resets every flag to false.
 * Row taps and checkbox clicks write flags through setChecked, and the activity reads them back
 * with getCheckedStates.
 */
package com.syvovio.infosec.safebox.software;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;

import java.util.ArrayList;

/**
 * 软件列表的适配器
 * 
 */
public class AppListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList apps = new ArrayList();
	/**
	 * Entry i is the checked flag of apps entry i; getView reads it by position, so both lists
	 * must keep the same size, which updateApps sets up.
	 */
	ArrayList checkedStates = new ArrayList();

	/**
	 * 获得是否checked状态的list
	 */
	public ArrayList getCheckedStates() {
		return checkedStates;
	}
	
	/**
	 * 设置指定位置的checked状态
	 */
	public void setChecked(int index, Boolean checked) {
		// index must be below the current number of records, otherwise ArrayList.set throws.
		checkedStates.set(index, checked);
	}

	/**
	 * 初始化context以便于加载图标
	 */
	public AppListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 将本Adapter的数据更新为新加载的数据
	 */
	public void updateApps(ArrayList apps) {
		this.apps = apps;
		checkedStates.clear();
		for (int i = 0; i < apps.size(); i++)
			checkedStates.add(false);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.software_item_layout, null);

		CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.cb);
		checkbox.setOnClickListener(new CheckBoxClickListener(this, position));
		// Set from the stored flag on every bind, because a recycled row view would otherwise show
		// another row's checkbox state.
		checkbox.setChecked((Boolean) checkedStates.get(position));
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		AppInfo info = (AppInfo) apps.get(position);
		
		imageView.setImageDrawable((Drawable)info.getByKey("icon"));
		Long size = (Long)info.getByKey("size");
		// Row text is name, version and size in whole kilobytes by integer division, e.g. 2500000
		// bytes gives 2441KB; a missing size prints null instead.
		textView.setText(new StringBuffer().append(info.getByKey("appName"))		
										   .append(",  ")
				                           .append(info.getByKey("version"))
				                           .append(",  ")
				                           .append( (size == null)?" null ":(size/1024)+"KB")
				                           .toString());
		
		return convertView;
	}
}
