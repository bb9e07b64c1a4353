/*
 * Keeps a call-log row's selection in sync with its checkbox. Ticking adds a phone/name map to the
 * adapter's selectedItems, adds the position to activity.selected, and raises pendingCount.
 * Unticking undoes all three, but only for a position that was recorded. Every toggle ends with
 * refreshList.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.util.Log;
import android.widget.CompoundButton;

import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 向"已选中"的传递信息Map集合进行添加或删除功能.
 * 并配套实现了Activity中的pendingCount计数
 * 
 */

class CallLogCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CallLogAdapter adapter;
	
	private final int position;
	private final CallLogEntry item;

	CallLogCheckListener(CallLogAdapter c, int p,
			CallLogEntry entry) {
		adapter = c;
		position = p;
		item = entry;
	}
	
	/**
	 * Finds the selectedItems map for this row by normalising the number the same way as
	 * onCheckedChanged. For example, "138-0000" matches a map whose phone is "1380000". Returns
	 * the first match, or -1 if there is none.
	 */
	private int findSelectedIndex() {
		// A null number becomes a single space, the same value stored when ticking, so such rows
		// still match each other.
		String phone = item.getNumber() != null ? item.getNumber().replace("-", "") : " ";
		for (int i = 0; i < adapter.selectedItems.size(); i++) {
			if (phone.equals(
					((Map<String, String>) adapter.selectedItems.get(i)).get("phone"))) {
				return i;
			}
		}
		
		return -1;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			Log.d("ReadCallLogActivity", "choose for" + position);

			Map<String, String> map = new HashMap<String, String>();
			// Dashes are stripped before storing, so the phone value passed on is digits and other
			// characters only.
			if (item.getNumber() != null) {
				map.put("phone", item.getNumber().replace("-", ""));
			} else {
				map.put("phone", " ");
			}

			map.put("name", item.getName());
			// selectedItems添加的是一个个map
			adapter.selectedItems.add(map);
			adapter.activity.selected.add(position);
			adapter.activity.pendingCount++;
		}
		// 如果取消的话，从集合中去掉
		else {
			// This guard stops pendingCount from dropping when a box is cleared that was never
			// recorded as selected.
			if (adapter.activity.selected.contains(position)) {
				adapter.activity.pendingCount--;
				// Integer.valueOf makes this call remove(Object), removing the position value
				// rather than the element at that index.
				adapter.activity.selected.remove(Integer.valueOf(position));
				// When two selected rows share a number, the first matching map is removed, which
				// may be the one the other row added.
				int index = findSelectedIndex();
				if (index >= 0) {
					adapter.selectedItems.remove(index);
				}
			}
		}
		adapter.activity.refreshList();
	}
	
}
