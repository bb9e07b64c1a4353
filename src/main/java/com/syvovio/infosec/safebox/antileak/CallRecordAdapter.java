/*
 * Backs the call log list, where each row shows a call type icon chosen from the record's type,
 * along with the contact's name, number and time. Each row's call button is wired to a fresh
 * CallButtonClickListener for that row's record. The context, database and helper fields are
 * package visible so that listener can dial and open the call database through this adapter.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

public class CallRecordAdapter extends BaseAdapter {

	private List records;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Holds only the record bound most recently by getView; each listener captures its own record
	 * instead.
	 */
	private CallRecord record;

	SQLiteDatabase database;
	CallDbHelper dbHelper;

	public CallRecordAdapter(Context aContext, List aContacts) {

		context = aContext;
		records = aContacts;
		inflater = LayoutInflater.from(aContext);
	}

	private void bindClickListener(View rView,
			final CallRecord aContact, final int aPosition) {

		CallButtonClickListener listener = new CallButtonClickListener(this,
				aContact);

		rView.setOnClickListener(listener);
	}

	/**
	 * Replaces the backing list without notifying observers, so the list view redraws only after
	 * notifyDataSetChanged.
	 */
	public void updateRecords(List aNewContactList) {

		records = aNewContactList;
	}

	@Override
	public int getCount() {

		return records.size();
	}

	@Override
	public Object getItem(int i) {

		return records.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {

		CallRecordViewHolder holder;
		// New rows cache their child views in a holder stored as the view tag, so recycled rows
		// skip findViewById.
		if (aConvertView == null) {

			aConvertView = inflater.inflate(
					R.layout.contact_record_list_item, null);
			holder = new CallRecordViewHolder(this);
			holder.callTypeIcon = (ImageView) aConvertView
					.findViewById(R.id.call_type);
			holder.name = (TextView) aConvertView.findViewById(R.id.name);
			holder.number = (TextView) aConvertView.findViewById(R.id.number);
			holder.time = (TextView) aConvertView.findViewById(R.id.time);
			holder.callButton = (TextView) aConvertView
					.findViewById(R.id.call_btn);
			aConvertView.setTag(holder);
		} else {
			holder = (CallRecordViewHolder) aConvertView.getTag();
		}

		record = (CallRecord) records.get(aPosition);
		switch (record.getType()) {
		// 呼入
		case 1:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_incomming_normal);
			break;
		// 呼出
		case 2:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_outgoing_nomal);
			break;
		// 未接来电
		case 3:
			holder.callTypeIcon
					.setBackgroundResource(R.drawable.ic_calllog_missed_normal);
			break;
		default:
			break;
		}
		holder.name.setText(record.getName());
		holder.number.setText(record.getNumber());
		holder.time.setText(record.getTime());
		// Binding on every call replaces the listener left on a recycled row by the record it
		// showed before.
		bindClickListener(holder.callButton, record,
				aPosition);
		return aConvertView;
	}
}
