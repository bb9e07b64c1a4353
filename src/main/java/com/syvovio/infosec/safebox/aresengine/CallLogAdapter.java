/*
 * Binds CallLogEntry objects to rows in ReadCallLogActivity's picker, each with a call-type icon,
 * name, number, time and checkbox. A row's tick comes from the activity's selected positions.
 * selectedItems collects the phone/name maps that CallLogCheckListener adds and removes. getView
 * attaches a new listener on every bind, so each toggle updates both lists for the row that is
 * currently shown.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个适配器
 * 
 */
public class CallLogAdapter extends BaseAdapter {

	/**
	 * Shared with the row listeners, which update its selected list and pendingCount and call
	 * refreshList.
	 */
	final ReadCallLogActivity activity;
	
	// 定义一个存放Selected(每一项的)Map的List集合
	List selectedItems = new ArrayList();
	
	private Context context;
	/**
	 * Kept by reference: position i here is the same position stored in activity.selected.
	 */
	private List items;
	private LayoutInflater inflater;

	public CallLogAdapter(ReadCallLogActivity r,Context context, List items) {
		activity = r;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	// 得到Selected中的Map的集合
	public List getSelectedItems() {
		return selectedItems;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, matching how the selection is tracked.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogViewHolder holder;
		// A layout is inflated only when there is no recycled view. The holder is stored as the
		// view's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.read_calllog_item, null);
			holder = new CallLogViewHolder(activity);
			holder.callTypeIcon = (ImageView) convertView
					.findViewById(R.id.call_type);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.calllogcheck);
			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}
		CallLogEntry item = (CallLogEntry) items.get(position);
		int callType = item.getType();
		switch (callType) {
		case CallLog.Calls.OUTGOING_TYPE:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_outgoing_nomal);
			break;
		case CallLog.Calls.INCOMING_TYPE:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_incomming_normal);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_missed_normal);
			break;
		default:
			// Resource 0 clears the background, so a recycled row with an unknown call type does
			// not keep the previous row's icon.
			holder.callTypeIcon.setBackgroundResource(0);
			break;
		}

		holder.nameView.setText(item.getName());
		holder.numberView.setText(item.getNumber());
		holder.timeView.setText(item.getTime());
		// The old listener must be removed before setChecked. Otherwise restoring the tick on a
		// recycled box would fire the previous row's listener and change that row's selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		// The tick is derived from the position. If items changes order, ticks follow positions,
		// not entries.
		holder.checkBox.setChecked(activity.selected.contains(position));
		holder.checkBox.setOnCheckedChangeListener(new CallLogCheckListener(this,position,item));
		return convertView;
	}

}
