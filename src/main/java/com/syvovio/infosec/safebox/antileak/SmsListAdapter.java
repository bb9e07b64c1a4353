/*
 * Lists SMS threads as rows built from FileInfo items. In each row, the title goes through
 * PrivacyBoxManager.resolveUserName for a display name, and the size is shown as a timestamp. The
 * extra becomes the content line and the thumbnail becomes the count. ViewHolder lets recycled
 * rows skip view lookups. setItems only swaps the list, so the caller must call
 * notifyDataSetChanged afterward.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	/**
	 * One Date and one formatter are reused for every row; getView sets the time just before
	 * formatting.
	 */
	private SimpleDateFormat dateFormat;
	private Date date;
	private Context context;
	private PrivacyBoxManager store;

	public SmsListAdapter(Context cxt) {
		inflater = LayoutInflater.from(cxt);
		items = new ArrayList();
		context = cxt;
		date = new Date();
		// Month/day followed by 24-hour time, with no year.
		dateFormat = new SimpleDateFormat("MM/dd HH:mm");

	}

	/**
	 * Casts without checking, so every element in items must be a FileInfo.
	 */
	public FileInfo getRecord(int pos) {
		return ((FileInfo) items.get(pos));
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getRecord(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_sms_list_item, parent,
					false);
			holder = new ViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.content = (TextView) convertView.findViewById(R.id.content);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new manager is created for each row just to resolve the name.
		store = new PrivacyBoxManager(context);
		holder.name.setText(store
				.resolveUserName(((FileInfo) items.get(pos)).getTitle()));
		// The size field is read as milliseconds since the epoch.
		date.setTime(((FileInfo) items.get(pos)).getSize());
		holder.date.setText(dateFormat.format(date));
		holder.content.setText(((FileInfo) items.get(pos)).getExtra());
		holder.count.setText(((FileInfo) items.get(pos)).getThumbnail());
		// Setting the tag here is what lets the recycled branch above find this holder on a later
		// call.
		convertView.setTag(holder);
		return convertView;
	}
}
