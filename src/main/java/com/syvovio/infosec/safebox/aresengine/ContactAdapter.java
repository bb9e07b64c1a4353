/*
 * Backs ReadContactActivity's contact picker. items holds maps with "name" and "phone" keys, shown
 * as rows with a checkbox. Ticks are restored from the activity's selected positions. A
 * ContactCheckListener, created on each bind, reads the row position from the checkbox tag and
 * updates selected, selectedItems and pendingCount.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 联系人的适配器
 */
public class ContactAdapter extends BaseAdapter {

	final ReadContactActivity activity;
	
	List items;


	// 定义一个存放Selected的Map的List集合
	final List selectedItems;

	public ContactAdapter(ReadContactActivity r) {
		activity = r;
		// Contacts are queried once, at construction. Later changes to the contacts need a new
		// adapter.
		items = activity.queryContacts();
		selectedItems = new ArrayList();
	}

	// 得到Selected的地址
	public int getSelectedPosition(int position) {
		for (int i = 0; i < selectedItems.size(); i++) {
			if (((Map) selectedItems.get(i)).get("name") == ((Map) items.get(position))
					.get("name")) {
				return i;
			}
		}
		return 0;
	}

	// 得到Selected中的Map的集合
	public List getSelectedItems() {
		return selectedItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// 返回当前位置的id(位置)
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果当前的convertView为空，那么布局中的组件为空，就需要创建布局组件
		ContactViewHolder holder;
		// A layout is inflated only when nothing is recycled. Otherwise the holder saved in the
		// tag is reused.
		if (convertView == null) {
			// 通过布局文件创建视图
			convertView = View.inflate(activity.getApplicationContext(),
					R.layout.read_contact_item, null);
			holder = new ContactViewHolder(activity);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);	
			// 通过查在布局中引用找到布局中的组件，通过界面中的组件得到对象
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			// convertView中得到了布局中的组件(由系统进行赋值，布局组件是由查找到在布局中引用的组件，对他进行赋值)，并对组件中的相应控件进行配置
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// 为每个项的每个组件进行赋值(name组件赋值成itmes中map里的每项的键的值)
		holder.nameView.setText((CharSequence) ((Map) items.get(position)).get("name"));
		holder.phoneView.setText((CharSequence) ((Map) items.get(position)).get("phone"));

		// 当对布局中的每个组件赋完值时，目前视图初始化即结束,系统中的setTag()方法
		int getId = (int) getItemId(position);
		// The position is stored as an Integer tag on every bind. A recycled checkbox therefore
		// reports the row it currently shows, not the row it was created for.
		holder.checkBox.setTag(getId);
		// Detach the previous listener before restoring the tick so the old row is not toggled.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(activity.selected.contains(position));

		// Attached only after setChecked, so restoring the tick does not fire a selection change.
		holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this,holder));
		return convertView;
	}

}
