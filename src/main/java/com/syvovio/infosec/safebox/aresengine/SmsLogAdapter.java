/*
 * Shows CallLogEntry rows in the read_smslog_item layout: number, message count, date and content,
 * with a checkbox on each row. A row's checked state is read from the activity's selected
 * positions, not kept in the view, so a recycled view shows its new row's state. Each bind
 * attaches a fresh ItemCheckListener for that position, which updates both this adapter's selected
 * maps and the activity's state.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsLogAdapter extends BaseAdapter {
    /**
     * Owner of the selected position set and pendingCount that getView reads and the listeners
     * change.
     */
    final ReadSmsLogActivity activity;
    /**
     * List of CallLogEntry indexed by list position; getView and ItemCheckListener both cast its
     * elements to that type.
     */
    List data;
    /**
     * Maps with "phone" and "name" keys added and removed by ItemCheckListener; getSelected
     * returns this same list, not a copy.
     */
    List selected = new ArrayList();
    private LayoutInflater inflater;
    /**
     * One Date reused for every row by resetting its time before formatting, so getView creates no
     * Date per row.
     */
    private Date date;
    private SimpleDateFormat dateFormat;

    public SmsLogAdapter(ReadSmsLogActivity rmlActivity, Context context) {
        this.activity = rmlActivity;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList();
        this.date = new Date();
        // For example a message dated March 5 at 14:07 is shown as 03/05 14:07, using the default
        // locale and time zone.
        this.dateFormat = new SimpleDateFormat("MM/dd HH:mm");
    }

    public List getSelected() {
        return this.selected;
    }

    /**
     * Only swaps the reference; nothing here calls notifyDataSetChanged, so the list shows the new
     * rows only once that is called.
     */
    public void setData(List data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow list order, not the entries.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmsLogViewHolder viewHolder;
        // A new view is inflated and its child views looked up once; a recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.read_smslog_item, parent, false);
            viewHolder = new SmsLogViewHolder(this.activity);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.count);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
        } else {
            viewHolder = (SmsLogViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(((CallLogEntry) this.data.get(position)).getNumber());
        // The count is wrapped in parentheses, e.g. 3 is shown as (3).
        viewHolder.phoneView.setText("(" + ((CallLogEntry) this.data.get(position)).getCount() + ")");
        this.date.setTime(((CallLogEntry) this.data.get(position)).getDate());
        viewHolder.dateView.setText(this.dateFormat.format(this.date));
        viewHolder.typeView.setText(((CallLogEntry) this.data.get(position)).getContent());
        // Clearing the listener first stops setChecked on a recycled view from firing the previous
        // row's listener, which would add or remove selections and change pendingCount.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(this.activity.selected.contains(Integer.valueOf(position)));
        viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, position));
        // Stores the holder on both new and recycled views so the next recycle can read it back.
        convertView.setTag(viewHolder);
        return convertView;
    }
}
