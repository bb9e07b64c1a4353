/*
 * Updates the contact picker's selection when a row checkbox toggles. The position is read from
 * the checkbox tag at event time. Ticking records the contact map, the position and a higher
 * pendingCount. Unticking undoes these only for a recorded position. Both paths end in
 * refreshList.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 当选择不同的checkBox
 * 
 */
class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ContactAdapter adapter;
	
	private final ContactViewHolder holder;

	ContactCheckListener(ContactAdapter c, ContactViewHolder h) {
		adapter = c;
		holder = h;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cast expects the Integer tag that ContactAdapter.getView sets before attaching this
		// listener.
		int position = (Integer) holder.checkBox.getTag();
		if (isChecked) {
			Log.d("ReadContactActivity", "choose the " + position + "term");

			// 创建Map(每个项为键值)
			Map<String, String> map = new HashMap<String, String>();
			// 通过map去取得键值对里的键的位置，去取得prop里面命名好的值
			map.put("phone", (String) ((Map) adapter.items.get(position)).get("phone"));
			map.put("name", (String) ((Map) adapter.items.get(position)).get("name"));

			adapter.selectedItems.add(map);

			adapter.activity.selected.add(position);
			adapter.activity.pendingCount++;
		} else {
			if (adapter.activity.selected.contains(position)) {
				adapter.activity.pendingCount--;
				// Removes at the index from getSelectedPosition, which returns 0 when no map
				// matches. In that case the first selected map is removed.
				adapter.selectedItems.remove(adapter.getSelectedPosition(position));
				Log.d("ReadContactActivity","cancel the"+position+"and its position is"+adapter.getSelectedPosition(position));
				// Integer.valueOf selects remove(Object), so the position value is removed rather
				// than the element at that index.
				adapter.activity.selected.remove(Integer.valueOf(position));
			}
		}

		adapter.activity.refreshList();
	}
}
