package com.syvovio.infosec.safebox.deepclean;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan result as groups of rubbish items with check boxes. Items with status 1 start selected.
 * A group's state is 1 when all its items are selected, 2 when some are and 3 when none is.
 */
public class ScanRubbishAdapter extends BaseExpandableListAdapter {

    private final Context context;
    final List groups;
    final Map<Integer, Integer> groupStates = new HashMap<Integer, Integer>();
    final List<RubbishItem> selectedItems = new ArrayList<RubbishItem>();

    public ScanRubbishAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
        for (Object group : groups) {
            for (RubbishItem item : ((RubbishGroup) group).getItems()) {
                if (Integer.valueOf(1).equals(item.getStatus())) {
                    selectedItems.add(item);
                }
            }
            updateGroupState((RubbishGroup) group);
        }
    }

    public List<RubbishItem> getSelectedItems() {
        return selectedItems;
    }

    void updateGroupState(RubbishGroup group) {
        int checked = 0;
        for (RubbishItem item : group.getItems()) {
            if (selectedItems.contains(item)) {
                ++checked;
            }
        }
        int state = checked == 0 ? 3 : checked == group.getItems().size() ? 1 : 2;
        groupStates.put(group.getId(), state);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((RubbishGroup) groups.get(groupPosition)).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((RubbishGroup) groups.get(groupPosition)).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ScanGroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_deepclean_exp_group_item, parent, false);
            holder = new ScanGroupHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_group_size);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.group_cb_img);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_check);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_group_check);
            convertView.setTag(holder);
        } else {
            holder = (ScanGroupHolder) convertView.getTag();
        }
        RubbishGroup group = (RubbishGroup) groups.get(groupPosition);
        holder.titleText.setText(group.getName());
        holder.sizeText.setText(Formatter.formatFileSize(context, group.getTotalSize()));
        holder.arrowImage.setImageResource(R.drawable.arrow_right);
        holder.arrowImage.setRotation(isExpanded ? 90f : 0f);
        Integer state = groupStates.get(group.getId());
        holder.checkImage.setImageResource(Integer.valueOf(1).equals(state) ? R.drawable.deepclean_check_all
                : Integer.valueOf(2).equals(state) ? R.drawable.deepclean_check_some : R.drawable.deepclean_check_none);
        holder.headerLayout.setOnClickListener(new GroupHeaderClickListener(this, group));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ScanChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_deepclean_exp_child_item, parent, false);
            holder = new ScanChildHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_child_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_child_size);
            holder.pathText = (TextView) convertView.findViewById(R.id.tv_child_path);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_child);
            convertView.setTag(holder);
        } else {
            holder = (ScanChildHolder) convertView.getTag();
        }
        RubbishItem item = (RubbishItem) getChild(groupPosition, childPosition);
        holder.icon.setImageDrawable(item.getIcon());
        holder.nameText.setText(item.getName());
        holder.sizeText.setText(Formatter.formatFileSize(context, item.getSize()));
        holder.pathText.setText(item.getDetail());
        // A recycled row still has the listener of its last item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedItems.contains(item));
        holder.checkBox.setOnCheckedChangeListener(new GroupItemCheckListener(this, item, groupPosition));
        return convertView;
    }
}
