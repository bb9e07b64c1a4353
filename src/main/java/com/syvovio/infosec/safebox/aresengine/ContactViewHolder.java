/*
 * Caches one contact row's name, phone and checkbox views. ContactAdapter keeps it as the row's
 * tag for recycling.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 
 * 一个UI逻辑及其界面元素的抽象(也就是把View改为ViewHolder，因为ViewHolder里面当然可以装一些View元素等)
 * 
 */
class ContactViewHolder {

	TextView nameView;

	TextView phoneView;

	CheckBox checkBox;

	final ReadContactActivity activity;
	
	ContactViewHolder(ReadContactActivity r) {
		activity = r;
	}
}
