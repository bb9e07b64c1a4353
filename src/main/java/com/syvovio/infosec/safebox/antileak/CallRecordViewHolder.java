/*
 * Caches the child views of one call log row so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通话记录界面ListView的Item布局类
 */
class CallRecordViewHolder {

	final CallRecordAdapter adapter;

	ImageView callTypeIcon;
	TextView callButton;
	TextView number;
	TextView time;
	TextView name;

	CallRecordViewHolder(CallRecordAdapter listviewAdapter) {

		this.adapter = listviewAdapter;
	}

}
