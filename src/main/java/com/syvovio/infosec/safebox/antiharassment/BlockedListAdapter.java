/*
 * Binds the activity's blackList to list rows that each show an entry's name and number and a
 * delete icon. The adapter keeps no copy of the list and reads it through the activity on every
 * call, so the count and the rows follow whatever the activity currently holds. Whoever changes
 * the list must call notifyDataSetChanged. Rows are recycled through a ListItemViewHolder stored
 * in the view tag. Each delete icon gets an ItemDeleteClickListener bound to that row's position,
 * and that listener opens the confirmation dialog.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

class BlockedListAdapter extends BaseAdapter {

    final AntiharassmentActivity activity;

    BlockedListAdapter(AntiharassmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.blackList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.blackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so removing an entry changes the id of every entry after
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemViewHolder holder;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are found once and cached in a new holder.
        if (convertView == null) {
            convertView = View.inflate(
                    activity.getApplicationContext(),
                    R.layout.antiharassment_list_item, null);
            holder = new ListItemViewHolder(activity);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.number);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.delete);
            // 通过setTag将convertView与viewHolder关联
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set at inflation, so the child views are
            // not looked up again.
            holder = (ListItemViewHolder) convertView.getTag();
        }

        // Each element is cast to BlockedNumberEntry; any other element type in blackList throws
        // ClassCastException here.
        holder.nameView.setText(((BlockedNumberEntry) activity.blackList.get(position)).getName());
        holder.numberView.setText(((BlockedNumberEntry) activity.blackList.get(position))
                .getNumber());
        // A fresh listener replaces the one left on a recycled icon, so the click refers to the
        // position this row now shows.
        holder.deleteView
                .setOnClickListener(new ItemDeleteClickListener(
                        this,position));
        
        return convertView;
    }

}
