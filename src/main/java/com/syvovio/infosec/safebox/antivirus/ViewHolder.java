/*
 * Caches a row's name view so recycled rows skip findViewById.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.widget.TextView;

public class ViewHolder {
	public TextView apkNameView;
}
