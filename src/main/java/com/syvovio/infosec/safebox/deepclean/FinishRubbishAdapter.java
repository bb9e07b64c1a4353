/*
 * Backs the result screen's list with the activity's groups, one row per RubbishCategory showing
 * its name and formatted size. Each new row gets a FinishViewHolder stored in its tag. A recycled
 * row reuses that holder, so findViewById runs only when a row is inflated.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

class FinishRubbishAdapter extends BaseAdapter {
    final FinishRubbishActivity activity;

    FinishRubbishAdapter(FinishRubbishActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return activity.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the groups list is reordered or shrunk.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires every element of groups to be a RubbishCategory; any other element
        // throws ClassCastException.
        RubbishCategory category = (RubbishCategory) activity.groups.get(position);
        FinishViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.activity_deepclean_lv_item, null);
            holder = new FinishViewHolder(activity);
            holder.sizeText = ((TextView) convertView.findViewById(R.id.tv_size));
            holder.typeText = ((TextView) convertView.findViewById(R.id.tv_type));
            convertView.setTag(holder);
        } else {
            holder = (FinishViewHolder) convertView.getTag();
        }

        // formatFileSize turns the byte count into a short string with a unit such as kB or MB.
        holder.sizeText.setText(Formatter.formatFileSize(activity.getApplicationContext(), category.size));
        holder.typeText.setText(category.name);

        return convertView;
    }
}
